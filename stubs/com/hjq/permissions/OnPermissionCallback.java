// Stand-in for XXPermissions' OnPermissionCallback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all were granted; {@code all} when none was refused. */
    void onGranted(List<String> permissions, boolean all);

    /** Some were refused; {@code never} when one of them may not be asked for again. */
    void onDenied(List<String> permissions, boolean never);
}
