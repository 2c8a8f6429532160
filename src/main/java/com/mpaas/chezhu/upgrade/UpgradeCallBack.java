/*
 * Posts each version-check event to the main thread: the start shows the launcher's check dialog,
 * and every outcome closes it. Only a new version goes on to showDownloadDialog with the release.
 * No new version and a check error both end with the dialog closed and nothing more.
 */
package com.mpaas.chezhu.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mpaas.chezhu.LauncherActivity;
import com.mpaas.mpaasadapter.api.upgrade.UpgradeCheckCallback;

/**
 * Drives LauncherActivity's check dialog through MPUpgrade.checkNewVersion, and its upgrade dialog
 * when a new version is found. The check reports from a worker thread, so the dialogs are only
 * touched on the UI thread.
 */
public class UpgradeCallBack implements UpgradeCheckCallback {

    private final LauncherActivity mActivity;

    public UpgradeCallBack(LauncherActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onCheckStart() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.showCheckUpgradeProgressDialog();
            }
        });
    }

    @Override
    public void onNewVersion(final ClientUpgradeRes clientUpgradeRes) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check dialog is closed before the upgrade dialog is shown. That is why
                // LauncherActivityTest finds the check dialog shown first and no longer showing.
                mActivity.cancelCheckUpgradeProgressDialog();
                mActivity.showDownloadDialog(clientUpgradeRes);
            }
        });
    }

    @Override
    public void onNoNewVersion() {
        cancelCheckDialog();
    }

    @Override
    public void onCheckError() {
        cancelCheckDialog();
    }

    /**
     * Shared by the two outcomes that show nothing further.
     */
    private void cancelCheckDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.cancelCheckUpgradeProgressDialog();
            }
        });
    }
}
