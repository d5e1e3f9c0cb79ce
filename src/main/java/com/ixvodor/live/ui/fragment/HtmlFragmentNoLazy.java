package com.ixvodor.live.ui.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A web page that loads its "url" argument as soon as its view exists, for pages shown at once
 * (the room's data tabs, the plan list).
 */
public class HtmlFragmentNoLazy extends HtmlFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrl();
    }

    @Override
    protected void lazyLoad() {
    }
}
