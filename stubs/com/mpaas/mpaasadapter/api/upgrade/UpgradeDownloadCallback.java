package com.mpaas.mpaasadapter.api.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * Part of the mPaaS upgrade replacement (see MPUpgrade): told how update goes, from a worker
 * thread. Progress runs from 0 to 100.
 */
public interface UpgradeDownloadCallback {

    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadFinish(ClientUpgradeRes clientUpgradeRes, String apkPath);

    void onDownloadFail();
}
