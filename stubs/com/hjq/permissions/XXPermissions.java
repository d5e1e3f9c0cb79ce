// Stand-in for XXPermissions: checks and asks for runtime permissions through the activity.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private static boolean sScopedStorage;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /**
     * The app has adapted to scoped storage: from Android 11 on, where writing to shared storage needs no
     * permission and WRITE_EXTERNAL_STORAGE is never granted, it is not asked for.
     */
    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public XXPermissions permission(String[] permissions) {
        for (String permission : permissions) permission(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>(permissions);
        boolean writeNeedsNone = sScopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        if (writeNeedsNone) asked.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // Every permission asked for goes to the runtime dialog, special ones such as drawing over
        // other apps included, unlike XXPermissions, which sends special permissions to their own
        // settings pages.
        PermissionFragment.request((FragmentActivity) c, asked, (granted, denied, never) -> {
            if (writeNeedsNone && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                granted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        });
    }
}
