/*
 * Callback invoked with a context when an action needs a login.
 */
package com.beltavo.voicebase.callback;

import android.content.Context;

public interface NeedLoginCallback {
    void onNeedLogin(Context context);
}
