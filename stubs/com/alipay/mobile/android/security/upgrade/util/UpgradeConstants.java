/*
 * The fastCheckHasNewVersion results, as plain int codes.
 */
package com.alipay.mobile.android.security.upgrade.util;

/**
 * Part of the mPaaS upgrade replacement (see MPUpgrade): the results of fastCheckHasNewVersion.
 */
public final class UpgradeConstants {

    public static final int HAS_NEW_VERSION = 1;
    public static final int HAS_NO_NEW_VERSION = 2;
    public static final int HAS_SOME_ERROR = 3;

    private UpgradeConstants() {
    }
}
