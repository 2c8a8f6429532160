/*
 * Two walkthroughs to run by hand; they print instead of asserting. h5Page builds the launcher
 * directly and does not reset the release property as Host.launcher does. It starts and stops one
 * shipping note, sends welcome_close, then prints each answer, whether the launcher is finishing
 * and the permissions asked for. uniAppPage fills every option with "key-value" text, picks NUM
 * mode, and prints what reaches either callback.
 */
package com.mpaas.chezhu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.privetro.jy_tencentfaceverify.JYFACE_WXModule;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the hosts' part, not part of the test run: an H5 page calling the JSAPI plug-in, and
 * a uni-app page calling the face verification module. It prints what comes back.
 * mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void h5Page() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        JSONObject note = new JSONObject();
        note.put("shippingNoteNumber", "SN20200315001");
        note.put("serialNumber", "0001");
        note.put("startCountrySubdivisionCode", "110000");
        note.put("endCountrySubdivisionCode", "310000");
        // The same JSONObject is reused and only type changes. So stop names exactly the note
        // number and serial number that start recorded.
        for (String type : new String[]{"start", "stop"}) {
            note.put("type", type);
            call(launcher, "wlhy_start_stop", note);
        }
        call(launcher, "welcome_close", new JSONObject());
        // Idled because welcome_close reaches the launcher through the main looper.
        // MyJSApiPluginTest also idles before checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher finishing: " + launcher.isFinishing() + ", permissions asked for: "
                + String.join(", ", shadowOf(launcher).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void uniAppPage() {
        JYFACE_WXModule module = new JYFACE_WXModule();
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        JSONObject options = new JSONObject();
        String[] keys = {"faceId", "agreementNo", "clientIp", "gps", "openApiAppId", "openApiAppVersion",
                "openApiNonce", "userId", "userSign", "keyLicence"};
        for (String key : keys) {
            options.put(key, key + "-value");
        }
        options.put("verifyMode", "NUM");
        module.startWbFaceVerifySdk(options,
                data -> System.out.println("faceError: " + data),
                data -> System.out.println("faceResult: " + data));
    }

    private static void call(Activity page, String action, JSONObject param) throws Exception {
        // The lambda acts as the H5BridgeContext and prints every answer with the call's type.
        // fastjson's getString gives null for welcome_close's empty object, so "null" is printed
        // there.
        boolean handled = Host.callH5(action, param, page, result -> System.out.println(action + " " + param.getString("type") + ": " + result));
        System.out.println(action + " handled: " + handled);
    }
}
