/*
 * Binds QingLiuView's thirteen view fields to the views with matching ids for ButterKnife, and
 * later clears them. inject looks up each id with findRequiredView, which fails when the id is
 * absent, then casts the view to the field's type. reset sets all thirteen fields to null so the
 * target drops its view references. QingLiuView calls ButterKnife.inject right after inflating its
 * layout, and ButterKnife.reset when it is detached.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class QingLiuView$$ViewInjector<T extends QingLiuView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup before each cast into its field.
        View view;
        // The quoted text names the field in the error raised when the id cannot be found under
        // source.
        view = (View) finder.findRequiredView(source, R.id.channelRv, "field 'channelRv'");
        target.channelRv = finder.castView(view, R.id.channelRv, "field 'channelRv'");
        view = (View) finder.findRequiredView(source, R.id.refreshBtn, "field 'refreshBtn'");
        target.refreshBtn = finder.castView(view, R.id.refreshBtn, "field 'refreshBtn'");
        view = (View) finder.findRequiredView(source, R.id.refreshImage, "field 'refreshImage'");
        target.refreshImage = finder.castView(view, R.id.refreshImage, "field 'refreshImage'");
        view = (View) finder.findRequiredView(source, R.id.leagueMatchName, "field 'leagueMatchName'");
        target.leagueMatchName = finder.castView(view, R.id.leagueMatchName, "field 'leagueMatchName'");
        view = (View) finder.findRequiredView(source, R.id.speedText, "field 'speedText'");
        target.speedText = finder.castView(view, R.id.speedText, "field 'speedText'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.teamLogo, "field 'teamLogo'");
        target.teamLogo = finder.castView(view, R.id.teamLogo, "field 'teamLogo'");
        view = (View) finder.findRequiredView(source, R.id.teamName, "field 'teamName'");
        target.teamName = finder.castView(view, R.id.teamName, "field 'teamName'");
        view = (View) finder.findRequiredView(source, R.id.score, "field 'score'");
        target.score = finder.castView(view, R.id.score, "field 'score'");
        view = (View) finder.findRequiredView(source, R.id.teamLogo2, "field 'teamLogo2'");
        target.teamLogo2 = finder.castView(view, R.id.teamLogo2, "field 'teamLogo2'");
        view = (View) finder.findRequiredView(source, R.id.teamName2, "field 'teamName2'");
        target.teamName2 = finder.castView(view, R.id.teamName2, "field 'teamName2'");
        view = (View) finder.findRequiredView(source, R.id.anchorLayout, "field 'anchorLayout'");
        target.anchorLayout = finder.castView(view, R.id.anchorLayout, "field 'anchorLayout'");
        view = (View) finder.findRequiredView(source, R.id.anchorRv, "field 'anchorRv'");
        target.anchorRv = finder.castView(view, R.id.anchorRv, "field 'anchorRv'");
    }

    @Override
    public void reset(T target) {
        // Every field bound in inject is cleared here; the two lists must name the same fields so
        // that no view reference is left behind.
        target.channelRv = null;
        target.refreshBtn = null;
        target.refreshImage = null;
        target.leagueMatchName = null;
        target.speedText = null;
        target.time = null;
        target.teamLogo = null;
        target.teamName = null;
        target.score = null;
        target.teamLogo2 = null;
        target.teamName2 = null;
        target.anchorLayout = null;
        target.anchorRv = null;
    }
}
