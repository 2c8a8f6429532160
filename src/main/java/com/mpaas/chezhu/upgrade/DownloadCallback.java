/*
 * Posts each download event to the main thread. There, the start shows the launcher's progress
 * dialog, each progress value updates it, and both finish and failure close it. Only finish goes
 * on to the install dialog, which gets the downloaded path and whether the release is forced.
 */
package com.mpaas.chezhu.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mpaas.chezhu.LauncherActivity;
import com.mpaas.mpaasadapter.api.upgrade.UpgradeDownloadCallback;

/**
 * Drives LauncherActivity's download progress dialog through MPUpgrade.update, then its install
 * dialog. The download reports from a worker thread, so the dialogs are only touched on the UI
 * thread.
 */
public class DownloadCallback implements UpgradeDownloadCallback {

    private final LauncherActivity mActivity;

    public DownloadCallback(LauncherActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onDownloadStart() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.showDownloadProgressDialog();
            }
        });
    }

    @Override
    public void onDownloadProgress(final int progress) {
        // progress is final so that the anonymous Runnable can capture it. Each update is posted
        // on its own, so the dialog steps through the values in the order they were reported.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.updateDownloadProgressDialog(progress);
            }
        });
    }

    /**
     * A forced release (203, 206, as in LauncherActivity.showDownloadDialog) gets an install dialog
     * that cannot be cancelled.
     */
    @Override
    public void onDownloadFinish(final ClientUpgradeRes clientUpgradeRes, final String apkPath) {
        // Worked out before posting, so the Runnable captures a final boolean. Status 203 or 206
        // gives true; 202 or 205 gives false and a cancellable install dialog, as
        // LauncherActivityTest checks.
        final boolean isForceUpgrade = clientUpgradeRes.resultStatus == 203 || clientUpgradeRes.resultStatus == 206;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.cancelDownloadProgressDialog();
                mActivity.showInstallDialog(apkPath, isForceUpgrade);
            }
        });
    }

    @Override
    public void onDownloadFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.cancelDownloadProgressDialog();
            }
        });
    }
}
