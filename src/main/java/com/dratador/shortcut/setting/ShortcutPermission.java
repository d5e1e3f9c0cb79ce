package com.dratador.shortcut.setting;

import android.content.Context;
import android.os.Build;

import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Whether this app may put shortcuts on the home screen.
 */
public class ShortcutPermission {
    /** Allowed without asking. */
    public static final int PERMISSION_GRANTED = 0;
    /** Not allowed: the launcher takes no shortcuts from this app. */
    public static final int PERMISSION_DENIED = 1;
    /** Allowed once the user confirms the launcher's own dialog. */
    public static final int PERMISSION_ASK = 2;

    public static int check(Context context) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return PERMISSION_DENIED;
        }
        // from 8.0 the launcher asks the user before it pins
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PERMISSION_ASK : PERMISSION_GRANTED;
    }
}
