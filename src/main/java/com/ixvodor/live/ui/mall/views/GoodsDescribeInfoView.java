/*
 * Scrollable goods description that renders the commodity's HTML detail in a WebView inflated from
 * a ViewStub 600 ms after construction. Both the delayed inflation and updateUI call loadHtmlData,
 * which loads only once the WebView exists and detail text is present, so the page appears
 * whichever of the two comes last. Detaching cancels a pending inflation and destroys the WebView.
 */
package com.ixvodor.live.ui.mall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

import com.example.jasonutil.util.StringUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GoodsDetailsInfo;

public class GoodsDescribeInfoView extends NestedScrollView {


    private GoodsDetailsInfo goodsDetailsInfo;
    private WebView htmlWebView;
    private ViewStub viewStub;
    /**
     * Posted once from init and removed on detach, so the stub is not inflated after the view
     * leaves the window.
     */
    Runnable action = () -> initWebView();
    /**
     * Static, so all instances share it, and it stays true after any one of them inflates its
     * WebView.
     */
    public static boolean isInit;

    public GoodsDescribeInfoView(Context context) {
        super(context);
        init(context, null);
    }

    public GoodsDescribeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GoodsDescribeInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }


    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_goods_describe_info, this);
        viewStub = findViewById(R.id.vgdi_view_stub);

        postDelayed(action, 600);
    }

    private void initWebView() {
        htmlWebView = (WebView) viewStub.inflate();
        //设置布局算法
        htmlWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许与js交互
        htmlWebView.getSettings().setJavaScriptEnabled(true);
        // Color 0 is fully transparent, so this view's background shows behind the page.
        htmlWebView.setBackgroundColor(0);

        loadHtmlData();
        isInit = true;
    }


    public void updateUI(GoodsDetailsInfo goodsDetailsInfo) {
        this.goodsDetailsInfo = goodsDetailsInfo;
        // The view becomes visible on every update, even before the WebView exists.
        setVisibility(View.VISIBLE);
        loadHtmlData();
    }

    private void loadHtmlData() {
        if (htmlWebView != null && goodsDetailsInfo != null && !StringUtils.isEmpty(goodsDetailsInfo.getCommodityDetail())) {
            String html = goodsDetailsInfo.getCommodityDetail();
            // Adds an inline style to every img tag so images scale to the page width: <img
            // src=...> becomes <img style='max-width:100%;height:auto;' src=...>.
            html = html.replace("<img", "<img style='max-width:100%;height:auto;'");
            htmlWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(action);
        if (htmlWebView != null){
            htmlWebView.destroy();
        }
    }
}
