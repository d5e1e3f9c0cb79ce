/*
 * Binds the header, pager and tab views of UserAttentionPushOderDetailsActivity through
 * ButterKnife's Injector contract and wires the back button. inject finds each required id in
 * source, casts the view to the field type and stores it on the target; reset returns every field
 * to null. The activity's initView and initUserInfo use these fields directly, so every id must be
 * present in its layout before they run.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.widget.UserPhotoView;

public class UserAttentionPushOderDetailsActivity$$ViewInjector<T extends UserAttentionPushOderDetailsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // The back button's view is kept in a local because it is used twice, once for the field
        // and once to attach the click handler; its error text names both uses.
        View backView = (View)finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = ((ImageView)finder.castView(backView, R.id.backBtn, "field 'backBtn'"));
        // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a fast
        // double tap reaches onViewClicked, which finishes the activity, only once.
        backView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked();
            }
        });
        target.titleText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'"));
        // titleView is only looked up and not cast, because the field is a plain View; the title
        // bar can be of any view class.
        target.titleView = ((View)finder.findRequiredView(source, R.id.title_bar, "field 'titleView'"));
        target.tabLayout = ((TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'"));
        target.viewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'"));
        target.toolbarLayout = ((CollapsingToolbarLayout)finder.castView((View)finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'"), R.id.toolbar_layout, "field 'toolbarLayout'"));
        target.appBar = ((AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'"));
        target.barRightBtn = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'"), R.id.barRightBtn, "field 'barRightBtn'"));
        // castView fails when the view found at an id is not of the field's type, and names the
        // field in the message.
        target.anpodIvUpv = ((UserPhotoView)finder.castView((View)finder.findRequiredView(source, R.id.anpod_iv_upv, "field 'anpodIvUpv'"), R.id.anpod_iv_upv, "field 'anpodIvUpv'"));
        target.anpodTvUserName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.anpod_tv_user_name, "field 'anpodTvUserName'"), R.id.anpod_tv_user_name, "field 'anpodTvUserName'"));
        target.anpodAporv = ((AuthorPushOrderRecordView)finder.castView((View)finder.findRequiredView(source, R.id.anpod_aporv, "field 'anpodAporv'"), R.id.anpod_aporv, "field 'anpodAporv'"));
        target.anpodIvLiveStatus = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.anpod_iv_live_status, "field 'anpodIvLiveStatus'"), R.id.anpod_iv_live_status, "field 'anpodIvLiveStatus'"));
        target.anpodBtFollow = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.anpod_bt_follow, "field 'anpodBtFollow'"), R.id.anpod_bt_follow, "field 'anpodBtFollow'"));
        // anpodLayoutTop is cast to TableLayout, so the view at anpod_layout_top must be a
        // TableLayout or a subclass of it.
        target.anpodLayoutTop = ((TableLayout)finder.castView((View)finder.findRequiredView(source, R.id.anpod_layout_top, "field 'anpodLayoutTop'"), R.id.anpod_layout_top, "field 'anpodLayoutTop'"));
        target.attention = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.attention, "field 'attention'"), R.id.attention, "field 'attention'"));
        target.funs = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.funs, "field 'funs'"), R.id.funs, "field 'funs'"));
        target.anpodRlvUserBeGoodAt = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.anpod_rlv_user_be_good_at, "field 'anpodRlvUserBeGoodAt'"), R.id.anpod_rlv_user_be_good_at, "field 'anpodRlvUserBeGoodAt'"));
        target.anpodTvUserSign = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.anpod_tv_user_sign, "field 'anpodTvUserSign'"), R.id.anpod_tv_user_sign, "field 'anpodTvUserSign'"));
    }

    @Override
    public void reset(T target)
    {
        // reset clears only the field references; the click listener set on the back button in
        // inject stays attached to the view.
        target.backBtn = null;
        target.titleText = null;
        target.titleView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.barRightBtn = null;
        target.anpodIvUpv = null;
        target.anpodTvUserName = null;
        target.anpodAporv = null;
        target.anpodIvLiveStatus = null;
        target.anpodBtFollow = null;
        target.anpodLayoutTop = null;
        target.attention = null;
        target.funs = null;
        target.anpodRlvUserBeGoodAt = null;
        target.anpodTvUserSign = null;
    }
}
