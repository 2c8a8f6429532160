/*
 * Exercises the plug-in's actions through Host.callH5 on a freshly launched launcher, collecting
 * every bridge answer in call order. wlhy_start_stop is checked as a sequence against the location
 * SDK's shared state. welcome_close is checked for finishing the launcher and for the runtime
 * permissions requested, first with none granted, then with four granted. app_update and an
 * unknown action must go unhandled.
 */
package com.mpaas.chezhu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the plug-in as an H5 page of the app would: through the class that LauncherActivity
 * registered, prepared with onPrepare.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJSApiPluginTest {

    private LauncherActivity launcher;
    /**
     * Filled by the bridge lambda in the order answers arrive, so index i belongs to the i-th
     * answered call.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        launcher = Host.launcher(null);
    }

    @Test
    public void startThenStopLocatesTheShippingNote() throws Exception {
        assertTrue(call("wlhy_start_stop", note("start", "SN-1")));
        assertTrue(call("wlhy_start_stop", note("stop", "SN-1")));
        // Fails because the stop before it already removed SN-1 with serial 0001. LocationOpenApi
        // reports the note as not being located, and ret is false.
        call("wlhy_start_stop", note("stop", "SN-1"));
        // Fails because start refuses a note without its number before recording anything.
        call("wlhy_start_stop", note("start", null));

        assertEquals(4, answers.size());
        assertEquals(true, answers.get(0).get("ret"));
        assertEquals(true, answers.get(1).get("ret"));
        assertEquals(false, answers.get(2).get("ret"));
        assertEquals(false, answers.get(3).get("ret"));
    }

    @Test
    public void welcomeCloseFinishesTheLauncherAndAsksForPermissions() throws Exception {
        assertTrue(call("welcome_close", new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.isFinishing());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // Request code 0 and the five permissions, in this exact order, are what the launcher asks
        // for when none is granted.
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA}, request.requestedPermissions);
    }

    @Test
    public void welcomeCloseWithPermissionsGrantedAsksForNone() throws Exception {
        // Granting these four, leaving ACCESS_COARSE_LOCATION out, is enough for no request to be
        // made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);

        assertTrue(call("welcome_close", new JSONObject()));
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void appUpdateAndUnknownActionsAreNotHandled() throws Exception {
        // app_update is registered to the plug-in, yet callH5 still reports it as not handled.
        assertFalse(call("app_update", new JSONObject()));
        // Built directly rather than through callH5, so onPrepare is skipped. handleEvent on its
        // own must refuse the unknown action and send no answer.
        assertFalse(new MyJSApiPlugin().handleEvent(new H5Event("unknown", new JSONObject(), launcher), answers::add));
        assertTrue(answers.isEmpty());
    }

    private boolean call(String action, JSONObject param) throws Exception {
        return Host.callH5(action, param, launcher, answers::add);
    }

    private static JSONObject note(String type, String shippingNoteNumber) {
        JSONObject param = new JSONObject();
        param.put("type", type);
        param.put("shippingNoteNumber", shippingNoteNumber);
        param.put("serialNumber", "0001");
        param.put("startCountrySubdivisionCode", "110000");
        param.put("endCountrySubdivisionCode", "310000");
        return param;
    }
}
