/*
 * Shows the mall screen with a white title bar and the title "生活". It loads the call center icon
 * with Glide and runs ShowAdvert's check with mark 14. The back button closes the screen and the
 * icon opens CallCenterActivity.
 */
package com.ixvodor.live.ui.mall;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.homepage.ShowAdvert;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.StateUtils;

/**
 * 商城
 */
public class MallActivity extends BaseActivity {

    ImageView amBtCallCenter;
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    ConstraintLayout titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initListener();
    }

    private void initView(){
        // Dark status bar icons are chosen to go with the white status bar color, so they stay
        // readable.
        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this,R.color.white);
        titleText.setText("生活");
        titleText.setTextColor(Color.BLACK);
        titleView.setBackgroundResource(R.color.white);

        // Glide binds the image request to this activity's lifecycle.
        Glide.with(this).load(R.mipmap.call_center_logo_2).into(amBtCallCenter);

        ShowAdvert showAdvert = new ShowAdvert(this);
        showAdvert.checkShowAdvertMark(14);
    }

    private void initListener() {
        backBtn.setOnClickListener(v -> finish());
        amBtCallCenter.setOnClickListener(v -> IntentStart.star(this, CallCenterActivity.class));
    }

    private void initData() {

    }
}
