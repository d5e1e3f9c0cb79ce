/*
 * Adds equal gaps between grid items by setting each item's offsets from its column, which is the
 * adapter position modulo the span count; with includeEdge the outer sides and the top of the
 * first row also get the full gap.
 */
package com.ixvodor.live.ui.activity.person.itemhelper;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing; // 间距
  private int spanCount; // 列数
  private boolean includeEdge; // 是否包含边缘间距
  private Context context;

  public SpaceItemDecoration(Context context, int spanCount, int spacing, boolean includeEdge) {
    this.context = context;
    this.spanCount = spanCount;
    // Spacing is passed in dp and converted once here; the int cast in dpToPx drops any fraction
    // of a pixel.
    this.spacing = dpToPx(context, spacing);
    this.includeEdge = includeEdge;
  }

  public static int dpToPx(Context context, float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // 获取当前item的位置
    int column = position % spanCount; // 当前列的位置
    if (includeEdge) {
      // 包含边缘间距
      outRect.left = spacing - column * spacing / spanCount; // 左边间距
      outRect.right = (column + 1) * spacing / spanCount; // 右边间距
      if (position < spanCount) { // 顶部间距
        outRect.top = spacing;
      }
      outRect.bottom = spacing; // 底部间距
    } else {
      // 不包含边缘间距
      outRect.left = column * spacing / spanCount; // 左边间距
      outRect.right = spacing - (column + 1) * spacing / spanCount; // 右边间距
      if (position >= spanCount) { // 顶部间距
        outRect.top = spacing;
      }
    }
  }


}
