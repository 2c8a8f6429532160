package com.alipay.mobile.framework;

/**
 * Stand-in for the mPaaS framework's application context, which is not rebuilt here: only its
 * type is used, by UpgradeForceExitCallback.
 */
public interface MicroApplicationContext {
}
