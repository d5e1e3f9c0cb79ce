/*
 * Binds the publish form's views to fields of PublishDynamicFragment and routes taps on the
 * publish button to its onClick. inject fills the fields from the inflated view, and reset clears
 * them again; findRequiredView fails with the quoted field description when an id is absent from
 * the layout.
 */
package com.ixvodor.live.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class PublishDynamicFragment$$ViewInjector<T extends com.ixvodor.live.ui.fragment.PublishDynamicFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fetches the view by id and casts it to the field's type, so a layout whose
        // view has a different class fails here rather than later.
        target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.etTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
        target.promptText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.promptText, "field 'promptText'"), R.id.promptText, "field 'promptText'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        // The button view is kept in a local because it receives both the field assignment and the
        // click listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_publish, "field 'btn_publish' and method 'onClick'");
        target.btn_publish = (Button) finder.castView(view, R.id.btn_publish, "field 'btn_publish'");
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps leads to a
        // single onClick call.
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                            View p0
                        ) {
                            target.onClick(p0);
                        }

                    });
    }

    /**
     * Nulls every field set by inject, so no view is used after reset.
     */
    @Override public void reset(T target) {
        target.etContent = null;
        target.etTitle = null;
        target.promptText = null;
        target.mRecyclerView = null;
        target.btn_publish = null;
    }

}
