/*
 * Shows one message on its own page. Both public start overloads take the title, time and content
 * from a system message or a discount message and pass them to the private start, which packs them
 * as string extras. init reads the same three extras back, fills the title, time and content
 * views, and renders the content as HTML.
 */
package com.ixvodor.live.ui.message;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.DiscountMessageInfoBean;
import com.ixvodor.live.modle.SystemMessageInfo;
import com.ixvodor.live.utils.StateUtils;

/**
 * 消息详情:没有链接的系统消息和优惠消息的标题、时间和正文。
 */
public class MessageDetailsActivity extends BaseActivity {
    /**
     * start writes these three keys and init reads them, so a key renamed on one side alone leaves
     * its view blank.
     */
    private static final String TITLE = "title";
    private static final String TIME = "time";
    private static final String CONTENT = "content";

    /**
     * The message bean must be non-null, since its getters are called on it straight away.
     */
    public static void start(Context context, SystemMessageInfo info) {
        start(context, info.getNoticeTitle(), info.getCreateTime(), info.getNoticeContent());
    }

    public static void start(Context context, DiscountMessageInfoBean info) {
        start(context, info.getNoticeTitle(), info.getCreateTime(), info.getNoticeContent());
    }

    /**
     * This is the single place where extras are written, whichever bean type the caller had.
     */
    private static void start(Context context, String title, String time, String content) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TIME, time);
        intent.putExtra(CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar();
        setTvTitleTop("消息详情");
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_notice_title)).setText(intent.getStringExtra(TITLE));
        ((TextView) findViewById(R.id.tv_notice_time)).setText(intent.getStringExtra(TIME));
        // Null or empty content shows an empty string instead of being passed to Html.fromHtml, so
        // tags in the body show as formatting, not as raw markup.
        String content = intent.getStringExtra(CONTENT);
        ((TextView) findViewById(R.id.tv_notice_content)).setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
    }
}
