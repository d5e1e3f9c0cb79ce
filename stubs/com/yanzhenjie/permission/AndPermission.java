// Stand-in for AndPermission: asks for runtime permissions through the fragment's activity.
package com.yanzhenjie.permission;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.PermissionFragment;

import java.util.Arrays;

public final class AndPermission {
    private final Fragment fragment;
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    private AndPermission(Fragment fragment) {
        this.fragment = fragment;
    }

    public static AndPermission with(Fragment fragment) {
        return new AndPermission(fragment);
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    /** Runs onGranted when all are granted, else onDenied with those refused; asks through XXPermissions' fragment. */
    public void start() {
        PermissionFragment.request(fragment.requireActivity(), Arrays.asList(permissions), (grantedList, deniedList, never) -> {
            if (deniedList.isEmpty()) {
                if (granted != null) granted.onAction(grantedList);
            } else if (denied != null) {
                denied.onAction(deniedList);
            }
        });
    }
}
