/*
 * Shows a dismissible notice banner whose text may carry inline tags @lqb{...}, @qq{...},
 * @wechat{...} and @url{...}, each turned into a tappable chip. The constructors inflate the
 * layout and cache its child views. setNotice adds a prefix, converts the tags through
 * getNoticeSpannableString, and installs a link movement method so the chips receive taps. A tag
 * handler first copies the tag's content through copyText, then either launches an installed app
 * through openApp or opens the address in a viewing activity.
 */
package com.ixvodor.live.ui.live.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.chatroom.RoundBackgroundColorSpan;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeView extends RelativeLayout {
    /**
     * Fallbacks for initAttrs when the XML omits a colour or size; the size is read as a pixel
     * dimension, so 16 means 16 px.
     */
    public int defaultTextColor = Color.WHITE;
    public int defaultTextSize = 16;
    public int defaultLine = 2;
    /**
     * Text copied by the TextViewSpanQQ and TextViewSpanWechat click handlers.
     */
    private String qqNo;
    private String wechatNo;
    private View view;
    private Context context;
    private TextView tv_notice;
    private ImageView tv_close;
    private FrameLayout fl_content;
    protected String text;
    protected int maxLine;
    protected int textColor;
    protected float textSize;
    private int startQQ = -1;
    private int endQQ = -1;
    private int startWecaht = -1;
    private int endWechat = -1;

    private int startUrl = -1;
    private int endUrl = -1;
    private String URL = "";
    private int qqBackgroundColor = R.color.white;
    private int wechatBackgroundColor = R.color.white;
    /**
     * When true, setNotice paints the leading prefix with TextViewSpanNotice's colour.
     */
    private boolean noticeBackgournd;

    public NoticeView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * XML constructors inflate first, then read attributes; the one-argument constructor skips
     * attribute reading, so text, textColor and textSize keep Java defaults.
     */
    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    /**
     * Reads the noticeText styleable by raw index, so indices 2, 3 and 4 depend on the attribute
     * order in the generated styleable array; the TypedArray is recycled once the values are
     * copied out.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.noticeText);
        text = ta.getString(2);
        textColor = ta.getColor(3, defaultTextColor);
        textSize = ta.getDimensionPixelSize(4, defaultTextSize);
        ta.recycle();

    }


    /**
     * Inflating with this as root attaches the layout to the view, so the lookups search its new
     * children; the stored context is later used by the span handlers and openApp to start
     * activities.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_anchor_notice, this);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        tv_close = (ImageView) view.findViewById(R.id.tv_close);
        fl_content = view.findViewById(R.id.fl_content);
    }

    /**
     * The parameter text is reassigned, not the field; isPadding adds eight spaces ahead of the
     * prefix, and the close listener is replaced on each call.
     */
    public void setNotice(String text, boolean isPadding) {
        text = "房间公告:" + text;
        if (isPadding) {
            text = "        " + text;
        }
        SpannableStringBuilder builder = getNoticeSpannableString(text);
        // The range 0 to 5 matches the five characters of the prefix when no padding was added.
        if (noticeBackgournd) {
            builder.setSpan(new TextViewSpanNotice(), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_notice.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_notice.setMovementMethod(LinkMovementMethod.getInstance());

        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }
    private SpannableStringBuilder getNoticeSpannableString(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        //正则匹配代码块
        Matcher mc = Pattern.compile("@[lL][qQ][bB]\\{(.*?)\\}").matcher(ssb);
        //查找到一个匹配项
        while(mc.find()){
            // For "@qq{12345}" style content the tag becomes "12345(点击复制)"; the suffix is six
            // characters, which is why every span below ends at length() - 6 and covers only the
            // content.
            SpannableString span = new SpannableString(mc.group().replaceAll("@[lL][qQ][bB]\\{", "").replaceAll("\\}", "(点击复制)"));

            //点击事件
            ClickableSpan clickableSpanWechat = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Drops the six-character suffix again: "12345(点击复制)" has length 11, so
                    // substring(0, 5) gives "12345"; each handler captures its own span, so it
                    // reads its own chip.
                    String text = span.toString().substring(0, span.length() - 6);

                    copyText(text);
                    // If no launcher activity matches this package, openApp opens a download page
                    // instead of showing the message.
                    openApp("com.ixvodor.hichat88", "请先下载安装LQB，号码已复制");

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    //设置文件颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    //设置下划线
                    ds.setUnderlineText(false);
                }
            };
            //设置点击事件
            span.setSpan(clickableSpanWechat, 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Shrinks the content to 90% of the surrounding size; the suffix keeps normal size and
            // takes no taps.
            span.setSpan(new RelativeSizeSpan(0.9f), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Draws the chip background over the content only, passing a fixed light grey and the
            // color10 resource to RoundBackgroundColorSpan.
            span.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#EBEBEB"), ContextCompat.getColor(context, R.color.color10)), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // "@lqb{x}" and its replacement "x(点击复制)" are both six characters longer than x, so
            // the swap leaves later offsets unchanged and the matcher can keep scanning the live
            // builder.
            ssb.replace(mc.start() - 0, mc.start() + mc.group().length() - 0, span);

        }
        // This pass matches on a String snapshot, so its offsets describe the text before this
        // pass's swaps; i carries the correction.
        mc = Pattern.compile("@[qQ][qQ]\\{(.*?)\\}").matcher(ssb.toString());
        int i = 0;
        //查找到一个匹配项
        while(mc.find()){
            SpannableString span = new SpannableString(mc.group().replaceAll("@[qQ][qQ]\\{", "").replaceAll("\\}", "(点击复制)"));

            //点击事件
            ClickableSpan clickableSpanWechat = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String text = span.toString().substring(0, span.length() - 6);

                    copyText(text);
                    openApp("com.tencent.mobileqq", "请先下载安装QQ，号码已复制");

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    //设置文件颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    //设置下划线
                    ds.setUnderlineText(false);
                }
            };
            //设置点击事件
            span.setSpan(clickableSpanWechat, 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.9f), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#EBEBEB"), ContextCompat.getColor(context, R.color.color10)), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each swap grows the text by one: "@qq{12345}" is 10 characters and "12345(点击复制)" is
            // 11, so subtracting i, which drops by one per chip, moves later snapshot offsets
            // right by the number of chips already inserted.
            ssb.replace(mc.start() - i, mc.start() + mc.group().length() - i, span);
            i--;
        }
        mc = Pattern.compile("@wechat\\{(.*?)\\}").matcher(ssb.toString());
        i = 0;
        //查找到一个匹配项
        while(mc.find()){
            SpannableString span = new SpannableString(mc.group().replaceAll("@wechat\\{", "").replaceAll("\\}", "(点击复制)"));

            //点击事件
            ClickableSpan clickableSpanWechat = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String text = span.toString().substring(0, span.length() - 6);

                    copyText(text);
                    openApp("com.tencent.mm", "请先下载安装微信，号码已复制");

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    //设置文件颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    //设置下划线
                    ds.setUnderlineText(false);
                }
            };
            //设置点击事件
            span.setSpan(clickableSpanWechat, 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.9f), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#EBEBEB"), ContextCompat.getColor(context, R.color.color10)), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // "@wechat{12345}" is 14 characters but its chip is 11, so each swap pulls later text
            // left by three and i grows by three to match.
            ssb.replace(mc.start() - i, mc.start() + mc.group().length() - i, span);
            i += 3;
        }
        // "@url{x}" and "x(点击进入)" have equal length, so, as with @lqb, the live builder can be
        // scanned without correction.
        mc = Pattern.compile("@url\\{(.*?)\\}").matcher(ssb);
        //查找到一个匹配项
        while(mc.find()){
            SpannableString span = new SpannableString(mc.group().replaceAll("@url\\{", "").replaceAll("\\}", "(点击进入)"));
            ClickableSpan clickableSpanUrl = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String text = span.toString().substring(0, span.length() - 6);

                    if (!text.contains("http://") && !text.contains("https://")) {
                        text = "http://" + text;
                    }
                    String uriString = text;

                    copyText(text);
                    // Decoding happens after copying, so the clipboard gets the text as written
                    // while the intent gets the decoded form.
                    uriString = Uri.decode(uriString);
                    Logger.d(uriString);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(uriString));
                    intent.setAction("android.intent.action.VIEW");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    // Unlike the other chips, addresses keep an underline.
                    ds.setUnderlineText(true);
                }
            };
            span.setSpan(clickableSpanUrl, 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.9f), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent colour and the c_49A3FF resource give this chip a different look from
            // the number chips.
            span.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#00000000"), ContextCompat.getColor(context, R.color.c_49A3FF)), 0, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.replace(mc.start() - 0, mc.start() + mc.group().length() - 0, span);

        }
        return ssb;
    }

    /**
     * Copies qqNo and launches the app matched by package, drawn in a fixed red without underline.
     */
    private class TextViewSpanQQ extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3D49"));
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {
            copyText(qqNo);
            openApp("com.tencent.mobileqq", "请先下载安装QQ");
        }
    }


    private class TextViewSpanBrowser extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            if (!URL.contains("http://")) {
                URL = "http://" + URL;
            }
            String uriString = Uri.decode(URL);
            Logger.d(uriString);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uriString));
            intent.setAction("android.intent.action.VIEW");
            context.startActivity(intent);
        }
    }

    /**
     * Copies wechatNo and launches the matching app, styled like TextViewSpanQQ.
     */
    private class TextViewSpanWechat extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3D49"));
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {
            copyText(wechatNo);
            openApp("com.tencent.mm", "请先下载安装微信");
        }
    }

    /**
     * Only recolours the prefix; its empty onClick makes taps on it do nothing.
     */
    private static class TextViewSpanNotice extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#FF4F5A"));
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {

        }
    }

    private void close() {
        // GONE removes the banner from layout while keeping it attached, so setting VISIBLE again
        // restores it.
        setVisibility(View.GONE);
    }

    public void hideCloseButton() {
        tv_close.setVisibility(View.GONE);
    }

    public void hideBackround() {
        fl_content.setBackground(null);
    }

    /**
     * Expects a colour resource id, not a colour value, because it resolves the argument through
     * getResources().
     */
    public void setTextColor(int color) {
        tv_notice.setTextColor(getResources().getColor(color));
    }

    public void setTextSize(int size) {
        // TextView.setTextSize(float) reads the value in scaled pixels.
        tv_notice.setTextSize(size);
    }

    public void setQqBackgroundColor(int color) {
        qqBackgroundColor = color;
    }

    public void setWechatBackgroundColor(int color) {
        wechatBackgroundColor = color;
    }

    public void setNoticeHitBackgroundColor(boolean backgroundColor) {
        noticeBackgournd = backgroundColor;
    }

    /**
     * Lists launcher activities sorted by display name and starts each one whose package name
     * contains name as a substring, so several matches each start an activity, in that sorted
     * order.
     */
    private void openApp(String name, String msg) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pManager = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> appList = pManager.queryIntentActivities(mainIntent, 0);
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pManager));
        boolean found = false;
        for (ResolveInfo temp : appList) {
            String packageName = temp.activityInfo.packageName;
            String activityName = temp.activityInfo.name;
            if (packageName.contains(name)) {
                found = true;
                ComponentName componentName = new ComponentName(packageName, activityName);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        }
        // The download page is opened only for the lqb package; for any other name the caller's
        // message is shown as a toast.
        if (!found) {
            if ("com.ixvodor.hichat88".equals(name)) {
                try {
                    Uri uri = Uri.parse("https://download.app.example/");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                } catch (Exception e) {
                    // A failure to start the browser activity is printed and dropped, so the tap
                    // simply has no effect.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Shown when at least one matching activity was started.
            Toast.makeText(context, "复制成功...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the primary clip with a plain-text clip, so whatever the clipboard held before is
     * lost.
     */
    private void copyText(String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
        ClipData mClip = ClipData.newPlainText("Label", text);
        clip.setPrimaryClip(mClip);

    }
}
