/*
 * Shows a dismissible room notice and turns tagged tokens in the notice text into tappable styled
 * chips. setNotice prefixes the text and passes it to getNoticeSpannableString. That method runs
 * four regex passes in a fixed order (@lqb, @qq, @wechat, @url). Each pass replaces a tag with its
 * inner text plus a six-character bracketed hint and attaches a ClickableSpan. Tapping a chip
 * copies its value to the clipboard, then either launches a matching installed app through openApp
 * or opens the address with an ACTION_VIEW intent. close and viewVisible slide the whole view out
 * and in over 240 ms and switch its visibility.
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
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.chatroom.RoundBackgroundColorSpan;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRoomNoticeView extends RelativeLayout {
    private Context   context;
    /**
     * Fallback values for initAttrs; defaultTextSize is used as a raw pixel size there, because
     * getDimensionPixelSize returns pixels.
     */
    public int        defaultTextColor = Color.WHITE;
    public int        defaultTextSize  = 16;
    public int        defaultLine      = 2;
    protected String  text;
    protected int     textColor;
    protected float   textSize;
    protected int     maxLine;
    private   TextView tv_notice;
    private   ImageView tv_close;
    private   ImageView tv_close_1;
    private   FrameLayout fl_content;
    private   View    view;
    private   int startQQ = -1;
    private   int endQQ = -1;
    private   int startWecaht = -1;
    private   int endWechat = -1;
    private String qqNo;
    private String wechatNo;
    private   int startUrl = -1;
    private   int endUrl = -1;
    private String URL = "";
    private int qqBackgroundColor = R.color.white;
    private int wechatBackgroundColor = R.color.white;
    private boolean noticeBackgournd;

    /**
     * This constructor skips initAttrs, so text, textColor and textSize keep their Java defaults
     * (null and 0).
     */
    public ChatRoomNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public ChatRoomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context,attrs);
    }

    public ChatRoomNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        initAttrs(context,attrs);
    }

    public void initAttrs(Context context, AttributeSet attributeSet) {
        // Reads the noticeText styleable by raw index: 2 is the text, 3 the colour and 4 the size.
        // Missing attributes fall back to the defaults above, and the TypedArray must be recycled
        // after use.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.noticeText);
        text = typedArray.getString(2);
        textColor = typedArray.getColor(3, defaultTextColor);
        textSize = typedArray.getDimensionPixelSize(4, defaultTextSize);
        typedArray.recycle();
    }
    private void initView(Context context) {
        this.context = context;
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the later lookups search this view's own children.
        view = LayoutInflater.from(context).inflate(R.layout.view_anchor_notice_chat_room, this);
        tv_notice = view.findViewById(R.id.tv_notice);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close_1 = view.findViewById(R.id.tv_close_1);
        fl_content = view.findViewById(R.id.fl_content);
        // Both close buttons run the same close animation.
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("tv_close","tv_close");
                close();
            }
        });
        tv_close_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("tv_close","tv_close_1");
                close();
            }
        });
    }

    /**
     *
     * @param notice
     * @param firstLineBlank 第一行空白
     */
    public void setNotice(String notice,boolean firstLineBlank ) {
        // The fixed label is added before any tag parsing, so it is never treated as part of a
        // tag.
        String finalNotice  =  "房间公告:"+notice;
    if (firstLineBlank){
        // The eight leading spaces leave room at the start of the first line when the caller asks
        // for a blank start.
        finalNotice = "        "+finalNotice;
    }
        SpannableStringBuilder spannableStringBuilder = getNoticeSpannableString(finalNotice);
        tv_notice.setText(spannableStringBuilder);
        // LinkMovementMethod is required for the ClickableSpans built below to receive taps;
        // without it the chips render but do nothing.
        tv_notice.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void close(){
        // Visibility changes to GONE only in onAnimationEnd, so the view stays on screen and laid
        // out for the whole 240 ms exit animation.
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.bottom_right);
        animation.setDuration(240);
        startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    public void viewVisible(){
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.bottom_left);
        animation.setDuration(240);
        // The view is made VISIBLE before the animation starts so that the entry animation is
        // drawn.
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }
    public void hideCloseButton(){
        tv_close.setVisibility(GONE);
    }
    public void hideBackround(){
        fl_content.setBackground(null);
    }
    public void setTextColor(int color){
        // Takes a colour resource id, not a packed ARGB int, because it is resolved through
        // getResources().getColor.
        tv_notice.setTextColor(getResources().getColor(color));
    }
    public void setTextSize(int size){
        // TextView.setTextSize(float) treats the value as scaled pixels (sp).
        tv_notice.setTextSize(size);
    }


    /**
     * 设置qq背景色
     * @param qqBackgroundColor
     */
    public void setQqBackgroundColor(int qqBackgroundColor){
        this.qqBackgroundColor=qqBackgroundColor;
    }
    /**
     * 设置微信背景色
     * @param wechatBackgroundColor
     */
    public void setWechatBackgroundColor(int wechatBackgroundColor){
        this.wechatBackgroundColor=wechatBackgroundColor;
    }
    /**
     * 设置超链接背景色
     * @param noticeBackgournd
     */
    public void setNoticeHitBackgroundColor(boolean noticeBackgournd){
        this.noticeBackgournd=noticeBackgournd;
    }

    //遍历手机上已安装的启动类APP，包名包含packageName的直接打开，
    //否则打开下载页或提示toastName
    private void openApp(String packageName,String toastName) {
        // Queries every launcher activity, sorts the results by display name and starts each one
        // whose package name contains packageName as a substring, so several matches start several
        // activities. With no match it either opens a fixed web address for one package or shows
        // toastName; with a match it shows a short toast.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getApplicationContext().getPackageManager();
//pm 程序包管理器
        List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        boolean has=false;
        for (ResolveInfo ri : apps) {
            String packageNames = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            Log.e("aaaaa",className);


            // contains, not equals, so any package whose name includes the given string also
            // matches.
            if (packageNames.contains(packageName)) {  //打开指定应用
                has=true;
                ComponentName component = new ComponentName(packageNames, className);

                Intent i = new Intent();
//设置组件
                i.setComponent(component);
                // NEW_TASK lets startActivity work when the context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        }
        if (!has){
            // Only this one package gets the browser fallback; a failure to start the browser is
            // caught and only printed.
            if ("com.ixvodor.hichat88".equals(packageName)){
                try {
                    Uri uri = Uri.parse("https://download.app.example/");
                    Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                Toast.makeText(context,toastName,Toast.LENGTH_SHORT).show();
            }


        }else
        {
            Toast.makeText(context,"复制成功...",Toast.LENGTH_SHORT).show();
        }
    }


    //   拷贝文本
    private void copyText(String na){
        // Puts plain text on the system clipboard with a fixed label; copy below does the same
        // with a null label and is static.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", na);
        clipboard.setPrimaryClip(clip);
    }

    private SpannableStringBuilder getNoticeSpannableString(String notice) {

        // Each pass below edits this builder in place, so later passes see the output of earlier
        // ones: a chip created by the @lqb pass is plain text to the @qq pass.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(notice);

            // The tag prefix matches in any letter case, and the lazy (.*?) stops at the first
            // closing brace, so "@lqb{a}x}" captures only "a".
            Pattern pattern = Pattern.compile("@[lL][qQ][bB]\\{(.*?)\\}");
            Matcher matcher = pattern.matcher(spannableStringBuilder);
            while (matcher.find()){
                // The prefix and every closing brace are stripped and the six-character hint is
                // appended. Example: "@LQB{abc}" becomes "abc" followed by the hint, 9 characters
                // long.
                String label = matcher.group().replaceAll("@[lL][qQ][bB]\\{","").replaceAll("\\}","")+"(点击打开)";

            SpannableString spannableString = new SpannableString(label);

            // The ClickableSpan covers the whole chip, hint included, so a tap anywhere on it
            // copies the value and then tries to open the app.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Removes the six hint characters to get back the bare value; for the
                    // 9-character example this is substring(0,3), "abc".
                    String lqd = label.substring(0,spannableString.length()-6);
                    copyText(lqd);
                    openApp("com.ixvodor.hichat88","请先下载安装LQB，号码已复制");
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(getResources().getColor(R.color.white));    //设置字体颜色
                    paint.setUnderlineText(false);
                }
            }, 0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Splits each chip into a body (0 to length-6) shown at 0.9 size with a rounded
            // coloured background, and the hint (length-6 to end) shown at 0.8 size. All chips
            // depend on the hint being exactly six characters.
            spannableString.setSpan(new RelativeSizeSpan(0.8f),spannableString.length()-6,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.9f),0,spannableString.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#FF3945"), ContextCompat.getColor(context, R.color.white)),0,spannableString.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.replace(matcher.start()-0,matcher.start()+matcher.group().length()-0,spannableString);


        }

        // The @qq tag also matches in any case. This matcher scans a String snapshot of the
        // builder taken before this pass, so its offsets come from the text before any of this
        // pass's replacements.
        Pattern pattern2 = Pattern.compile("@[qQ][qQ]\\{(.*?)\\}");
        Matcher matcher2 = pattern2.matcher(spannableStringBuilder.toString());
        int qqShift=0;
        while (matcher2.find()){
            // Example: "@qq{12345}" gives "12345", and the chip is "12345" plus the hint, 11
            // characters long, with body 0 to 5 and hint 5 to 11.
            String qqNumber = matcher2.group().replaceAll("@[qQ][qQ]\\{","").replaceAll("\\}","");

            SpannableString spannableString = new SpannableString(qqNumber+"(点击复制)");

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The value is copied before openApp runs, so it is already on the clipboard
                    // whichever toast or app appears next.
                    copy(context,qqNumber);
                    openApp("com.tencent.mobileqq","请先下载安装QQ，号码已复制");
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(getResources().getColor(R.color.white));    //设置字体颜色
                    paint.setUnderlineText(false);
                }
            }, 0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),spannableString.length()-6,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.9f),0,spannableString.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#FF3945"), ContextCompat.getColor(context, R.color.white)),0,spannableString.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.replace(matcher2.start()-qqShift,matcher2.start()+matcher2.group().length()-qqShift,spannableString);
            qqShift=qqShift-1;

        }

        // Unlike the other tags, this prefix matches only in lower case, so "@WeChat{...}" is left
        // as plain text.
        Pattern pattern3 = Pattern.compile("@wechat\\{(.*?)\\}");
        Matcher matcher3 = pattern3.matcher(spannableStringBuilder.toString());
        int wechatShift=0;
        while (matcher3.find()){
            // The prefix and closing braces are stripped the same way as in the @qq pass; taps
            // copy the id and then try to open the app for the given package.
            String wechatId = matcher3.group().replaceAll("@wechat\\{","").replaceAll("\\}","");

            SpannableString spannableString = new SpannableString(wechatId+"(点击复制)");

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    copy(context,wechatId);
                    openApp("com.tencent.mm","请先下载安装微信，号码已复制");
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(getResources().getColor(R.color.white));    //设置字体颜色
                    paint.setUnderlineText(false);
                }
            }, 0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),spannableString.length()-6,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.9f),0,spannableString.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#FF3945"), ContextCompat.getColor(context, R.color.white)),0,spannableString.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.replace(matcher3.start()-wechatShift,matcher3.start()+matcher3.group().length()-wechatShift,spannableString);
            wechatShift=wechatShift+3;

        }
//超连接
        Pattern pattern4 = Pattern.compile("@url\\{(.*?)\\}");
        // The @url pass uses the same lazy match; the chip text is the raw address followed by the
        // six-character hint.
        Matcher matcher4 = pattern4.matcher(spannableStringBuilder);
        while (matcher4.find()){
            String url = matcher4.group().replaceAll("@url\\{","").replaceAll("\\}","");
            SpannableString spannableString = new SpannableString(url+"(点击进入)");
            Log.e("finalA",""+url);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String webUrl=url;
                    if (!webUrl.contains("http://")&&!webUrl.contains("https://"))
                        webUrl="http://"+webUrl;
                    copy(context,webUrl);
                    // The address is percent-decoded before parsing, so "%20" in the tag becomes a
                    // literal space in the Uri passed to ACTION_VIEW.
                    String newUrl =Uri.decode(webUrl);
                    Logger.d(newUrl);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(newUrl));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // Links are drawn in a red resource colour with an underline, unlike the
                    // white, non-underlined app chips.
                    paint.setColor(getResources().getColor(R.color.c_FF3945));    //设置字体颜色
                    paint.setUnderlineText(true);
                }
            }, 0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),spannableString.length()-6,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Link bodies stay at full size (1.0); only the hint shrinks to 0.8, and its rounded
            // background uses a fully transparent fill.
            spannableString.setSpan(new RelativeSizeSpan(1.0f),0,spannableString.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#00000000"), ContextCompat.getColor(context, R.color.white)),spannableString.length()-6,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.replace(matcher4.start()-0,matcher4.start()+matcher4.group().length()-0,spannableString);
        }
        return spannableStringBuilder;
    }
    public static void copy(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(clipData);
    }
    /**
     * rv是否滑动到底部
     *
     * @param recyclerView
     * @return
     */

    public static boolean isSlideToBottom(RecyclerView recyclerView){
        // A null RecyclerView counts as not at the bottom.
        if (recyclerView == null) return false;
        // At the bottom when the visible extent plus the scroll offset reaches the total range.
        // Example: range 1000, extent 400, offset 600 gives 1000 >= 1000, which is true.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }
    /**
     * Span that colours its text red without an underline and does nothing when tapped.
     */
    private class TextViewSpanNotice extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF4F5A"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }
    private class TextViewSpanQQ extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(Color.parseColor("#FF3D49"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Copies the qqNo field, so that field must be set before a tap, and then tries to
            // launch apps of the given package.
            copyText(qqNo);
            openApp("com.tencent.mobileqq","请先下载安装QQ，号码以复制");
        }
    }
    private class TextViewSpanWechat extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3D49"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Same as the QQ span, but reads the wechatNo field.
            copyText(wechatNo);
            openApp("com.tencent.mm","请先下载安装微信，号码以复制");
        }
    }
    private class TextViewSpanBrowser extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(true);

        }

        @Override
        public void onClick(View widget) {
            // Reads and rewrites the shared URL field, so after the first tap the stored value
            // keeps the added prefix.
            if (!URL.contains("http://"))
                URL="http://"+URL;

            String newUrl =Uri.decode(URL);
            Logger.d(newUrl);
            Intent intent = new Intent();
            intent.setData(Uri.parse(newUrl));
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        }
    }

}
