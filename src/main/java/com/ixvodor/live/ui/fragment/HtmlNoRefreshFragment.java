package com.ixvodor.live.ui.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A web tab without pull-to-refresh, for pages that scroll themselves (the data centre).
 */
public class HtmlNoRefreshFragment extends HtmlFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnableRefresh(false);
    }
}
