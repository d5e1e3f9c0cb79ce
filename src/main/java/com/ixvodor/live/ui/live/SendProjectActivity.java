/*
 * Hosts SendProjectFragment under a titled bar.
 */
package com.ixvodor.live.ui.live;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;

/**
 * 发布方案页：标题栏加发单页（SendProjectFragment）
 */
public class SendProjectActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_project;
    }

    @Override
    protected void init() {
        setBar();
        setTvTitleTop("发布方案");
        // Skips adding a fragment when the fragment manager has already restored one after
        // recreation, so only one form exists.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new SendProjectFragment())
                    .commit();
        }
    }
}
