/*
 * Holds helpers shared by the launcher, plug-in and example tests. launcher points
 * MPUpgrade.RELEASE_PROPERTY at a temporary file holding the given text, so each start sees only
 * its own release. await and awaitAlert pump the main looper while polling. callH5 builds the
 * plug-in from MPNebula.registeredPlugins, the class LauncherActivity registered, as the container
 * does.
 */
package com.mpaas.chezhu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The hosts' part: starts LauncherActivity as Android would, on a release file, waits for what its
 * worker threads post to the main looper and for the dialogs they show, and calls the registered JSAPI plug-in as the H5
 * container would.
 */
final class Host {

    private Host() {
    }

    /**
     * Writes the release file (null: none is set) and starts the launcher.
     */
    static LauncherActivity launcher(String release) throws Exception {
        // MPNebula.startedAppId is static, so it is cleared first. Otherwise a test waiting for it
        // to turn non-null would see the previous test's app id at once.
        MPNebula.startedAppId = null;
        if (release == null) {
            // Clearing the property keeps an earlier test's file from being read. In
            // LauncherActivityTest a null release then ends in the check error toast.
            System.clearProperty(MPUpgrade.RELEASE_PROPERTY);
        } else {
            File file = File.createTempFile("release", ".properties");
            file.deleteOnExit();
            Files.write(file.toPath(), release.getBytes(StandardCharsets.UTF_8));
            System.setProperty(MPUpgrade.RELEASE_PROPERTY, file.getPath());
        }
        // setup drives the activity through create, start, resume and visible. Anything its worker
        // threads post to the main looper runs only when a test idles the looper, as await does.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * Idles the main looper until the condition holds, for ten seconds at most.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep give the ten seconds. The condition is tested after each
        // idle, so a condition that is already true returns after one idle, with no sleep.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws an AssertionError, so a condition that never holds fails the calling test.
        fail("timed out");
    }

    /**
     * Waits for a shown alert dialog, other than a progress dialog and other than the one given.
     */
    static AlertDialog awaitAlert(AlertDialog previous) throws InterruptedException {
        await(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so without that check the check and download
            // progress dialogs would count. isShowing skips a dialog that was already dismissed.
            return latest != null && latest != previous && !(latest instanceof ProgressDialog) && latest.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Creates the plug-in registered for the action, lets it fill its filter, and hands it the
     * page's call when the filter takes the action. Returns whether the call was handled.
     */
    static boolean callH5(String action, JSONObject param, Activity page, H5BridgeContext bridge) throws Exception {
        // Class.forName throws when the action was never registered, since the map then gives
        // null. newInstance needs the plug-in's public no-argument constructor.
        H5SimplePlugin plugin = (H5SimplePlugin) Class.forName(MPNebula.registeredPlugins.get(action)).newInstance();
        H5EventFilter filter = new H5EventFilter();
        plugin.onPrepare(filter);
        // && short-circuits, so handleEvent is never reached for an action the filter did not add.
        // False means either not taken or not handled.
        return filter.hasAction(action) && plugin.handleEvent(new H5Event(action, param, page), bridge);
    }
}
