/*
 * Contract for a view that can be shown, hidden with a reason, and reset.
 */
package com.beltavo.videosdk.utils;

public interface ViewAction {

    void show();

    void hide(HideType type);

    void reset();

    enum HideType {
        Normal,
        End
    }
}
