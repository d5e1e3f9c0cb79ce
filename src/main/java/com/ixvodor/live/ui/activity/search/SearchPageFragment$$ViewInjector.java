/*
 * Binds the views of SearchPageFragment from its inflated layout and unbinds them again. inject
 * finds each view by resource id, casts it to the type of the matching package-visible field in
 * the fragment, and stores it there. The six section "more" buttons also get a debounced click
 * listener that calls the fragment's onViewClicked. reset sets every one of those fields back to
 * null. The fragment calls inject when its view is created and reset when the view is destroyed,
 * so the fields are only usable between those two calls.
 */
package com.ixvodor.live.ui.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

/**
 * T is bound to SearchPageFragment so that inject and reset can reach the fragment's
 * package-visible view fields directly.
 */
public class SearchPageFragment$$ViewInjector<T extends SearchPageFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing id makes binding fail at once with an
   * error built from the description string. It does not leave a null field. The local view is
   * reused for each lookup because each listener is attached before the next lookup overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.anchorMoreBtn, "field 'anchorMoreBtn' and method 'onViewClicked'");
    target.anchorMoreBtn = finder.castView(view, R.id.anchorMoreBtn, "field 'anchorMoreBtn'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap does not
    // switch the pager twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six "more" buttons share this one handler; onViewClicked tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.anchorRV, "field 'anchorRV'");
    target.anchorRV = finder.castView(view, R.id.anchorRV, "field 'anchorRV'");
    view = finder.findRequiredView(source, R.id.anchorLayout, "field 'anchorLayout'");
    target.anchorLayout = finder.castView(view, R.id.anchorLayout, "field 'anchorLayout'");
    view = finder.findRequiredView(source, R.id.anchorRoomMoreBtn, "field 'anchorRoomMoreBtn' and method 'onViewClicked'");
    target.anchorRoomMoreBtn = finder.castView(view, R.id.anchorRoomMoreBtn, "field 'anchorRoomMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.anchorRoomRV, "field 'anchorRoomRV'");
    target.anchorRoomRV = finder.castView(view, R.id.anchorRoomRV, "field 'anchorRoomRV'");
    view = finder.findRequiredView(source, R.id.anchorRoomLayout, "field 'anchorRoomLayout'");
    target.anchorRoomLayout = finder.castView(view, R.id.anchorRoomLayout, "field 'anchorRoomLayout'");
    view = finder.findRequiredView(source, R.id.planMoreBtn, "field 'planMoreBtn' and method 'onViewClicked'");
    target.planMoreBtn = finder.castView(view, R.id.planMoreBtn, "field 'planMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.planRV, "field 'planRV'");
    target.planRV = finder.castView(view, R.id.planRV, "field 'planRV'");
    view = finder.findRequiredView(source, R.id.planLayout, "field 'planLayout'");
    target.planLayout = finder.castView(view, R.id.planLayout, "field 'planLayout'");
    view = finder.findRequiredView(source, R.id.newsMoreBtn, "field 'newsMoreBtn' and method 'onViewClicked'");
    target.newsMoreBtn = finder.castView(view, R.id.newsMoreBtn, "field 'newsMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newsRV, "field 'newsRV'");
    target.newsRV = finder.castView(view, R.id.newsRV, "field 'newsRV'");
    view = finder.findRequiredView(source, R.id.newsLayout, "field 'newsLayout'");
    target.newsLayout = finder.castView(view, R.id.newsLayout, "field 'newsLayout'");
    view = finder.findRequiredView(source, R.id.videoMoreBtn, "field 'videoMoreBtn' and method 'onViewClicked'");
    target.videoMoreBtn = finder.castView(view, R.id.videoMoreBtn, "field 'videoMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videoRV, "field 'videoRV'");
    target.videoRV = finder.castView(view, R.id.videoRV, "field 'videoRV'");
    view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.circleMoreBtn, "field 'circleMoreBtn' and method 'onViewClicked'");
    target.circleMoreBtn = finder.castView(view, R.id.circleMoreBtn, "field 'circleMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circleRV, "field 'circleRV'");
    target.circleRV = finder.castView(view, R.id.circleRV, "field 'circleRV'");
    view = finder.findRequiredView(source, R.id.circleLayout, "field 'circleLayout'");
    target.circleLayout = finder.castView(view, R.id.circleLayout, "field 'circleLayout'");
    // The shared container, the pull-to-refresh wrapper and the page-state layout have no click
    // handlers; the fragment drives them directly from its network callbacks.
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
  }

  /**
   * Sets exactly the 21 fields that inject assigned back to null. After this, the fragment's
   * network callbacks see a null refreshLayout and return without touching any views.
   */
  @Override public void reset(T target) {
    target.anchorMoreBtn = null;
    target.anchorRV = null;
    target.anchorLayout = null;
    target.anchorRoomMoreBtn = null;
    target.anchorRoomRV = null;
    target.anchorRoomLayout = null;
    target.planMoreBtn = null;
    target.planRV = null;
    target.planLayout = null;
    target.newsMoreBtn = null;
    target.newsRV = null;
    target.newsLayout = null;
    target.videoMoreBtn = null;
    target.videoRV = null;
    target.videoLayout = null;
    target.circleMoreBtn = null;
    target.circleRV = null;
    target.circleLayout = null;
    target.contentLayout = null;
    target.refreshLayout = null;
    target.state_layout = null;
  }
}
