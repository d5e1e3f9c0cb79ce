/*
 * Binds BecomeAnchorFaqActivity's answer field and prompt text, and binds its submit button as a
 * Button from id tv_submit. The button gets a debounced click listener that passes the view to
 * onViewClicked. A missing view or wrong type makes the finder fail with the quoted field
 * description. reset nulls the three fields but leaves the listener on the view.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class BecomeAnchorFaqActivity$$ViewInjector<T extends BecomeAnchorFaqActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.EtAnswer = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_answer, "field 'EtAnswer'"), R.id.et_answer, "field 'EtAnswer'");
        target.promptText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.promptText, "field 'promptText'"), R.id.promptText, "field 'promptText'");
        View view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = (Button) finder.castView(view, R.id.tv_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    public void reset(T target) {
        target.EtAnswer = null;
        target.promptText = null;
        target.btnSubmit = null;
    }
}
