/*
 * Shows one web page as a pager tab. Each new view builds its own HtmlWebView inside fl_web, and
 * the base class calls lazyLoad the first time the tab is visible. onDestroyView detaches and
 * destroys that web view, so the next view starts fresh and loads again.
 */
package com.ixvodor.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.web.HtmlWebView;

/**
 * A web page as a pager tab: the "url" argument, loaded when the tab is first shown. Pulling down
 * loads it again.
 */
public class HtmlFragment extends AbstractLazyFragment {

    protected HtmlWebView htmlWebview;
    protected SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_html, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A new web view per view; it is built in code, not taken from the layout.
        htmlWebview = new HtmlWebView(getActivity());
        htmlWebview.isAndroidBug5497Workaround(false);
        ((FrameLayout) view.findViewById(R.id.fl_web)).addView(htmlWebview);
        refreshLayout.setEnableLoadMore(false);
        // The refresh indicator ends as soon as the reload starts; it does not wait for the page
        // to finish.
        refreshLayout.setOnRefreshListener(layout -> {
            htmlWebview.again();
            layout.finishRefresh();
        });
        return view;
    }

    @Override
    protected void lazyLoad() {
        loadUrl();
    }

    protected void loadUrl() {
        Bundle arguments = getArguments();
        // Missing arguments pass a null url to the web view.
        htmlWebview.setHtml5Url(arguments == null ? null : arguments.getString("url"));
    }

    @Override
    public void onDestroyView() {
        // Detached from fl_web before destroy so it no longer hangs in the view tree.
        ViewGroup parent = (ViewGroup) htmlWebview.getParent();
        if (parent != null) {
            parent.removeView(htmlWebview);
        }
        htmlWebview.getWebView().destroy();
        super.onDestroyView();
    }
}
