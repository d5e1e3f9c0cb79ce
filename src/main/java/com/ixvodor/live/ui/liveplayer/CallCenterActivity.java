/*
 * Shows the customer-service screen. init, through iniView, asks AnchorImpl for the service list
 * and shows the one-, two- or three-icon layout that matches the entry count. setView loads each
 * icon and, on a tap, opens its http link in HtmlCSActivity after wiping cookies and web storage.
 * The screen also offers a home-screen shortcut to LittleHelperActivity; that row is hidden once
 * the shortcut exists or is added, and add results arrive either from the add call itself or
 * through the ShortcutV2.Callback methods. onCreate registers with EventBus and the shortcut
 * listener, and onDestroy removes both.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dratador.shortcut.ShortcutUtil;
import com.dratador.shortcut.core.ShortcutV2;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.MyCustomerServiceInfo;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlCSActivity;
import com.ixvodor.live.ui.activity.LittleHelperActivity;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCenterActivity extends BaseActivity implements ShortcutV2.Callback {

    /**
     * The existence check in initAddHelper and the add call in init use this name and id pair, so
     * the two must change together.
     */
    public static final String HELPER_NAME = "王者小助手";
    public static final String HELPER_ID = "helper";


    @InjectView(R.id.ll_call_center_main_1)
    ConstraintLayout llCallCenterMain1;
    @InjectView(R.id.ll_call_center_main_2)
    ConstraintLayout llCallCenterMain2;
    @InjectView(R.id.ll_call_center_main_3)
    ConstraintLayout llCallCenterMain3;
    public int mark = 0;
    @InjectView(R.id.iv_1_1)
    ImageView iv_1_1;
    @InjectView(R.id.iv_1_2)
    ImageView iv_1_2;
    @InjectView(R.id.iv_2_2)
    ImageView iv_2_2;
    @InjectView(R.id.iv_1_3)
    ImageView iv_1_3;
    @InjectView(R.id.iv_2_3)
    ImageView iv_2_3;
    @InjectView(R.id.iv_3_3)
    ImageView iv_3_3;
    @InjectView(R.id.go_home)
    RoundedImageView go_home;
    @InjectView(R.id.acc_line)
    View accLine;
    @InjectView(R.id.acc_bt_add_helper)
    TextView accBtAddHelper;
    @InjectView(R.id.acc_layout_add_helper)
    LinearLayout accLayoutAddHelper;


    private LayoutInflater layoutInflater;


    private AnchorImpl mAnchorImpl = new AnchorImpl();
    @InjectView(R.id.iv_finish)
    ImageView iv_finish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initAddHelper reads injected views, so those views must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        // EventBus rejects registering the same subscriber twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mark = MySharedPreferences.getInstance().getInteger("CallCenter");

        //添加小助手
        initAddHelper();
    }

    /**
     * Hides the add-helper row and its divider when the shortcut already exists, then subscribes
     * for later shortcut results. If the lookup throws, the rest of the block is skipped: the row
     * keeps its layout visibility and the listener is not added.
     */
    private void initAddHelper() {
        try {
            boolean isShortExist = ShortcutUtil.isShortCutExist(this, HELPER_NAME, HELPER_ID);
            accLine.setVisibility(isShortExist ? View.GONE : View.VISIBLE);
            accLayoutAddHelper.setVisibility(isShortExist ? View.GONE : View.VISIBLE);
            ShortcutV2.get().addPinShortcutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        iniView();

        go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts two numbered events, then a sticky jump event, then closes. Because the
                // jump event is sticky, a subscriber that registers after this activity finishes
                // still receives "1-1".
                EventBus.getDefault().post(new MessageEvent(44));
                EventBus.getDefault().post(new MessageEvent(92));
                EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("1-1"));
                finish();
            }
        });

        accBtAddHelper.setOnClickListener(view -> {
            // Below API 25 a true return counts as done and is reported at once. From API 25 on, a
            // true return shows nothing here, and success comes from the callback methods further
            // down. A false return or an exception is reported as failure on every level.
            boolean isSuccess = false;
            try {
                isSuccess = ShortcutUtil.addShortcut(this, R.mipmap.icon_logo_s, HELPER_NAME,
                        LittleHelperActivity.class, HELPER_ID);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && isSuccess) {
                    addSuccess();
                }

                if (!isSuccess) addError();
            } catch (Exception e) {
                e.printStackTrace();
                addError();
            }

        });


    }

    private void addError() {
        com.ixvodor.live.utils.ToastUtils.show(this, "添加失败");
    }

    /**
     * Hides the same divider and row that initAddHelper hides for an existing shortcut, so the
     * offer disappears once the shortcut is added.
     */
    private void addSuccess() {
        com.ixvodor.live.utils.ToastUtils.show(this, "添加成功，请去桌面查看！");
        accLine.setVisibility(View.GONE);
        accLayoutAddHelper.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked(View view) {
        // The id check makes this do nothing when it is called for any view other than iv_finish.
        if (view.getId() == R.id.iv_finish) {
            finish();
        }
    }

    private void getData() {


    }

    private void iniView() {

        // On failure the message is only toasted, and the three layouts stay as inflated.
        mAnchorImpl.getCallCenterURL("800", new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {

                Toast.makeText(CallCenterActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String o) {


                // Parses the raw JSON. A missing data object or list returns early and leaves all
                // three layouts untouched.
                MyCustomerServiceInfo mCustomerServiceInfo = new Gson().fromJson(o, MyCustomerServiceInfo.class);
                if (null != mCustomerServiceInfo) {
                    Log.e("getcallCenterURL", "---" + o);
                    if (null == mCustomerServiceInfo.getData() || null == mCustomerServiceInfo.getData().getCustomerServiceInfoList()) {
                        return;
                    }
                    // Only list sizes 1, 2 and 3 change anything. Each shows one layout, hides the
                    // other two and fills its icons in list order. For example, two entries put
                    // entry 0 on iv_1_2 and entry 1 on iv_2_2. An empty list or more than three
                    // entries leaves the layouts as they are.
                    if (1 == mCustomerServiceInfo.getData().getCustomerServiceInfoList().size()) {
                        llCallCenterMain1.setVisibility(View.VISIBLE);
                        llCallCenterMain2.setVisibility(View.GONE);
                        llCallCenterMain3.setVisibility(View.GONE);
                        setView(iv_1_1, mCustomerServiceInfo.getData().getCustomerServiceInfoList().get(0));

                    } else if (2 == mCustomerServiceInfo.getData().getCustomerServiceInfoList().size()) {
                        llCallCenterMain1.setVisibility(View.GONE);
                        llCallCenterMain2.setVisibility(View.VISIBLE);
                        llCallCenterMain3.setVisibility(View.GONE);
                        setView(iv_1_2, mCustomerServiceInfo.getData().getCustomerServiceInfoList().get(0));
                        setView(iv_2_2, mCustomerServiceInfo.getData().getCustomerServiceInfoList().get(1));

                    } else if (3 == mCustomerServiceInfo.getData().getCustomerServiceInfoList().size()) {
                        llCallCenterMain1.setVisibility(View.GONE);
                        llCallCenterMain2.setVisibility(View.GONE);
                        llCallCenterMain3.setVisibility(View.VISIBLE);
                        setView(iv_1_3, mCustomerServiceInfo.getData().getCustomerServiceInfoList().get(0));
                        setView(iv_2_3, mCustomerServiceInfo.getData().getCustomerServiceInfoList().get(1));
                        setView(iv_3_3, mCustomerServiceInfo.getData().getCustomerServiceInfoList().get(2));

                    }

                }
            }
        }));
    }

    @Override
    public void onSyncCreate(boolean isCreateSuccess) {
        // A false result is reported as failure; a true result shows nothing here, while
        // onAsyncCreate reports success unconditionally.
        if (!isCreateSuccess) {
            addError();
        }
    }

    @Override
    public void onAsyncCreate(String id, String name, String icon) {
        addSuccess();
    }

    @Override
    public void onSyncUpdate(boolean isUpdateSuccess) {

    }

    @Override
    public void onSyncAutoCreate(boolean isCreateSuccess) {
        // Both auto-create callbacks report success or failure according to their flag.
        if (isCreateSuccess) {
            addSuccess();
        } else {
            addError();
        }
    }

    @Override
    public void onAsyncAutoCreate(boolean isUpdateSuccess, String id, String name, String icon) {
        if (isUpdateSuccess) {
            addSuccess();
        } else {
            addError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unsubscriptions keep events and shortcut results from reaching the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ShortcutV2.get().removePinShortcutListener(this);
    }

    /**
     * Delivered on the main thread. Message id 84 closes the screen, and every other id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMsgId() == 84) {
            this.finish();
        }
    }

    /**
     * Clears WebView cookies and web storage before a service page opens. From Lollipop on,
     * session cookies are removed with a null callback and flush writes the change out. Older
     * versions sync through CookieSyncManager, which is why createInstance runs first.
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();//高于5.0需要刷新
        } else {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        WebStorage.getInstance().deleteAllData();//高低都需要
    }

    private void setView(ImageView foodImg, MyCustomerServiceInfo.CustomerServiceInfo mCustomerServiceInfo) {


        // The same white circle is used as the placeholder, as the error image and as the fallback
        // Glide shows for a null URL.
        Glide.with(this)
                .load(mCustomerServiceInfo.getServiceImgUrl())
                .error(R.drawable.circle_fill_white)
                .placeholder(R.drawable.circle_fill_white)
                .fallback(R.drawable.circle_fill_white)
                .into(foodImg);

        foodImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty URLs, and any URL that does not start with "http" (a prefix that also
                // admits "https"), are ignored silently.
                if (TextUtils.isEmpty(mCustomerServiceInfo.getServiceUrl())) {
                    return;
                }
                if (mCustomerServiceInfo.getServiceUrl().startsWith("http")) {
                    // Before the page opens, mark is reloaded, cookies and storage are cleared and
                    // the "CallCenter" preference is set to 1. The URL and one label string are
                    // then passed under the keys url, source_page and SHOW_TITLE.
                    mark = MySharedPreferences.getInstance().getInteger("CallCenter");
                    clearCookies();//清除缓存，清除cookies
                    MySharedPreferences.getInstance().setInteger("CallCenter", 1);
                    Intent intent = new Intent(CallCenterActivity.this, HtmlCSActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mCustomerServiceInfo.getServiceUrl());
                    bundle.putString("source_page", "小助手在线咨询");
                    bundle.putString("SHOW_TITLE", "小助手在线咨询");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
