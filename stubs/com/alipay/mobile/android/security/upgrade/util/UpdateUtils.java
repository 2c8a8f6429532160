/*
 * Starts the installer from the application context, hence NEW_TASK.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.app.ActivityThread;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Part of the mPaaS upgrade replacement (see MPUpgrade): hands a downloaded apk to Android's
 * package installer.
 */
public final class UpdateUtils {

    private UpdateUtils() {
    }

    public static void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityThread.currentApplication().startActivity(intent);
    }
}
