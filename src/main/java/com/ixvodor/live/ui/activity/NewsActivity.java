/*
 * Shows the news page with a bar set up by setBar and a fixed 资讯 title. Views are bound by
 * ButterKnife after super.onCreate, and a click on the back area closes the screen.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;

//资讯
public class NewsActivity extends BaseActivity {
    LinearLayout llBack;
    TextView tv_title_top;



    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, NewsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns; llBack and tv_title_top stay null
        // until this call.
        ButterKnife.inject(this);
    }

    @Override
    protected void init() {
        setBar();
        setTvTitleTop("资讯");
    }


    /**
     * Only the ll_back id is handled, which is the single view the injector routes here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }
}
