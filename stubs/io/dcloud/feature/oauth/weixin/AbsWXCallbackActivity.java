package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for DCloud's WeChat sign-in callback screen, which is not rebuilt here: WeChat's answer
 * would go on to that sign-in service, so this screen only closes once created.
 */
public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent that WeChat started this screen with is never read here, whereas DCloud's
        // screen hands it to WeChat's API.
        finish();
    }
}
