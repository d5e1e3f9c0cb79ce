// Stand-in for XXPermissions' PermissionFragment: a fragment with no view that asks the activity for permissions.
package com.hjq.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    /** Told which of the permissions asked for were granted and which refused. */
    public interface Result {
        void onResult(List<String> granted, List<String> denied, boolean never);
    }

    private static final int REQUEST_CODE = 0x5A;
    private String[] permissions;
    private Result result;

    /** Answers at once when all are granted already; else asks the user through {@code activity}. */
    public static void request(FragmentActivity activity, List<String> permissions, Result result) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            result.onResult(new ArrayList<>(permissions), new ArrayList<>(), false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.result = result;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissions != null && result != null) requestPermissions(permissions, REQUEST_CODE);
        else getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) return;
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < names.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
                never |= !shouldShowRequestPermissionRationale(names[i]);
            }
        }
        Result callback = result;
        result = null;
        permissions = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        callback.onResult(granted, denied, never);
    }
}
