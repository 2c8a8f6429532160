/*
 * Starts the launcher on whatever release file mpaas.upgrade.release names and prints the path it
 * takes. It waits for either a started H5 app or a toast. When the toast announces a new version,
 * it prints the upgrade dialog's title, message, visible buttons and whether it can be cancelled.
 */
package com.mpaas.chezhu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, not part of the test run: brings LauncherActivity up on the
 * release file that mpaas.upgrade.release names and prints what it shows.
 * mvn -q test -Dtest=StartLauncher -Dmpaas.upgrade.release=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        System.out.println("launcher up, showing " + launcher.getResources().getResourceEntryName(R.layout.activity_launcher));

        // Whichever comes first ends the wait: a started H5 app means no upgrade is offered, while
        // a toast means the check came back.
        Host.await(() -> ShadowToast.getLatestToast() != null || MPNebula.startedAppId != null);
        if (MPNebula.startedAppId != null) {
            System.out.println("no newer release: H5 app " + MPNebula.startedAppId + " started");
            return;
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Any other toast, such as the check error, ends the run here, because only the
        // new-version toast is followed by the upgrade dialog.
        if (!"检测到新版本".equals(ShadowToast.getTextOfLatestToast())) {
            return;
        }
        AlertDialog dialog = Host.awaitAlert(null);
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            // A forced release hides the negative button, so only visible buttons are printed.
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("button: " + button.getText());
            }
        }
        System.out.println("cancellable: " + shadowOf(dialog).isCancelable());
    }
}
