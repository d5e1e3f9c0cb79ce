/*
 * Binds the six views of a PlanCommentListView to that view's package-private fields by resource
 * id. It also wires clicks on the comment input box and the emoji button to target.onViewClicked
 * through debouncing listeners. inject must run after the layout is inflated into the source,
 * because every lookup uses findRequiredView. reset nulls each field that inject set.
 */
package com.ixvodor.live.ui.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

/**
 * The generic bound lets the same injector fill the fields of PlanCommentListView or any subclass
 * of it.
 */
public class PlanCommentListView$$ViewInjector<T extends PlanCommentListView> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.etCommentInput, "field 'etCommentInput' and method 'onViewClicked'");
        target.etCommentInput = finder.castView(view, R.id.etCommentInput, "field 'etCommentInput'");
        // Both click bindings call the same onViewClicked, which tells the input box and the emoji
        // button apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.emojiBtn, "field 'emojiBtn' and method 'onViewClicked'");
        target.emojiBtn = finder.castView(view, R.id.emojiBtn, "field 'emojiBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn'");
        target.sendBtn = finder.castView(view, R.id.sendBtn, "field 'sendBtn'");
        view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
    }

    /**
     * The view's post callback checks etCommentInput for null, so nulling the fields here lets
     * that late network reply skip its work.
     */
    @Override 
    public void reset(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
        target.etCommentInput = null;
        target.emojiBtn = null;
        target.sendBtn = null;
        target.commentLayout = null;
    }
}
