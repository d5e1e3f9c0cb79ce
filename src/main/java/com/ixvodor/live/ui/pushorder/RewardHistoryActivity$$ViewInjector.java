/*
 * Binds the reward history screen's views to the activity's fields: inject finds each required
 * view by resource id in the given source, casts it to the field's type and assigns it, and reset
 * clears the same fields again. Both methods cover the same ten fields, so a view added to or
 * removed from one must also be changed in the other.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

/**
 * The bound T lets one injector serve RewardHistoryActivity or any subclass, because each
 * assignment only uses fields declared on RewardHistoryActivity.
 */
public class RewardHistoryActivity$$ViewInjector<T extends RewardHistoryActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field description goes to both the lookup and the cast, so a missing id or a view
    // of the wrong type is reported against the field it was meant for.
    target.backBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
    target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    target.barRightBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'"), R.id.barRightBtn, "field 'barRightBtn'");
    target.arhBtDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.arh_bt_date, "field 'arhBtDate'"), R.id.arh_bt_date, "field 'arhBtDate'");
    target.arhTvIncomeCoin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.arh_tv_income_coin, "field 'arhTvIncomeCoin'"), R.id.arh_tv_income_coin, "field 'arhTvIncomeCoin'");
    target.arhTvExpendCoin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.arh_tv_expend_coin, "field 'arhTvExpendCoin'"), R.id.arh_tv_expend_coin, "field 'arhTvExpendCoin'");
    target.arhRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.arh_rlv, "field 'arhRlv'"), R.id.arh_rlv, "field 'arhRlv'");
    target.arhStatusLayout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.arh_status_layout, "field 'arhStatusLayout'"), R.id.arh_status_layout, "field 'arhStatusLayout'");
    target.arhFreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.arh_fresh_layout, "field 'arhFreshLayout'"), R.id.arh_fresh_layout, "field 'arhFreshLayout'");
    target.arhRootView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.arh_root_view, "field 'arhRootView'"), R.id.arh_root_view, "field 'arhRootView'");
    }

    /**
     * After reset, any later use of these fields in the activity sees null and no longer holds the
     * unbound views.
     */
    @Override
    public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.arhBtDate = null;
    target.arhTvIncomeCoin = null;
    target.arhTvExpendCoin = null;
    target.arhRlv = null;
    target.arhStatusLayout = null;
    target.arhFreshLayout = null;
    target.arhRootView = null;
    }
}
