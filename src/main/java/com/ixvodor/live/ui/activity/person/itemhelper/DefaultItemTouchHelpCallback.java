/*
 * Supplies ItemTouchHelper with the rules for long-press dragging and for swiping, and turns the
 * gestures it reports into calls on a listener that carry adapter positions. Dragging and swiping
 * both start off and are switched on through the setters, which ItemTouchHelper reads back through
 * the two enable queries. The allowed directions come from the type and orientation of the layout
 * manager. Each drag step goes to the listener's onMove, a finished swipe goes to onSwiped, and
 * the return to the idle state goes to complete.
 */
package com.ixvodor.live.ui.activity.person.itemhelper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 默认的ItemTouchHelper.Callback
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

  /**
   * May be null, from the constructor or from the setter; every callback checks it first, so with
   * no listener a move reports false and a swipe or the end of a gesture does nothing.
   */
  private OnItemTouchCallbackListener onItemTouchCallbackListener;
  //是否可以被拖动
  private boolean isCanDrag = false;
  //是否可以被滑动
  private boolean isCanSwipe = false;

  public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
    this.onItemTouchCallbackListener = onItemTouchCallbackListener;
  }

  public void setOnItemTouchCallbackListener(
      OnItemTouchCallbackListener onItemTouchCallbackListener) {
    this.onItemTouchCallbackListener = onItemTouchCallbackListener;
  }

  /**
   * 拖动变化
   */
  public void setDragEnable(boolean isCanDrag) {
    this.isCanDrag = isCanDrag;
  }
  /**
   * 侧滑变化
   */
  public void setSwipeEnable(boolean isCanSwipe) {
    this.isCanSwipe = isCanSwipe;
  }

  /**
   * 当Item被长按的时候是否可以被拖动
   */
  @Override
  public boolean isLongPressDragEnabled() {
    // ItemTouchHelper reads this on a long press; while it is false no drag starts, even though
    // getMovementFlags still reports drag directions.
    return isCanDrag;
  }

  /**
   * 当Item被滑动的时候是否可以侧滑
   */
  @Override
  public boolean isItemViewSwipeEnabled() {
    // While this is false a swipe gesture is ignored, whatever swipe directions getMovementFlags
    // returns.
    return isCanSwipe;
  }

  /**
   * 根据布局方向返回可拖动和可侧滑的方向
   */
  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    int dragFlags;
    int swipeFlags;
    // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be tested first;
    // otherwise a grid would fall into the linear branch and lose two of its four drag directions.
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    //设置可以拖动的类型
    if (layoutManager instanceof GridLayoutManager) {
      //九宫格
      dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
          | ItemTouchHelper.RIGHT;
      // Grid items can be dragged up, down, left and right into any cell, and passing no swipe
      // directions turns swiping off.
      swipeFlags = 0;
    } else if (layoutManager instanceof LinearLayoutManager) {
      int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
      if (orientation == LinearLayoutManager.HORIZONTAL) {
        //横向
        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swiping runs across the drag axis so the two gestures do not clash: a horizontal list
        // drags left and right and swipes up and down, and a vertical list does the reverse.
        swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      } else if (orientation == LinearLayoutManager.VERTICAL) {
        //竖向
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
      } else {
        dragFlags = 0;
        swipeFlags = 0;
      }
    } else {
      dragFlags = 0;
      swipeFlags = 0;
    }
    // makeMovementFlags packs both direction sets into one int; zero for both, as with an unknown
    // layout manager, means the item cannot be moved at all.
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  /**
   * 当Item被拖动的时候，被拖动的Item会回调此方法
   */
  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                        RecyclerView.ViewHolder target) {
    if (onItemTouchCallbackListener != null) {
      // Positions are read at the moment of the move; only a true result makes ItemTouchHelper
      // treat the swap as done.
      return onItemTouchCallbackListener.onMove(source.getAdapterPosition(),
          target.getAdapterPosition());
    }
    return false;
  }

  /**
   * 当Item被侧滑的时候回调
   */
  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    if (onItemTouchCallbackListener != null) {
      // Only the position is passed on, so a listener cannot tell which way the item was swiped.
      onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
    }
  }

  /**
   * 在选择item时的状态
   */
  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // The super call runs first; ItemTouchHelper reports the idle state when a drag or swipe is
    // released, so complete fires after the last onMove or onSwiped of that gesture.
    super.onSelectedChanged(viewHolder, actionState);
    // 拖动或侧滑结束后通知完成
    if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
      if (onItemTouchCallbackListener != null) {
        onItemTouchCallbackListener.complete();
      }
    }
  }

  /**
   * Works with adapter positions rather than view holders, so an implementation can act directly
   * on the list behind the adapter.
   */
  public interface OnItemTouchCallbackListener {

    /**
     * 当某个Item被滑动删除的时候
     * @param adapterPosition item的position
     */
    void onSwiped(int adapterPosition);

    /**
     * 当两个Item位置互换的时候被回调
     * @param srcPosition 拖拽前的position
     * @param targetPosition 拖拽后的position
     * @return 开发者处理了操作应该返回true，开发者没有处理就返回false
     */
    boolean onMove(int srcPosition, int targetPosition);

    /**
     * 完成上下移动
     */
    void complete();
  }
}
