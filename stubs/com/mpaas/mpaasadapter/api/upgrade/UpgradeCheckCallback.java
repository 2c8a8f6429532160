package com.mpaas.mpaasadapter.api.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * Part of the mPaaS upgrade replacement (see MPUpgrade): told how checkNewVersion goes, from a
 * worker thread.
 */
public interface UpgradeCheckCallback {

    void onCheckStart();

    void onNewVersion(ClientUpgradeRes clientUpgradeRes);

    void onNoNewVersion();

    void onCheckError();
}
