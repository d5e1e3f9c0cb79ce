/*
 * A one-shot builder for runtime permission requests. start keeps only the permissions that are
 * not yet granted and answers onGranted at once when none are left. Otherwise it may first show an
 * explanation dialog. request then adds a RequestFragment that carries the permissions, this
 * Rigger and the callback. The fragment asks the system from onCreate and passes the answer to
 * onResult, which calls either onGranted or deny.
 */
package com.example.jasonutil.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.example.jasonutil.dialog.ConfirmCancelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Asks for runtime permissions from any activity: Rigger.on(activity).permissions(...).start(cb).
 * The system's answer comes back through a small fragment without a view that it adds for the
 * request. With isShowDialog(true), permissions refused before are explained first, and asked
 * again only when the user confirms.
 */
public class Rigger {
    /**
     * The fragment checks this code to ignore results meant for other requests.
     */
    private static final int REQUEST_CODE = 0x2a7;
    private final Activity activity;
    private boolean showDialog;
    /**
     * Empty by default, so start without permissions() calls onGranted at once.
     */
    private String[] permissions = new String[0];

    private Rigger(Activity activity) {
        this.activity = activity;
    }

    public static Rigger on(Activity activity) {
        return new Rigger(activity);
    }

    public Rigger isShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public Rigger permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void start() {
        start(null);
    }

    public void start(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        // Example: CAMERA is granted and RECORD_AUDIO is not, so only RECORD_AUDIO is asked for.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // A true rationale for any missing permission means the user refused it before
                // without choosing not to be asked again.
                refusedBefore |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        // The dialog appears only when it is enabled and some missing permission was refused
        // before; otherwise the system is asked directly.
        if (showDialog && refusedBefore) {
            // A one-element array lets both lambdas share a flag that they can write.
            boolean[] confirmed = {false};
            ConfirmCancelDialog dialog = new ConfirmCancelDialog(activity)
                    .setTvTitle("权限申请")
                    .setTvContent("此功能需要您允许所申请的权限，否则无法使用。")
                    .setOnConfirmListener(v -> {
                        // Set before the dialog dismisses itself after this listener, so the
                        // dismiss listener sees true and does not also call deny.
                        confirmed[0] = true;
                        request(asked, callback);
                    });
            // cancel button, back key or a tap outside: refused without asking
            dialog.setOnDismissListener(d -> {
                if (!confirmed[0]) {
                    deny(asked, callback);
                }
            });
            dialog.showDialog();
        } else {
            request(asked, callback);
        }
    }

    private void request(String[] asked, PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.asked = asked;
        fragment.rigger = this;
        fragment.callback = callback;
        // A fragment with no view, added under the tag "rigger". commitAllowingStateLoss lets the
        // commit go through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, "rigger").commitAllowingStateLoss();
    }

    private void deny(String[] asked, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, Boolean> denied = new HashMap<>();
        for (String permission : asked) {
            // Maps to true when the rationale is now false, which after a refusal means "don't ask
            // again" was chosen.
            denied.put(permission, !activity.shouldShowRequestPermissionRationale(permission));
        }
        callback.onDenied(denied);
    }

    private void onResult(String[] asked, int[] grantResults, PermissionCallback callback) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // A missing entry counts as refused. For example, two permissions asked with
            // grantResults [GRANTED] leave the second one refused.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(asked[i]);
            }
        }
        if (refused.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            deny(refused.toArray(new String[0]), callback);
        }
    }

    /** Requests once it is attached, hands the answer to its Rigger, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] asked;
        Rigger rigger;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // rigger is null when the system recreates the fragment, because these fields are not
            // saved.
            if (rigger == null) {
                // recreated by the system without its request: nothing to answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || rigger == null) {
                return;
            }
            // The fragment is removed before the result is forwarded, so it answers only once.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            rigger.onResult(asked, grantResults, callback);
        }
    }
}
