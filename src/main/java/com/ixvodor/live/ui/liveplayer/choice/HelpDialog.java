/*
 * Bottom-anchored dialog fragment that lists up to three customer-service images and, when one is
 * tapped, opens that entry's page in an embedded WebView in place of the menu. onViewCreated sizes
 * the window to the space left below a 16:9 player area, then looks up the views, requests the
 * service list, shows or hides the add-to-home-screen row and configures the WebView. A shortcut
 * result is reported either from the click handler or from the ShortcutV2 callbacks, whose
 * listener is registered in initAddHelper and removed in onDestroyView. File-upload callbacks from
 * pages are held in fields until onActivityResult answers or cancels them.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.example.jasonutil.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.dratador.shortcut.ShortcutUtil;
import com.dratador.shortcut.core.ShortcutV2;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.CallCenterBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlCSJumpActivity;
import com.ixvodor.live.ui.activity.LittleHelperActivity;
import com.ixvodor.live.ui.adapter.HelpImageAdapter;
import com.ixvodor.live.ui.widget.web.HtmlWebView;
import com.ixvodor.live.ui.widget.web.WebJsPrompt;
import com.ixvodor.live.utils.AndroidBug5497Workaround;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HelpDialog extends DialogFragment implements ShortcutV2.Callback, HtmlWebView.OnHtmlListener{

    /**
     * Network helper used by getCallCenterURL to fetch the service list.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Entries are appended on each successful response and never cleared, so repeated calls
     * accumulate duplicates.
     */
    private List<CallCenterBean.CustomerServiceInfo> itemList = new ArrayList<>();

    private View view;
    private Window window;    //得到对话框
    /**
     * Kept after onViewCreated so the zoom button can change the height and reapply the same
     * attributes.
     */
    private WindowManager.LayoutParams wlp;

    private Context mContext;

    /**
     * Puts the header height in the fragment arguments, where it survives re-creation.
     * onViewCreated reads it back and falls back to 0 if it is absent.
     */
    public static HelpDialog newInstance(int headInfoHeight) {
        HelpDialog fragmentDialog = new HelpDialog();
        Bundle args = new Bundle();
        args.putInt("headInfoHeight", headInfoHeight);
        fragmentDialog.setArguments(args);
        return fragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is attached, which is
        // why this runs here rather than in onViewCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置空白区域可以点击
        getDialog().setCanceledOnTouchOutside(true);
        //设置点击返回键可以取消
        getDialog().setCancelable(true);
        view = inflater.inflate(R.layout.dialog_help, container, false);
        return view;
    }

    private DisplayMetrics dm;// 屏幕尺寸

    private LinearLayout helpHead;
    private NestedScrollView menuNs;

    // 播放器头部信息的本体高度,用与兼容手机上显示高度问题
    private int headInfoHeight;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Read before the height calculation below, which subtracts it.
            headInfoHeight = getArguments().getInt("headInfoHeight", 0);
        }
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        /*去掉Dialog默认的padding*/
        window.getDecorView().setPadding(0, 0, 0, 0);
        wlp = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog, such as the player, undimmed.
        wlp.dimAmount=0f;

        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 取得窗口属性
        /*设置Dialog的宽高*/
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height of a full-width 16:9 player. For example, a width of 1080 px gives 1080 * 9 / 16
        // = 607.5, which is truncated to 607.
        int playerHight = (int) (dm.widthPixels * 9f / 16f);

        // The dialog takes what is left below the player, the header and the status bar. For
        // example, 2340 - 607 - 150 - 80 = 1503 px. No lower bound is applied to the result.
        wlp.height = dm.heightPixels - playerHight - headInfoHeight - BarUtils.getStatusBarHeight();
        window.setAttributes(wlp);

        // initView must run first: it assigns mContext and the view fields that every later step
        // dereferences.
        initView();
        initRecyclerView();
        getCallCenterURL();
        initAddHelper();
        initWebView();
    }

    /**
     * Package-private, because the injector in the same package assigns these fields directly.
     * initView also sets them with findViewById.
     */
    ConstraintLayout llCallCenterMain1, llCallCenterMain2, llCallCenterMain3;
    ImageView iv_1_1;
    ImageView iv_1_2, iv_2_2;
    /**
     * The second number is the list size an image is used for, and the first is its position. For
     * example, with two entries, iv_1_2 shows entry 0 and iv_2_2 shows entry 1.
     */
    ImageView iv_1_3, iv_2_3, iv_3_3;

    private ImageView backBtn, zoomBtn, closeBtn;
    private TextView addDesktop;
    private View accLine;
    private LinearLayout accLayoutAddHelper;

    private WebView wv;
    /**
     * Flipped by the zoom button. It starts false, so the dialog first opens at the reduced
     * height.
     */
    private boolean isFullScreen = false;

    private void initView() {

        mContext = getActivity();
        llCallCenterMain1 = view.findViewById(R.id.ll_call_center_main_1);
        llCallCenterMain2 = view.findViewById(R.id.ll_call_center_main_2);
        llCallCenterMain3 = view.findViewById(R.id.ll_call_center_main_3);

        iv_1_1 = view.findViewById(R.id.iv_1_1);
        iv_1_2 = view.findViewById(R.id.iv_1_2);
        iv_2_2 = view.findViewById(R.id.iv_2_2);
        iv_1_3 = view.findViewById(R.id.iv_1_3);
        iv_2_3 = view.findViewById(R.id.iv_2_3);
        iv_3_3 = view.findViewById(R.id.iv_3_3);

        menuNs = view.findViewById(R.id.menuNs);
        helpHead = view.findViewById(R.id.helpHead);
        backBtn = view.findViewById(R.id.backBtn);
        zoomBtn = view.findViewById(R.id.zoomBtn);
        closeBtn = view.findViewById(R.id.closeBtn);
        addDesktop = view.findViewById(R.id.addDesktop);
        accLine = view.findViewById(R.id.accLine);
        accLayoutAddHelper = view.findViewById(R.id.accLayoutAddHelper);

        wv = view.findViewById(R.id.wv);

        // On API levels below 25, a true result is the only success signal, so addSuccess is
        // called here. On 25 and above, success arrives through the ShortcutV2 callbacks instead.
        // A false result or an exception reports failure on any version.
        addDesktop.setOnClickListener(view -> {

            try {
                boolean result = ShortcutUtil.addShortcut(getActivity(), R.mipmap.icon_logo_s, HELPER_NAME, LittleHelperActivity.class, HELPER_ID);
                // 快捷方式添加成功：安卓7.1（25）及以上系统，为回调,其他为此处
                if (Build.VERSION.SDK_INT < 25 && result) {
                    addSuccess();
                }

                if (result == false) {
                    addError();
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                addError();
            }

        });

        closeBtn.setOnClickListener(view -> {
            dismiss();
        });

        // Each tap switches between full window height and the reduced height, which is recomputed
        // from the stored metrics in the same way as in onViewCreated.
        zoomBtn.setOnClickListener(view -> {
            isFullScreen = !isFullScreen;
            zoomBtn.setSelected(isFullScreen);

            if (isFullScreen) {
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

            }
            else {
                int playerHight = (int) (dm.widthPixels * 9f / 16f);
                wlp.height = dm.heightPixels - playerHight - headInfoHeight - BarUtils.getStatusBarHeight();

            }
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);

        });

    }


    /**
     * The same id and name are used both when adding the shortcut and when checking whether it
     * exists, so the two must stay in step.
     */
    public static final String HELPER_ID = "helper";
    public static final String HELPER_NAME = "王者小助手";

    private void initAddHelper() {

        try {
            // 检查图标是否存在
            boolean isAdd = ShortcutUtil.isShortCutExist(mContext, HELPER_NAME, HELPER_ID);
            // The add row and its divider are hidden together once the shortcut is present.
            accLine.setVisibility(isAdd ? View.GONE : View.VISIBLE);
            accLayoutAddHelper.setVisibility(isAdd ? View.GONE : View.VISIBLE);

            //快捷方式添加成功：安卓7.1及以上系统才有回调
            ShortcutV2.get().addPinShortcutListener(this);
        }
        catch (Exception e) {
            // If the existence check throws, the listener registration above is skipped, so only
            // the synchronous result from the click handler is reported.
            e.printStackTrace();
        }

    }

    /**
     * Hides the same row and divider that initAddHelper hides when the shortcut already exists.
     */
    private void addSuccess() {
        ToastUtils.show(mContext, "添加成功，请去桌面查看！");
        accLine.setVisibility(View.GONE);
        accLayoutAddHelper.setVisibility(View.GONE);
    }

    private void addError() {
        ToastUtils.show(mContext, "添加失败");
    }


    /**
     * Parses the response into NetJsonBean<CallCenterBean> and shows the container that matches
     * the list size. For example, two entries show llCallCenterMain2, filled by iv_1_2 and iv_2_2.
     * An empty list or more than three entries leaves all three containers as the layout defines
     * them, and a failed request is ignored.
     */
    public void getCallCenterURL() {
        mAnchorImpl.getCallCenterURL("800", new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // the nested beans.
                Type t = new TypeToken<NetJsonBean<CallCenterBean>>() {
                }.getType();
                NetJsonBean<CallCenterBean> bean = (NetJsonBean<CallCenterBean>) GsonTool.json2Bean(json, t);
                if (bean != null && bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().getCustomerServiceInfoList() != null) {
                        itemList.addAll(bean.getData().getCustomerServiceInfoList());
                    }
                    if (bean != null) {
                        Log.e("getcallCenterURL", "---" + json);

                        if (bean.getData() != null && bean.getData().getCustomerServiceInfoList() != null) {
                            // Each branch sets all three containers explicitly, so only the
                            // matching one is visible.
                            if (1 == bean.getData().getCustomerServiceInfoList().size()) {
                                llCallCenterMain1.setVisibility(View.VISIBLE);
                                llCallCenterMain2.setVisibility(View.GONE);
                                llCallCenterMain3.setVisibility(View.GONE);

                                setView(iv_1_1, bean.getData().getCustomerServiceInfoList().get(0));
                                
                            } else if (2 == bean.getData().getCustomerServiceInfoList().size()) {
                                llCallCenterMain1.setVisibility(View.GONE);
                                llCallCenterMain2.setVisibility(View.VISIBLE);
                                llCallCenterMain3.setVisibility(View.GONE);

                                setView(iv_1_2, bean.getData().getCustomerServiceInfoList().get(0));
                                setView(iv_2_2, bean.getData().getCustomerServiceInfoList().get(1));

                            } else if (3 == bean.getData().getCustomerServiceInfoList().size()) {
                                llCallCenterMain1.setVisibility(View.GONE);
                                llCallCenterMain2.setVisibility(View.GONE);
                                llCallCenterMain3.setVisibility(View.VISIBLE);

                                setView(iv_1_3, bean.getData().getCustomerServiceInfoList().get(0));
                                setView(iv_2_3, bean.getData().getCustomerServiceInfoList().get(1));
                                setView(iv_3_3, bean.getData().getCustomerServiceInfoList().get(2));
                            }
                        }

                    }
                }


            }

            @Override
            public void onFault(String err) {
            }
        }));
    }

    private HelpImageAdapter mAdapter;

    private void initRecyclerView() {
    }

    /**
     * Removes the listener added in initAddHelper, so shortcut callbacks stop reaching this
     * fragment after its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ShortcutV2.get().removePinShortcutListener(this);
    }

    @Override
    public void onSyncCreate(boolean hasExist) {
        if (!hasExist)
            addError();
    }

    /**
     * Asynchronous creation is treated as success without checking the id, label or message.
     */
    @Override
    public void onAsyncCreate(@NonNull String id, @NonNull String label, @NonNull String message) {
        addSuccess();
    }

    @Override
    public void onSyncAutoCreate(boolean userAllow) {
        if (userAllow)
            addSuccess();
        else
            addError();
    }

    @Override
    public void onAsyncAutoCreate(boolean allow,
                                  @NonNull String id,
                                  @NonNull String label,
                                  @Nullable String message
    ) {
        if (allow)
            addSuccess();
        else
            addError();
    }


    private void addJs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this fragment to page scripts under the name "app", only on API 17 and
            // above.
            wv.addJavascriptInterface(this, "app");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript, DOM storage and network images are enabled, and file access is disabled,
        // before any page is loaded.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setAllowFileAccess(false);
        wv.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setBlockNetworkImage(false);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Both clients are installed here, before setView can load any URL.
        iniData();
        addJs();

        // 添加点击事件监听
        backBtn.setOnClickListener(view -> {
            backBtn.setVisibility(View.GONE);
            menuNs.setVisibility(View.VISIBLE);
            wv.setVisibility(View.GONE);
        });

        // onJsPrompt gives prompt messages to this object before the default handling.
        webJsPrompt = new WebJsPrompt(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the WebView follows the app's debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        wv.getSettings().setUserAgentString(wv.getSettings().getUserAgentString() + "kinglive/Android");
        // A fixed 100 percent text zoom keeps the system font size setting from rescaling page
        // text.
        wv.getSettings().setTextZoom(100);

        // The flag defaults to false, so setAndroidBug5497Workaround has to be called before
        // onViewCreated for this to run.
        if (isAndroidBug5497Workaround) {
            AndroidBug5497Workaround.assistActivity(getActivity());
        }


    }

    /**
     * Set when a main-frame load fails, and cleared by the string-based override.
     */
    public boolean isError = false;

    @Override
    public void goBack() {
    }

    private void iniData() {
        // Every navigation a page attempts is handed to HtmlCSJumpActivity with the URL in the
        // "url" extra. Returning true stops the WebView from loading it itself, so only URLs
        // passed to loadUrl load in place.
        wv.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();

                Log.e("onShowFileChooser", "shouldOverrideUrlLoading1");
                try {
                    Intent intent = new Intent(mContext, HtmlCSJumpActivity.class);
                    // Concatenating with "" turns a null Uri into the text "null" instead of a
                    // null extra.
                    intent.putExtra("url", "" + uri);
                    mContext.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("onShowFileChooser", "shouldOverrideUrlLoading");
                LogUtil.log("网页链接：" + url);
                try {
                    Intent intent = new Intent(mContext, HtmlCSJumpActivity.class);
                    intent.putExtra("url", "" + url);
                    mContext.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                isError = false;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("onShowFileChooser", "onPageFinished");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e("onShowFileChooser", "onReceivedHttpError");
                // Failures of subresources such as images are ignored; only the main frame sets
                // isError.
                if (request.isForMainFrame()) {
                    isError = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("onShowFileChooser", "onReceivedError");
                // From API 23, the request-based overload below handles errors, so this one
                // returns early to avoid handling the same error twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                isError = true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.e("onShowFileChooser", "onReceivedError");
                    // The main-frame check keeps subresource failures from marking the page as
                    // failed.
                    if (request.isForMainFrame()) {
                        isError = true;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, @Nullable Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onShowFileChooser", "onPageStarted");
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("onShowFileChooser", "onProgressChanged");

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("onShowFileChooser", "onReceivedTitle");

                if (view == null) return;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("502 Bad Gateway")) {
                    } else if (title.contains("异常捕获")) {
                    }
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.e("onShowFileChooser", "onJsPrompt");
                // Prompts that webJsPrompt handles are consumed; all others fall through to the
                // default behaviour.
                if (webJsPrompt != null) {
                    if (webJsPrompt.handleJsInterface(message, result)) {
                        return true;
                    }
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.e("onShowFileChooser", "onJsConfirm");
                // A native dialog that cannot be cancelled, so the page's script always gets
                // confirm or cancel from one of the two buttons.
                AlertDialog.Builder b = new AlertDialog.Builder(mContext);
                b.setTitle("操作提示");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm());
                b.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel());
                b.setCancelable(false);
                b.create().show();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("onShowFileChooser", "onJsAlert");
                return super.onJsAlert(view, url, message, result);
            }

            // Forwards single-file chooser requests to openMyFileChooser.
            public void openFileChooser(@NonNull ValueCallback<Uri> uploadFile, @NonNull String acceptType, String capture) {
                Log.e("onShowFileChooser", "openMyFileChooser 4.1.1");
                HelpDialog.this.openMyFileChooser(uploadFile, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                Log.e("onShowFileChooser", "onShowFileChooser");
                // The callback is stored for afterFileChooseGoing. Returning true tells the
                // WebView the app will answer it.
                uploadFiles = callback;
                openFileChooseProcess();
                return true;
            }


        });

    }

    private ValueCallback<Uri> uploadFile;

    private ValueCallback<Uri[]> uploadFiles;

    private void openFileChooseProcess() {
        // Offers any openable file type through a system chooser and routes the result back to
        // this fragment.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        HelpDialog.this.startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
    }

    private static final int CHOOSE_REQUEST_CODE = 0x9001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        afterFileChooseGoing(requestCode, resultCode, i);
    }

    /**
     * On RESULT_OK with this request code, each pending callback receives the picked Uri and is
     * cleared. uploadFiles gets it as a one-element array, which holds null if no data came back.
     * On RESULT_CANCELED, both receive null whatever the request code. Any other result code
     * leaves them pending.
     */
    private void afterFileChooseGoing(int requestCode, int resultCode, Intent data) {

        if (resultCode == getActivity().RESULT_OK) {
            Log.e("onShowFileChooser", "[" + requestCode + "]");
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (uploadFile != null) {
                    Log.e("onShowFileChooser", uploadFile.toString());
                    Uri result = data == null ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;

                }
                if (uploadFiles != null) {
                    Uri result = data == null ? null : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == getActivity().RESULT_CANCELED) {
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




    private WebJsPrompt webJsPrompt;

    private boolean isAndroidBug5497Workaround = false;

    /**
     * Bug5497Workaround(适用于全屏拉伸至键盘而定)
     ***/
    public void setAndroidBug5497Workaround(boolean androidBug5497Workaround) {
        // Only takes effect if it is set before initWebView runs.
        isAndroidBug5497Workaround = androidBug5497Workaround;
    }


    /**
     * Wipes all cookies and all web storage, so each service page opened from setView starts
     * without earlier session data. On API 21 and above, flush persists the removal; older
     * versions sync through CookieSyncManager.
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(mContext);
        CookieManager cm = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.removeSessionCookies(null);
            cm.removeAllCookie();
            cm.flush();
        } else {
            cm.removeSessionCookies(null);
            cm.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        WebStorage.getInstance().deleteAllData();
    }

    @Override
    public void onMyShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {

    }

    @Override
    public void onSyncUpdate(boolean b) {

    }

    @Override
    public void disableFresh() {

    }

    @Override
    public void setShareView(boolean b) {

    }

    @Override
    public void openMyFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {

    }

    @Override
    public void setTitle(String s) {

    }

    /**
     * Callback contract covering page start, progress, finish, title, error and the two
     * file-chooser entry points.
     */
    interface OnWebViewListeren {
        void onPageStarted();

        void onProgressChanged(int progress);

        void onPageFinished(String title);

        void onReceivedTitle(String title);

        void onError();

        void onMyShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, @Nullable WebChromeClient.FileChooserParams params);

        void openMyFileChooser(ValueCallback<Uri> valueCallback, String s, String s1);

    }

    /**
     * Loads the entry's image with Glide, showing the same white circle while loading, on error
     * and for a null URL. A tap opens the entry's service URL in the embedded WebView only when
     * the URL is non-empty and starts with "http"; otherwise the tap does nothing.
     */
    private void setView(ImageView imageView, CallCenterBean.CustomerServiceInfo mCustomerServiceInfo) {
        Glide.with(mContext)
                .load(mCustomerServiceInfo.getServiceImgUrl())
                .error(R.drawable.circle_fill_white)
                .placeholder(R.drawable.circle_fill_white)
                .fallback(R.drawable.circle_fill_white)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mCustomerServiceInfo.getServiceUrl()) && mCustomerServiceInfo.getServiceUrl().startsWith("http")
                ) {
                    if (mCustomerServiceInfo.getServiceUrl().startsWith("http")) {
                        // Cookies are cleared before each load; then the menu is swapped for the
                        // WebView and the back button is shown.
                        clearCookies();
                        wv.loadUrl(mCustomerServiceInfo.getServiceUrl());
                        backBtn.setVisibility(View.VISIBLE);
                        menuNs.setVisibility(View.GONE);
                        wv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
