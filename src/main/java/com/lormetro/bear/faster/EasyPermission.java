/*
 * Checks runtime permissions. GROUP_PERMISSONS_CALENDAR holds the read and write calendar
 * permissions, ready to pass as one array to hasPermissions.
 */
package com.lormetro.bear.faster;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class EasyPermission {

    public static final String[] GROUP_PERMISSONS_CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * True only when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list returns true because nothing is rejected; the first denied permission ends
        // the check.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
