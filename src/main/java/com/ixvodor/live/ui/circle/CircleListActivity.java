/*
 * Shows CircleListFragment in the circle_list container, passing it the circle type read from the
 * CIRCLE_TYPE intent extra. The screen title is also chosen from that type, with white status-bar
 * styling applied in onCreate.
 */
package com.ixvodor.live.ui.circle;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;

/**
 * 圈子列表
 */

public class CircleListActivity extends BaseActivity {

    public static final String CIRCLE_TYPE = "circleType";

    /**
     * 3 remains only if getIntent returns null; an intent without the extra gives 1.
     */
    private int mCircleType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected void init() {

        // Reads mCircleType, so the title is right only if getIntentData has already run. Type 1
        // gets the circle-list title, 3 the choose-circle title, and any other value leaves the
        // title unchanged.
        if (mCircleType == 1) {
            setTitle("圈子列表");
        } else if (mCircleType == 3) {
            setTitle("选择圈子");
        }

        initFragment();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            mCircleType = getIntent().getIntExtra(CIRCLE_TYPE, 1);
        }
    }

    private void initFragment() {
        // A fragment already in the container, such as one restored after the activity is
        // recreated, is kept, so no duplicate is added.
        if (getSupportFragmentManager().findFragmentById(R.id.circle_list) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.circle_list, CircleListFragment.newInstance(mCircleType));
        // Lets the commit go through even after the activity's state has been saved, instead of
        // throwing.
        transaction.commitAllowingStateLoss();
    }

}
