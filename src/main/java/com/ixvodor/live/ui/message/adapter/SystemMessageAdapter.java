/*
 * Lists system notices in a single row layout, showing each notice's title, date and a plain-text
 * summary, and reveals a show-details control only when the summary is cut short by an ellipsis.
 * Taps on that control or on the message button go through one child-click listener set in the
 * constructor, which opens the in-app mall, a web page or the details screen. The mall route
 * clears WebView cookies and storage first, then builds a URL carrying the login token, project id
 * and status bar height in encoded form.
 */
package com.ixvodor.live.ui.message.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SystemMessageInfo;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.HtmlNoTitleActivity;
import com.ixvodor.live.ui.message.MessageDetailsActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MallUtils;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.XORUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageInfo, BaseViewHolder> {

    /**
     * Used by the click listener and the mall route for starting activities and reading display
     * metrics.
     */
    private Context mContext;

    public SystemMessageAdapter(List<SystemMessageInfo> data, Context context) {
        super(R.layout.item_system_message, data);
        this.mContext = context;
        // Registered once for the whole adapter; it fires only for child views registered through
        // addOnClickListener in convert.
        setOnItemChildClickListener((adapter, view, position) -> {
            SystemMessageInfo messageInfo = (SystemMessageInfo) adapter.getItem(position);
            if (messageInfo == null) return;
            // linkType 1 always goes to the mall, ignoring the interview URL; otherwise a
            // non-empty interview URL opens as a web page and the details screen is the fallback.
            if (messageInfo.getLinkType() == 1) {
                goMall();
            } else {
                if (!TextUtils.isEmpty(messageInfo.getInterviewUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", messageInfo.getInterviewUrl());
                    IntentStart.star(mContext, HtmlActivity.class, bundle);
                } else {
                    MessageDetailsActivity.start(mContext, messageInfo);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageInfo item) {
        helper.setText(R.id.typeText, item.getNoticeTitle());
        helper.setText(R.id.dateText, item.getCreateTime());
        // Shows the simplified content with tags stripped, not the full notice content.
        helper.setText(R.id.messageContent, delHTMLTag(item.getSimpNoticeContent()));
        helper.setImageResource(R.id.typeImage, R.mipmap.message_system_normal);
        final TextView messageContent = (TextView) helper.getView(R.id.messageContent);
        // Posted so it runs after the TextView has laid out the new text; before that getLayout()
        // can return null and the ellipsis count cannot be read.
        messageContent.post(() -> {
            Layout layout = messageContent.getLayout();
            View view = helper.getView(R.id.imb_layout_show_details);
            if (layout != null) {
                // Checks only the last visible line: if the view shows 3 lines and the text needs
                // 5, that line reports a non-zero ellipsis count and the details control appears,
                // while text that fits gives 0 and hides it.
                int i = messageContent.getLineCount() - 1;
                int i1 = layout.getEllipsisCount(i); //最后一行被省略的字符数
                view.setVisibility(i1 == 0 ? View.GONE : View.VISIBLE);
            } else {
                // Without a layout the control is hidden, so a recycled row does not keep a
                // visible control from its previous item.
                view.setVisibility(View.GONE);
            }
        });
        // Registers both views with the adapter so the constructor's child-click listener receives
        // their taps.
        helper.addOnClickListener(R.id.imb_layout_show_details, R.id.ism_bt_message);
    }

    /**
     * Same three-pass stripping as the content adapter: script and style blocks go with their
     * contents, then remaining tags, then literal "&nbsp", then a trim.
     */
    public static String delHTMLTag(String htmlStr) {
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签
        htmlStr = htmlStr.replace("&nbsp", "");
        return htmlStr.trim();
    }

    private void goMall() {
        // Converts the status bar height from pixels to density-independent units, rounded: 72 px
        // at density 3.0 gives 24 + 0.5, cast to 24.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        final int offsetHeight = (int) (statusBarHeight / scale + 0.5f);
        try {
            // Cookies and web storage are cleared before building the URL so the mall page starts
            // without data from an earlier session.
            clearCookies();
            String token = SignOutUtil.getToken();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("projectId", 1);
            jsonObject.put("height", offsetHeight);
            // The JSON bytes and the key bytes go to XORUtils.encrypt, and the result is Base64
            // encoded with NO_WRAP so it has no line breaks and can be appended to the mall
            // address in one piece.
            byte[] aByte = XORUtils.encrypt(jsonObject.toString().getBytes(), "YOUR_MALL_XOR_KEY".getBytes());

            String base64Code = android.util.Base64.encodeToString(aByte, android.util.Base64.NO_WRAP);
            String url = MallUtils.getUIR() + base64Code;

            Bundle bundle = new Bundle();
            bundle.putString("source_page", "商城");
            bundle.putString("title", "商城");
            bundle.putString("url", url);
            bundle.putInt("projectId", 1);

            // Opened in the no-title web activity; any exception while building the JSON or URL is
            // printed and nothing is opened.
            IntentStart.star(mContext, HtmlNoTitleActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除cookie及WebStorage数据
     */
    public void clearCookies() {
        // Creates the SDK's CookieSyncManager instance, which the older-version branch later calls
        // sync on.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        // Both branches remove session cookies and then all cookies; on Lollipop and newer flush
        // writes the change to storage, while older versions sync through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // deleteAllData drops Web Storage for every origin, not just the mall's.
        WebStorage.getInstance().deleteAllData();
    }

}
