package com.example.jasonutil.permission;

import java.util.HashMap;

/**
 * The outcome of a Rigger request.
 */
public interface PermissionCallback {

    /** Every permission asked for is granted. */
    void onGranted();

    /**
     * Some were refused: each refused permission, mapped to true when the user asked not to be
     * asked again (only the settings page can grant it then).
     */
    void onDenied(HashMap<String, Boolean> deniedPermission);
}
