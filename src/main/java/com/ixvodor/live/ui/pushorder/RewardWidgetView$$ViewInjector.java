/*
 * Binds and releases the five child views of a RewardWidgetView through ButterKnife's Injector
 * contract. inject looks up each id in source, casts the view to the field's type and stores it on
 * the target. reset sets the same fields back to null, after which RewardWidgetView.loadSuccess
 * returns early on its null check.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class RewardWidgetView$$ViewInjector<T extends RewardWidgetView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView fails when the id is missing from the inflated layout, so
        // view_reward_widget must contain all five ids; the quoted field name appears in that
        // error.
        target.vrwTvRewardDesc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.vrw_tv_reward_desc, "field 'vrwTvRewardDesc'"), R.id.vrw_tv_reward_desc, "field 'vrwTvRewardDesc'"));
        target.vrwBtReward = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.vrw_bt_reward, "field 'vrwBtReward'"), R.id.vrw_bt_reward, "field 'vrwBtReward'"));
        target.vrwRlvUsers = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.vrw_rlv_users, "field 'vrwRlvUsers'"), R.id.vrw_rlv_users, "field 'vrwRlvUsers'"));
        target.vrwTvUsersDesc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.vrw_tv_users_desc, "field 'vrwTvUsersDesc'"), R.id.vrw_tv_users_desc, "field 'vrwTvUsersDesc'"));
        target.vrwLayoutUsers = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.vrw_layout_users, "field 'vrwLayoutUsers'"), R.id.vrw_layout_users, "field 'vrwLayoutUsers'"));
    }

    @Override
    public void reset(T target)
    {
        target.vrwTvRewardDesc = null;
        target.vrwBtReward = null;
        target.vrwRlvUsers = null;
        target.vrwTvUsersDesc = null;
        target.vrwLayoutUsers = null;
    }
}
