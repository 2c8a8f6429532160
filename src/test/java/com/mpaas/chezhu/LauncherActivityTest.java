/*
 * Brings LauncherActivity up on each kind of release file through Host.launcher. The cases are no
 * file, a release no newer than the app, and newer releases with status 202, 203 and 205 or a
 * download that cannot succeed. release writes version 1.0.1 with the given status. apkUrl writes
 * APK to a temporary file whose file URI becomes the download URL, so the downloaded copy can be
 * compared byte for byte.
 */
package com.mpaas.chezhu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * The content written as the release's apk and read back from the downloaded file.
     */
    private static final byte[] APK = {'P', 'K', 3, 4, 42};

    @Test
    public void launchShowsItsLayoutAndRegistersThePlugin() throws Exception {
        LauncherActivity launcher = Host.launcher(null);

        assertTrue(shadowOf(launcher).getContentView() instanceof FrameLayout);
        for (String action : new String[]{"wlhy_start_stop", "app_update", "welcome_close"}) {
            assertEquals(MyJSApiPlugin.class.getName(), MPNebula.registeredPlugins.get(action));
        }
    }

    @Test
    public void releaseNoNewerThanTheAppOpensTheH5App() throws Exception {
        // With version 1.0.0 the launcher starts the H5 app and shows no dialog. The 1.0.1 from
        // release() leads to the upgrade dialog instead.
        Host.launcher("newestVersion=1.0.0\nresultStatus=202\n");

        Host.await(() -> MPNebula.startedAppId != null);
        assertEquals("2020031520431234", MPNebula.startedAppId);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void failedCheckShowsAnErrorAndStays() throws Exception {
        LauncherActivity launcher = Host.launcher(null);

        // A null release clears the property. The check then ends in this error toast, and the
        // launcher stays open.
        Host.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("检测新版本发生错误, 请联系系统管理员", ShadowToast.getTextOfLatestToast());
        assertNull(MPNebula.startedAppId);
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void acceptedUpgradeDownloadsAndInstalls() throws Exception {
        LauncherActivity launcher = Host.launcher(release(202, apkUrl()));

        AlertDialog upgrade = Host.awaitAlert(null);
        assertEquals("检测到新版本", ShadowToast.getTextOfLatestToast());
        // Two dialogs by now: index 0 is the check dialog, already closed, and the other is the
        // upgrade dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // The title follows the status. 202 gives single_upgrade, 203 gives force_upgrade, and 205
        // gives unknown_upgrade_state followed by the number.
        assertEquals(launcher.getString(R.string.single_upgrade), shadowOf(upgrade).getTitle());
        assertEquals("fixes", shadowOf(upgrade).getMessage());
        assertCancellable(upgrade, true);

        click(upgrade, AlertDialog.BUTTON_POSITIVE);
        // Passing upgrade makes awaitAlert skip the dialog just clicked and wait for the install
        // dialog.
        AlertDialog install = Host.awaitAlert(upgrade);
        // Index 2 is the third dialog shown, after the check and upgrade dialogs: the download
        // progress dialog. It is closed once the install dialog appears.
        Dialog progress = ShadowDialog.getShownDialogs().get(2);
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // The install message is the apk_path string followed by the path. Cutting that string's
        // length from the front leaves the file to read back.
        String apkPath = shadowOf(install).getMessage().toString().substring(launcher.getString(R.string.apk_path).length());
        assertArrayEquals(APK, Files.readAllBytes(new File(apkPath).toPath()));
        assertCancellable(install, true);

        click(install, AlertDialog.BUTTON_POSITIVE);
        // UpdateUtils.installApk starts the view intent from the application, not the activity.
        // That is why the application's started activities and the NEW_TASK flag are checked.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apkPath, installer.getData().getPath());
        assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void forcedUpgradeCannotBeCancelled() throws Exception {
        LauncherActivity launcher = Host.launcher(release(203, apkUrl()));

        AlertDialog upgrade = Host.awaitAlert(null);
        assertEquals(launcher.getString(R.string.force_upgrade), shadowOf(upgrade).getTitle());
        assertCancellable(upgrade, false);

        click(upgrade, AlertDialog.BUTTON_POSITIVE);
        // The install dialog after a forced upgrade is also not cancellable, because
        // DownloadCallback passes the forced flag on.
        assertCancellable(Host.awaitAlert(upgrade), false);
    }

    @Test
    public void unknownStatusIsNamedInTheTitle() throws Exception {
        LauncherActivity launcher = Host.launcher(release(205, apkUrl()));

        AlertDialog upgrade = Host.awaitAlert(null);
        assertEquals(launcher.getString(R.string.unknown_upgrade_state) + 205, shadowOf(upgrade).getTitle());
        assertCancellable(upgrade, true);
    }

    @Test
    public void failedDownloadClosesProgressWithoutInstallDialog() throws Exception {
        // The file URI points to a file that is expected not to exist, so the download cannot
        // succeed.
        Host.launcher(release(202, new File("missing.apk").toURI().toString()));

        click(Host.awaitAlert(null), AlertDialog.BUTTON_POSITIVE);
        // size > 2 guards get(2). The wait ends once the download progress dialog has closed.
        Host.await(() -> ShadowDialog.getShownDialogs().size() > 2 && !ShadowDialog.getShownDialogs().get(2).isShowing());
        assertTrue(ShadowDialog.getShownDialogs().get(2) instanceof ProgressDialog);
        // Still three dialogs: no install dialog follows a failed download.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    private static String release(int resultStatus, String downloadUrl) {
        // Properties text read as the release: version 1.0.1, the given status, "fixes" as the
        // upgrade message, and the download URL.
        return "newestVersion=1.0.1\nresultStatus=" + resultStatus + "\nguideMemo=fixes\ndownloadURL=" + downloadUrl + "\n";
    }

    private static String apkUrl() throws Exception {
        File apk = File.createTempFile("release", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), APK);
        return apk.toURI().toString();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idled so that what the click posts to the main looper has run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCancellable(AlertDialog dialog, boolean cancellable) {
        assertEquals(cancellable, shadowOf(dialog).isCancelable());
        // A dialog that cannot be cancelled must also have its negative button gone, not just the
        // cancelable flag cleared.
        assertEquals(cancellable ? View.VISIBLE : View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }
}
