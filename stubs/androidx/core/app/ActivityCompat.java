/*
 * Forwards directly to Activity.requestPermissions, without androidx's handling of older Android
 * versions.
 */
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Replacement for androidx.core's ActivityCompat, which no registry here serves, on the
 * framework's own call.
 */
public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
