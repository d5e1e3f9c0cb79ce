/*
 * Shows a simple follow-list screen with a white, light-style status bar and a fixed title. Its
 * views are bound by ButterKnife right after setContentView, and clicks go to onViewClicked.
 */
package com.ixvodor.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.StateUtils;

public class MyFollowActivity extends AppCompatActivity {
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        // Binding has to follow setContentView, because the injector looks the views up in the
        // layout that was just set.
        ButterKnife.inject(this);

        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this, R.color.white);

        titleText.setText("我的关注");
    }

    /**
     * Only the back button id is handled; clicks on barRightBtn also arrive here but fall through
     * and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }
}
