/*
 * Binds the views of QuestionnaireSurveyActivity: three recycler views, the date text view, the
 * time input and the submit button, each looked up by id in the source and cast into the target.
 * The date view and the submit button also get debounced listeners that forward to onViewClicked,
 * which opens the time picker or submits the form. reset nulls all six fields.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class QuestionnaireSurveyActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.person.QuestionnaireSurveyActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_recycler_sporting_events, "field 'mRecyclerView'"), R.id.rv_recycler_sporting_events, "field 'mRecyclerView'");
    target.mLiveTypeRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_recycler_live_type, "field 'mLiveTypeRecyclerView'"), R.id.rv_recycler_live_type, "field 'mLiveTypeRecyclerView'");
    target.mLiveDeviceRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_recycler_live_device, "field 'mLiveDeviceRecyclerView'"), R.id.rv_recycler_live_device, "field 'mLiveDeviceRecyclerView'");
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_answer4, "field 'TvAnswerDate' and method 'onViewClicked'");
    target.TvAnswerDate = finder.castView(view, R.id.tv_answer4, "field 'TvAnswerDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time input gets no listener here; registerAnchor reads its text on submit.
    target.EtAnswerTime = finder.castView(finder.findRequiredView(source, R.id.et_answer5, "field 'EtAnswerTime'"), R.id.et_answer5, "field 'EtAnswerTime'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.tv_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Clears every field that inject set, so the activity no longer holds these views.
    target.mRecyclerView = null;
    target.mLiveTypeRecyclerView = null;
    target.mLiveDeviceRecyclerView = null;
    target.TvAnswerDate = null;
    target.EtAnswerTime = null;
    target.btnSubmit = null;
  }
}
