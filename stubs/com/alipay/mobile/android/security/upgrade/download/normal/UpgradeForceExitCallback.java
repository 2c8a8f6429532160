/*
 * Declares the two force-exit hooks, each given the forced flag and context.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Part of the mPaaS upgrade replacement (see MPUpgrade): asks the app whether, and how, to exit
 * for a forced upgrade. The replacement only keeps it.
 */
public interface UpgradeForceExitCallback {

    void doForceExit(boolean isForceUpgrade, MicroApplicationContext microApplicationContext);

    boolean needForceExit(boolean isForceUpgrade, MicroApplicationContext microApplicationContext);
}
