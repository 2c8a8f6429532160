/*
 * Plain public fields for the release's version, status, message and URL.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

/**
 * Part of the mPaaS upgrade replacement (see MPUpgrade): the release on offer, as read from the
 * release file.
 */
public class ClientUpgradeRes {

    public String newestVersion;
    public int resultStatus;
    public String guideMemo;
    public String downloadURL;
}
