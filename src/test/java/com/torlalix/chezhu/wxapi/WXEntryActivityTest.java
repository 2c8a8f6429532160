/*
 * Checks that the manifest declares WXEntryActivity as exported under the app's package. Started
 * with an errCode extra of 0, the activity must finish itself.
 */
package com.torlalix.chezhu.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatCallbackIsDeclaredAndCloses() throws Exception {
        ComponentName component = new ComponentName("com.torlalix.chezhu", WXEntryActivity.class.getName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).exported);

        Intent answer = new Intent().setComponent(component).putExtra("errCode", 0);
        // isFinishing is already true right after setup, so the activity calls finish while
        // starting.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }
}
