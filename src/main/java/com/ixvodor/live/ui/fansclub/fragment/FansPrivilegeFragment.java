/*
 * Shows the fan club privilege page. Its rule row opens HtmlActivity with the fan club rule URL,
 * and repeated taps are filtered through ClickUtil.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.constant.WZConstants;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.IntentStart;

public class FansPrivilegeFragment extends BaseFragment {

    ImageView ffpBtRule;
    LinearLayout layoutRule;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_privilege;
    }

    @Override
    protected void initViews() {
        layoutRule.setOnClickListener(v -> {
            // When hasExecute returns false, the tap is ignored and no page is opened.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            startRule();
        });
    }

    private void startRule(){
        // 跳转到规则详情页面
        Bundle bundle = new Bundle();
        bundle.putString("source_page", "粉丝团规则");
        bundle.putString("title", "粉丝团规则");
        bundle.putString("url", WZConstants.URL_FANS_GROUP_RULE);
        IntentStart.star(getActivity(), HtmlActivity.class, bundle);
    }
}
