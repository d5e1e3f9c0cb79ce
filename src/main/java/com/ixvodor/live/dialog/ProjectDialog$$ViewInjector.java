/*
 * Fills ProjectDialog's four view fields from its inflated layout and routes both button clicks to
 * onViewClicked, while reset clears those fields again. findRequiredView fails if an id is absent,
 * and its quoted text names the field for that error. It must run after the dialog's content view
 * is set.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class ProjectDialog$$ViewInjector<T extends ProjectDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_project, "field 'et_project'");
        target.et_project = finder.castView(view, R.id.et_project, "field 'et_project'");
        view = finder.findRequiredView(source, R.id.tv_game_team, "field 'tv_game_team'");
        target.tv_game_team = finder.castView(view, R.id.tv_game_team, "field 'tv_game_team'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        // ButterKnife's DebouncingOnClickListener drops extra clicks arriving in quick succession,
        // so a double tap on confirm opens one confirmation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
        target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the dialog's references to its views.
        target.et_project = null;
        target.tv_game_team = null;
        target.btn_confirm = null;
        target.btn_cancel = null;
    }
}
