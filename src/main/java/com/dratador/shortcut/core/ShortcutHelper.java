package com.dratador.shortcut.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Looks up the app's shortcuts pinned on the home screen (Android 7.1 on).
 */
public class ShortcutHelper {

    /** True when a shortcut with this id is pinned. */
    public static boolean isShortcutExit(Context context, String id) {
        for (ShortcutInfoCompat info : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
            if (info.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** True when a shortcut with this label is pinned. */
    static boolean isShortcutNameExit(Context context, CharSequence label) {
        for (ShortcutInfoCompat info : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
            if (TextUtils.equals(info.getShortLabel(), label)) {
                return true;
            }
        }
        return false;
    }
}
