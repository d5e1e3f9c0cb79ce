/*
 * Wraps ItemTouchHelper around a DefaultItemTouchHelpCallback and keeps a reference to it, so
 * callers can switch dragging and swiping on and off through the helper itself; both stay off
 * until enabled.
 */
package com.ixvodor.live.ui.activity.person.itemhelper;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {

  private DefaultItemTouchHelpCallback itemTouchHelpCallback;

  public DefaultItemTouchHelper(DefaultItemTouchHelpCallback itemTouchHelpCallback) {
    super(itemTouchHelpCallback);
    this.itemTouchHelpCallback = itemTouchHelpCallback;

  }

  /**
   * 设置是否可以拖动属性
   */
  public void setDragEnable(boolean dragEnable) {
    itemTouchHelpCallback.setDragEnable(dragEnable);
  }

  /**
   * 设置是否可以侧滑属性
   */
  public void setSwipeEnable(boolean swipeEnable) {
    itemTouchHelpCallback.setSwipeEnable(swipeEnable);
  }
}
