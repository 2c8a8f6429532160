/*
 * Checks what the module hands the verification SDK and what reaches the page's callbacks. Each
 * start leaves the SDK's last input readable. The first test compares that input's verifyMode and
 * expects one refused-login error per start with no result. The second gives the module an
 * application context and expects no SDK call and no callback.
 */
package com.privetro.jy_tencentfaceverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the module as a uni-app page would, over the page's instance.
 */
@RunWith(RobolectricTestRunner.class)
public class JYFACE_WXModuleTest {

    private final List<Object> errors = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Test
    public void refusedLoginReachesFaceErrorWithTheMappedMode() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is the option value and the expected mode. NUM and REFLECTION pass through as
        // they are, while lower-case num is expected to give ACT.
        String[][] modes = {{"NUM", "NUM"}, {"REFLECTION", "REFLECTION"}, {"num", "ACT"}};
        for (String[] mode : modes) {
            JSONObject options = new JSONObject();
            options.put("faceId", "face-1");
            options.put("verifyMode", mode[0]);
            start(page, options);
            assertEquals(FaceVerifyStatus.Mode.valueOf(mode[1]), WbCloudFaceVerifySdk.getInstance().getLastInputData().verifyMode);
        }

        assertEquals(modes.length, errors.size());
        // Only the first error is checked field by field. Its errorCode is the string "1", not a
        // number.
        JSONObject error = (JSONObject) errors.get(0);
        assertEquals("1", error.get("errorCode"));
        assertEquals("LICENCE_REFUSED", error.get("code"));
        assertEquals("licence refused", error.get("desc"));
        assertEquals("the licence server refused keyLicence", error.get("msg"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void contextThatIsNotAnActivityCallsNothing() {
        // Taken before the start, so assertSame shows that the start left the SDK's recorded input
        // untouched.
        WbCloudFaceVerifySdk.InputData before = WbCloudFaceVerifySdk.getInstance().getLastInputData();

        start(RuntimeEnvironment.getApplication(), new JSONObject());

        assertSame(before, WbCloudFaceVerifySdk.getInstance().getLastInputData());
        assertTrue(errors.isEmpty() && results.isEmpty());
    }

    /**
     * Each start uses a new module over a new WXSDKInstance for the given context. Both callbacks
     * add to the lists shared by the test.
     */
    private void start(Context context, JSONObject options) {
        JYFACE_WXModule module = new JYFACE_WXModule();
        module.mWXSDKInstance = new WXSDKInstance(context);
        module.startWbFaceVerifySdk(options, errors::add, results::add);
    }
}
