/*
 * Hosts an HtmlWebView inside the flWeb frame and shapes the screen from intent extras. init reads
 * the url, the two titles and source_page, builds the web view, sets up pull-to-refresh and
 * registers for EventBus messages. The web view calls back through OnHtmlListener to set the
 * title, toggle the close button, turn off refresh and request files. File requests are kept as
 * pending callbacks and answered in onActivityResult. Share results and reload requests arrive as
 * MessageEvents on the main thread, and onDestroy detaches and destroys the web view and
 * unregisters from the bus.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.ui.widget.web.HtmlWebView;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HtmlCYJActivity extends BaseActivity implements HtmlWebView.OnHtmlListener {
    HtmlWebView htmlWebview;
    private String html5Url;
    private String html_title;
    /**
     * 关闭webview按钮
     */
    ImageView ivFinish;
    private String source_page;
    /**
     * Results with RESULT_OK are matched against this code in afterFileChooseGoing; an OK result
     * with any other code is ignored.
     */
    private static final int CHOOSE_REQUEST_CODE = 0x9001;

    FrameLayout flWeb;
    /**
     * Only one of these two is normally set per chooser request. Each is answered once and then
     * set back to null, so a stale callback is never called twice.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * When non-empty, show_title overrides every other title source, both here and in setTitle.
     */
    private String show_title = null;
    private LoadingProgressDialog mLoadingProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_white_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar(true);
    }

    @Override
    protected void init() {
        // initIntent must come first, because initView reads html5Url, the titles and source_page.
        initIntent();
        initView();
        // EventBus throws when a subscriber registers twice, so the check lets init run again
        // without failing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }


    private void initIntent() {
        Bundle b = this.getIntent().getExtras();
        // Without extras every string field stays null, so setHtml5Url then receives a null url.
        if (b == null) return;
        show_title = b.getString("SHOW_TITLE");
        source_page = b.getString("source_page");
        html5Url = b.getString("url");
        html_title = b.getString("title");
        Log.e("SHOW_TITLE",show_title+"---"+html_title+"----"+html5Url);

    }

    private void initView() {
        setBar();
        // The web view is built in code and added to flWeb rather than inflated, which is why
        // onDestroy has to remove it from its parent.
        htmlWebview = new HtmlWebView(this);
        flWeb.addView(htmlWebview);
        htmlWebview.setOnHtmlListener(this);
        htmlWebview.setHtml5Url(html5Url);

        initRefreshLayout();

        if (!TextUtils.isEmpty(html_title)) {
            setTvTitleTop(html_title);
        }
        // This runs after the html_title call, so show_title wins. For example, title "A" with
        // SHOW_TITLE "B" shows "B".
        if (!TextUtils.isEmpty(show_title)) {
            setTvTitleTop(show_title);
        }
        // Only this one source_page value makes the right button visible; tapping it calls
        // showDrawRecord.
        if (source_page!=null&&TextUtils.equals(source_page,"抽奖")){
            rightTextBtn.setVisibility(View.VISIBLE);
        }

    }

    SmartRefreshLayout refreshLayout;

    TextView rightTextBtn;

    private void initRefreshLayout() {
        // Three source_page values turn off both pull-to-refresh and load-more. Any other value,
        // including null, keeps the layout's settings, apart from nested scroll, which is always
        // turned off.
        if (source_page!=null&&TextUtils.equals(source_page,"抽奖")) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        if (source_page!=null&&TextUtils.equals(source_page,"穿云箭打赏榜")) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        if (source_page!=null&&TextUtils.equals(source_page,"小助手在线咨询")) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                htmlWebview.again();
                // The refresh animation ends right after again() is called, without waiting for
                // the page to load.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Handles taps on all four views bound by the injector, telling them apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                //直接关闭 Webview 界面
                finish();
                break;
            case R.id.iv_more:
                share();
                break;
            case R.id.ll_back:
                //回退 Webview 界面
                if (htmlWebview.getCanGoBack()) {
                    htmlWebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.rightTextBtn:
                htmlWebview.showDrawRecord();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // A new loading dialog is created on every share. Events 8 to 10 hide it once share() has
        // run.
        mLoadingProgressDialog  = new LoadingProgressDialog(this, R.style.LoadingProgressDialog2);
        mLoadingProgressDialog.createDialog();
        ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(), false);
        shareDialog.initData().showAtLocation().setListOnClick(new ShareDialog.ListOnClick() {

            @Override
            public void onClickItem(int position) {
                // Every position except 5 shows the loading dialog before sharing, and it stays up
                // until event 8, 9 or 10 hides it.
                if (position != 5) {
                    mLoadingProgressDialog.showDialog();
                }
                // The title, description and image passed here are fixed strings, not values from
                // html5Url or the page.
                shareDialog.goShare(HtmlCYJActivity.this, "http://live-test.example", "标题", "描述", "图片地址", position);
            }

        });
    }

    /**
     * Runs on the main thread because each branch touches the web view, dialogs or toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        switch (event.getMsgId()) {
            // Events 6 and 7 both reload the current page.
            case 6:
            case 7:
                // 重新加载网页
                htmlWebview.again();
                break;
            case 53:
                htmlWebview.changeQuizData();
                break;
            case 8:
                // 分享成功
                if (mLoadingProgressDialog != null) mLoadingProgressDialog.hideDialog();
                ToastUtils.show(this,getString(R.string.share_success));
                break;
            case 9:
                // 分享失败
                if (mLoadingProgressDialog != null) mLoadingProgressDialog.hideDialog();
                // Joining with "" turns a null error into the text "null" rather than passing null
                // on.
                ToastUtils.show(this,"" + event.getError());
                break;
            case 10:
                // 分享取消
                if (mLoadingProgressDialog != null) mLoadingProgressDialog.hideDialog();
                ToastUtils.show(this,getString(R.string.share_cancel));
                break;
        }
    }


    /**
     * Called by the web view after navigation. The close button shows only while there is history,
     * because then ll_back goes back a page and ivFinish is the one way to leave at once.
     */
    @Override
    public void goBack() {
        if (htmlWebview.getCanGoBack()) {
            ivFinish.setVisibility(View.VISIBLE);
        } else {
            ivFinish.setVisibility(View.GONE);
        }
    }

    /**
     * The page's own title is used only when no title extra was given, and a non-empty show_title
     * replaces either one.
     */
    @Override
    public void setTitle(String title) {
        if (TextUtils.isEmpty(html_title)) {
            setTvTitleTop(title);
        } else {
            setTvTitleTop(html_title);
        }
        if(!TextUtils.isEmpty(show_title)){
            setTvTitleTop(""+show_title);
        }
    }

    @Override
    public void setShareView(boolean isShowShareView) {

    }


    /**
     * Keeps the multi-file callback until onActivityResult answers it; fileChooserParams are not
     * used.
     */
    @Override
    public void onMyShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadFiles = uploadFile;
        openFileChooseProcess();
    }

    @Override
    public void openMyFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        this.uploadFile = uploadFile;
        openFileChooseProcess();
    }

    @Override
    public void disableFresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }


    /**
     * Offers any openable file of any type, so the acceptType and capture from the page have no
     * effect on the picker.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        afterFileChooseGoing(requestCode, resultCode, intentResult);
    }


    private void afterFileChooseGoing(int requestCode, int resultCode, Intent intentResult) {
        // On OK only the single Uri from getData is passed on, and the array callback gets it
        // wrapped. A null intent gives the array callback one null element, [null].
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (null != uploadFile) {
                    Uri result = intentResult == null ? null : intentResult.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    Uri result = intentResult == null ? null : intentResult.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (htmlWebview != null) {
            // The web view is removed from flWeb first. Then loading stops and JavaScript is
            // turned off, and history, content and child views are cleared before destroy.
            ViewParent parent = htmlWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(htmlWebview);
            }
            htmlWebview.getWebView().stopLoading();

            htmlWebview.getWebView().getSettings().setJavaScriptEnabled(false);
            htmlWebview.getWebView().clearHistory();
            htmlWebview.getWebView().clearView();
            htmlWebview.getWebView().removeAllViews();
            htmlWebview.getWebView().destroy();
        }
        super.onDestroy();
        // Unregistering here pairs with the register call in init, so no more events reach the
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
