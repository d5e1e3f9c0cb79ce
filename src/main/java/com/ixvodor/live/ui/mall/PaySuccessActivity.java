/*
 * Shows the name and price of a paid item, both read from the intent, and offers two exits. One
 * exit opens the order list and finishes this screen. The other clears all WebView cookies and web
 * storage, then builds a JSON object holding the token, a project id and the status bar height in
 * dp. It XORs that JSON with a key, Base64-encodes the result, appends it to the mall base URL and
 * opens HtmlNoTitleActivity with that URL.
 */
package com.ixvodor.live.ui.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.lormetro.bear.immersion.StatusBarUtils;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.activity.HtmlNoTitleActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.XORUtils;

import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    TextView goodsName;
    TextView goodsPrice;
    TextView mallBtn;
    TextView orderBtn;

    private String name;
    private long price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void init() {
        // A missing name extra gives null and a missing price gives 0. The price is shown as the
        // raw long with no formatting, so 1999 displays as "1999".
        if (getIntent() != null) {
            name = getIntent().getStringExtra("GoodsName");
            price = getIntent().getLongExtra("GoodsPrice",0);
            goodsName.setText(name);
            goodsPrice.setText(price + "");
        }
    }

    /**
     * Both buttons reach this method through the view binder. Only the order branch finishes this
     * screen, so after a trip to the mall the user can return here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mallBtn:
                goMall();
                break;
            case R.id.orderBtn:
                startActivity(new Intent(this,MallOrderAllActivity.class));
                finish();
                break;
        }
    }

    private void goMall() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Converts pixels to dp, rounded to the nearest integer by adding 0.5 before truncating.
        // For example, 63 px at density 2.75 gives 22.9 + 0.5 = 23.4, which truncates to 23.
        int statusHeight = (int) (statusBarHeight / getResources().getDisplayMetrics().density + 0.5f);
        try {
            clearCookies();
            String token = SignOutUtil.getToken();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("projectId", 1);
            jsonObject.put("height", statusHeight);
            String key = "YOUR_MALL_XOR_KEY";
            byte[] encrypt1 = XORUtils.encrypt(jsonObject.toString().getBytes(), key.getBytes());
            // NO_WRAP keeps the encoded payload on a single line, so no line break is inserted
            // into the URL.
            String s = Base64.encodeToString(encrypt1, Base64.NO_WRAP);
            String url =MallUtils.getUIR() + s;
            Bundle bundle = new Bundle();
            bundle.putString("source_page", "商城");
            bundle.putString("title", "商城");
            bundle.putString("url", url);
            bundle.putInt("projectId", 1);
            IntentStart.star(this, HtmlNoTitleActivity.class, bundle);
        } catch (Exception e) {
            // Any failure here, such as a JSON error, is only logged, and the mall page is then
            // not opened.
            e.printStackTrace();
        }
    }

    public void clearCookies() {
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance();
        // Both branches drop session cookies and persistent cookies. API 21 and later persist the
        // change with flush, and older versions use the sync manager created above.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }
}
