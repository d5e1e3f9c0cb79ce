/*
 * Lets the fans club pages switch tabs or close the host dialog.
 */
package com.ixvodor.live.ui.fansclub;

public interface FansClubEventInterface {
    void changeTab(int tabIndex);
    void watchLive();
    void toFinish();
    void dismiss();
}
