package com.mpaas.mpaasadapter.api.upgrade;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Replacement for the mPaaS upgrade service, whose server can't be had here. The release it offers
 * is read from the properties file that the system property mpaas.upgrade.release names
 * (newestVersion, resultStatus, guideMemo, downloadURL), and is new when newestVersion is above
 * the app's own versionName. update copies downloadURL (a file: or localhost URL) into the app's
 * cache.
 */
public class MPUpgrade {

    public static final String RELEASE_PROPERTY = "mpaas.upgrade.release";

    private UpgradeCheckCallback mUpgradeCallback;
    /**
     * The force-exit callback is kept but never called here, whereas mPaaS calls it when the user
     * turns down a forced upgrade.
     */
    private UpgradeForceExitCallback mForceExitCallback;
    private long mIntervalTime;

    public void setUpgradeCallback(UpgradeCheckCallback upgradeCallback) {
        this.mUpgradeCallback = upgradeCallback;
    }

    public void setForceExitCallback(UpgradeForceExitCallback forceExitCallback) {
        this.mForceExitCallback = forceExitCallback;
    }

    public void setIntervalTime(long intervalTime) {
        this.mIntervalTime = intervalTime;
    }

    /**
     * Runs the check on the calling thread.
     */
    public int fastCheckHasNewVersion() {
        try {
            return newRelease() != null ? UpgradeConstants.HAS_NEW_VERSION : UpgradeConstants.HAS_NO_NEW_VERSION;
        } catch (Exception e) {
            return UpgradeConstants.HAS_SOME_ERROR;
        }
    }

    /**
     * Runs the check on a worker thread and tells the upgrade callback.
     */
    public void checkNewVersion(Activity activity) {
        final UpgradeCheckCallback callback = this.mUpgradeCallback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onCheckStart();
                try {
                    ClientUpgradeRes res = newRelease();
                    if (res != null) {
                        callback.onNewVersion(res);
                    } else {
                        callback.onNoNewVersion();
                    }
                } catch (Exception e) {
                    callback.onCheckError();
                }
            }
        }).start();
    }

    /**
     * Copies the release's downloadURL into the app's cache on a worker thread.
     */
    public void update(final ClientUpgradeRes res, final UpgradeDownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadStart();
                try {
                    URLConnection connection = new URL(res.downloadURL).openConnection();
                    long total = connection.getContentLengthLong();
                    File apk = new File(ActivityThread.currentApplication().getCacheDir(),
                            "upgrade-" + res.newestVersion + ".apk");
                    int reported = 0;
                    callback.onDownloadProgress(0);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        long copied = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            copied += n;
                            int progress = total > 0 ? (int) Math.min(100, copied * 100 / total) : 0;
                            if (progress > reported) {
                                reported = progress;
                                callback.onDownloadProgress(progress);
                            }
                        }
                    }
                    if (reported < 100) {
                        callback.onDownloadProgress(100);
                    }
                    callback.onDownloadFinish(res, apk.getAbsolutePath());
                } catch (IOException e) {
                    callback.onDownloadFail();
                }
            }
        }).start();
    }

    /**
     * The release on offer when it is newer than the app, else null. Throws when there is no
     * release file, or it can't be read or parsed.
     */
    private static ClientUpgradeRes newRelease() throws Exception {
        String path = System.getProperty(RELEASE_PROPERTY);
        if (path == null) {
            throw new IOException("no release file: " + RELEASE_PROPERTY + " is not set");
        }
        Properties release = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            release.load(in);
        }
        Application app = ActivityThread.currentApplication();
        String appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.newestVersion = release.getProperty("newestVersion");
        if (compareVersions(res.newestVersion, appVersion) <= 0) {
            return null;
        }
        res.resultStatus = Integer.parseInt(release.getProperty("resultStatus"));
        res.guideMemo = release.getProperty("guideMemo");
        res.downloadURL = release.getProperty("downloadURL");
        return res;
    }

    /**
     * Compares dotted numeric versions part by part; a missing part counts as 0.
     */
    private static int compareVersions(String a, String b) {
        String[] partsA = a.trim().split("\\.");
        String[] partsB = b.trim().split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int partA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
            int partB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;
            if (partA != partB) {
                return Integer.compare(partA, partB);
            }
        }
        return 0;
    }
}
