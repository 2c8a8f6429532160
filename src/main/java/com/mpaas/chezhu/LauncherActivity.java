/*
 * Starts the app from its launch screen. On create it registers the H5 JSAPI plugin, sets the
 * upgrade callback and builds the progress dialogs, then runs a quick version check on a
 * background thread. The result is handled back on the UI thread: with no new version it starts an
 * H5 app, with one it starts the full upgrade check, and on error it shows a toast. The public
 * show, update and cancel methods drive the check, download and install dialogs, all through one
 * MPUpgrade instance made in the constructor.
 */
package com.mpaas.chezhu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mpaas.chezhu.upgrade.DownloadCallback;
import com.mpaas.chezhu.upgrade.UpgradeCallBack;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;
import com.mpaas.nebula.adapter.api.MPNebula;

public class LauncherActivity extends MyBaseActivity {

    /**
     * Created in the constructor, so it is already set when onCreate, the dialog buttons and the
     * background check use it.
     */
    private MPUpgrade mMPUpgrade;

    /**
     * This and the download progress dialog are built once in initView and reused by their show
     * and cancel methods, so initView must run before any of those methods is called.
     */
    private ProgressDialog mCheckUpgradeProgressDialog;
    /**
     * Rebuilt on every showDownloadDialog call; the field keeps only the latest one.
     */
    private Dialog mDownloadDialog;
    private ProgressDialog mDownloadProgressDialog;
    private Dialog mInstallDialog;

    public LauncherActivity() {
        this.mMPUpgrade = new MPUpgrade();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass registers the finish receiver here, so a later finish broadcast can close
        // this activity.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);

        // Registers the plugin before any H5 app is started below, so its actions are available
        // from the first page.
        initCustomApi();
        this.mMPUpgrade.setUpgradeCallback(new UpgradeCallBack(this));

        // Dialogs are built before the check thread starts, so anything that shows them afterwards
        // finds them ready.
        initView();
        fixHuawei10();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the toasts, the upgrade check and startApp are called
                // only inside runOnUiThread.
                final int result = mMPUpgrade.fastCheckHasNewVersion();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result other than these three constants is ignored, and nothing
                        // further happens.
                        if (result == UpgradeConstants.HAS_NEW_VERSION) {
                            Toast.makeText(LauncherActivity.this, "检测到新版本", Toast.LENGTH_SHORT).show();
                            mMPUpgrade.setIntervalTime(1000 * 60);
                            mMPUpgrade.checkNewVersion(LauncherActivity.this);
                        } else if (result == UpgradeConstants.HAS_NO_NEW_VERSION) {
                            // 检测到无更新应用: 启动H5
                            MPNebula.startApp("2020031520431234");
                        } else if (result == UpgradeConstants.HAS_SOME_ERROR) {
                            Toast.makeText(LauncherActivity.this, "检测新版本发生错误, 请联系系统管理员", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Registers MyJSApiPlugin with scope "page" for the wlhy start/stop, app update and welcome
     * close actions.
     */
    private void initCustomApi() {
        // 注册H5自定义JSAPI
        MPNebula.registerH5Plugin(MyJSApiPlugin.class.getName(), "", "page",
                new String[]{MyJSApiPlugin.WLHY_START_STOP, MyJSApiPlugin.APP_UPDATE, MyJSApiPlugin.WELCOME_CLOSE});
    }

    private void initView() {
        // 初始化升级相关的 dialog
        this.mCheckUpgradeProgressDialog = new ProgressDialog(this);
        this.mCheckUpgradeProgressDialog.setMessage(getString(R.string.checking_upgrade));
        // Touches outside do not dismiss it; it closes through cancelCheckUpgradeProgressDialog or
        // the back key.
        this.mCheckUpgradeProgressDialog.setCanceledOnTouchOutside(false);

        this.mDownloadProgressDialog = new ProgressDialog(this);
        this.mDownloadProgressDialog.setMessage(getString(R.string.downloading));
        this.mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a max of 100, updateDownloadProgressDialog takes a percentage: 45 fills the bar to
        // 45 of 100.
        this.mDownloadProgressDialog.setMax(100);
        this.mDownloadProgressDialog.setIndeterminate(false);
        // Back cannot dismiss it, so only cancelDownloadProgressDialog closes it.
        this.mDownloadProgressDialog.setCancelable(false);
    }

    /**
     * Gives the upgrade library a force-exit callback whose needForceExit always answers false and
     * whose doForceExit does nothing.
     */
    private void fixHuawei10() {
        this.mMPUpgrade.setForceExitCallback(new UpgradeForceExitCallback() {
            @Override
            public void doForceExit(boolean isForceUpgrade, MicroApplicationContext microApplicationContext) {
            }

            @Override
            public boolean needForceExit(boolean isForceUpgrade, MicroApplicationContext microApplicationContext) {
                return false;
            }
        });
    }

    public void showCheckUpgradeProgressDialog() {
        this.mCheckUpgradeProgressDialog.show();
    }

    public void cancelCheckUpgradeProgressDialog() {
        this.mCheckUpgradeProgressDialog.cancel();
    }

    /**
     * Chooses the title and force flag from resultStatus: 202, 203, 204 and 206 map to their
     * strings, and 203 and 206 mark a forced upgrade. Any other status, say 205, gives the
     * unknown-state string followed by 205. A forced upgrade gives a dialog that back cannot
     * dismiss and that has no cancel button, so Upgrade is the only action.
     */
    public void showDownloadDialog(final ClientUpgradeRes clientUpgradeRes) {
        String title = getString(R.string.upgrade);
        boolean isForceUpgrade = false;
        switch (clientUpgradeRes.resultStatus) {
            case 202:
                title = getString(R.string.single_upgrade);
                break;
            case 203:
                title = getString(R.string.force_upgrade);
                isForceUpgrade = true;
                break;
            case 204:
                title = getString(R.string.multi_upgrade);
                break;

            case 206:
                title = getString(R.string.force_upgrade);
                isForceUpgrade = true;
                break;

            default:
                title = getString(R.string.unknown_upgrade_state) + clientUpgradeRes.resultStatus;
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(clientUpgradeRes.guideMemo)
                .setCancelable(!isForceUpgrade)

                .setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands this response and a DownloadCallback bound to this activity to
                        // MPUpgrade.update.
                        mMPUpgrade.update(clientUpgradeRes, new DownloadCallback(LauncherActivity.this));
                    }
                });
        if (!isForceUpgrade) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }

        this.mDownloadDialog = builder.create();
        this.mDownloadDialog.show();
    }

    /**
     * Progress is set to 0 after show, so any value left from an earlier download is cleared.
     */
    public void showDownloadProgressDialog() {
        this.mDownloadProgressDialog.show();
        this.mDownloadProgressDialog.setProgress(0);
    }

    /**
     * 更新下载进度
     *
     * @param progress 下载进度
     */
    public void updateDownloadProgressDialog(int progress) {
        this.mDownloadProgressDialog.setProgress(progress);
    }

    /**
     * Resets progress before cancelling, so the next showing starts from 0.
     */
    public void cancelDownloadProgressDialog() {
        this.mDownloadProgressDialog.setProgress(0);
        this.mDownloadProgressDialog.cancel();
    }

    /**
     * 生成、显示安装弹窗
     *
     * @param apkPath     安装包路径
     * @param isEmergency 是否紧急
     */
    public void showInstallDialog(final String apkPath, boolean isEmergency) {
        // The message is the apk_path string followed by apkPath. When isEmergency is true, back
        // cannot dismiss the dialog and it has no cancel button, which leaves Install as the only
        // action.
        AlertDialog.Builder builder = new AlertDialog.Builder(LauncherActivity.this)
                .setTitle(R.string.install_new)
                .setMessage(getString(R.string.apk_path) + apkPath)
                .setCancelable(!isEmergency)

                .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateUtils.installApk(apkPath);
                    }
                });

        if (!isEmergency) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
        this.mInstallDialog = builder.create();
        this.mInstallDialog.show();
    }
}
