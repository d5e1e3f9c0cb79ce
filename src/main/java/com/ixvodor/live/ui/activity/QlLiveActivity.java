/*
 * A simple page with a white light status bar, a fixed title and a back button that closes it.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.utils.StateUtils;

public class QlLiveActivity extends BaseActivity {
    /**
     * These fields are package-private so the generated injector can assign them. They must be
     * bound before init reads titleText.
     */
    ImageView backBtn;
    TextView titleText;
    private Context mContext;

    @Override
    protected void init() {
        mContext = this;
        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this,R.color.white);
        titleText.setText("清流直播");
    }

    public void onViewClicked(View view) {
        // Only the back button is handled; clicks from any other view id do nothing.
        if (view.getId() == R.id.backBtn) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ql_live;
    }
}
