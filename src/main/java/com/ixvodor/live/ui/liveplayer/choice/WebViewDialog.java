/*
 * Shows a bottom-anchored, cancelable sheet that loads the URL passed to newInstance into an
 * HtmlWebView inside a pull-to-refresh layout. The sheet is 70% of the screen tall with rounded
 * top corners. The WebView is created in code and added to the layout's frame container. A pull
 * calls its again method and ends the refresh at once. Any configuration change, such as a
 * rotation, dismisses the dialog instead of rebuilding it.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.web.HtmlWebView;

public class WebViewDialog extends DialogFragment {
    private View view;
    private String url;
    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private HtmlWebView htmlWebview;
    private FrameLayout fl_content;


    /**
     * The parameter named title is stored under the "url" key, and onViewCreated loads it as the
     * page address.
     */
    public static WebViewDialog newInstance(String title) {
        WebViewDialog bannerThedatreDialog = new WebViewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", title);
        bannerThedatreDialog.setArguments(bundle);
        return bannerThedatreDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕宽度
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        attributes.gravity = Gravity.BOTTOM;
        int windowHeight = dm.heightPixels;
        // The sheet is full width and 70% of the display height: on a 2340-pixel-tall display it
        // is 1638 pixels high.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = (int) (windowHeight * 0.7);
        window.setAttributes(attributes);
        view = inflater.inflate(R.layout.dialog_web_view, container, false);
        // Outline clipping needs API 21, so older devices get square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            setBannerRound(view, SizeUtils.dp2px(15));
        }
        return view;
    }

    /***
     * 弹框的圆角
     * @param view
     * @param radius
     */
    public static void setBannerRound(View view, float radius)
    {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline rectangle extends radius pixels below the view, so the bottom
                // corners fall outside the visible area and only the top two appear rounded.
                outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight()+ radius), radius);
            }
        });
        // Without clipping to the outline, the provider would only shape shadows and not the drawn
        // content.
        view.setClipToOutline(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The url is read before initView, which hands it to the WebView.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        initView();
        initRefreshLayout();
    }

    /**
     * 创建subView
     */
    private void initView() {
        mContext = getActivity();
        refreshLayout = this.view.findViewById(R.id.refreshLayout);
        fl_content = this.view.findViewById(R.id.fl_content);
        // 添加WebView
        htmlWebview = new HtmlWebView(mContext);
        fl_content.addView(htmlWebview);
        // 不启用AndroidBug5497适配
        htmlWebview.isAndroidBug5497Workaround(false);
        // 设置h5的网址
        htmlWebview.setHtml5Url(url);
    }

    // 下拉刷新
    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // finishRefresh is called right after again(), so the spinner stops without waiting for
        // the page to load.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            htmlWebview.again();
            refreshLayout1.finishRefresh();
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window size was computed from the old display metrics, so the dialog is closed
        // rather than left at that size.
        dismiss();
    }
}
