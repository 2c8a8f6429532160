/*
 * Inherits all callback handling unchanged from AbsWXCallbackActivity.
 */
package com.torlalix.chezhu.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
