/*
 * Binds the five views of the comment list layout to the fields of CommentListView by resource id,
 * casting each to its declared type. The comment input and the emoji button also get click
 * listeners that forward to the view's onViewClicked. reset clears the same fields again.
 * ButterKnife's findRequiredView throws when an id is absent, so the layout must contain every one
 * of these views.
 */
package com.ixvodor.live.ui.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class CommentListView$$ViewInjector<T extends com.ixvodor.live.ui.comment.CommentListView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.etCommentInput, "field 'etCommentInput' and method 'onViewClicked'");
    target.etCommentInput = (EditText) finder.castView(view, R.id.etCommentInput, "field 'etCommentInput'");
    // DebouncingOnClickListener drops clicks that follow too closely on another, so a double tap
    // opens the reply dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.emojiBtn, "field 'emojiBtn' and method 'onViewClicked'");
    target.emojiBtn = (ImageView) finder.castView(view, R.id.emojiBtn, "field 'emojiBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The send button is bound as a field only; no click handler is attached here.
    view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn'");
    target.sendBtn = (TextView) finder.castView(view, R.id.sendBtn, "field 'sendBtn'");
  }

  /**
   * Nulls every bound field, so code that runs after the reset must check these views for null
   * before using them.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.etCommentInput = null;
    target.emojiBtn = null;
    target.sendBtn = null;
  }
}
