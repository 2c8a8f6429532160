/*
 * Forwards to Context.checkSelfPermission, which exists only from API 23.
 */
package androidx.core.content;

import android.content.Context;

/**
 * Replacement for androidx.core's ContextCompat, which no registry here serves, on the
 * framework's own call.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
