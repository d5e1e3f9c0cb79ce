/*
 * A RelativeLayout that inflates a notice panel with a name text, a circle image, a GIF image and
 * a content text, and turns inline tags in notice text into tappable chips. setNotice adds a
 * prefix, passes the text through getNoticeSpannableString, which rewrites @lqb{…}, @qq{…},
 * @wechat{…} and @url{…} tags in that order, and enables link movement so the chips get taps.
 * Tapping a chip copies its value and then tries to launch a matching installed app through
 * openApp, or opens the address for URL tags. viewVisible animates the panel in, waits three
 * seconds and calls close, which animates it out and sets it GONE; tapping either image also calls
 * close.
 */
package com.ixvodor.live.ui.live.view;

import android.app.Activity;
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
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.lormetro.bear.engine.gif.GifImageView;
import com.lormetro.bear.layout.INACircleImageView;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.chatroom.RoundBackgroundColorSpan;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LevelSetAnimationView extends RelativeLayout {
    private View view;
    private TextView tvName;
    private INACircleImageView ivCircle;
    /**
     * Filled from XML attributes in initAttrs; with the one-argument constructor they keep the
     * Java defaults (null, 0, 0f).
     */
    protected String text;
    protected int textColor;
    protected float textSize;
    private TextView tvContent;
    private GifImageView ivGif;

    public int defaultTextColor = Color.WHITE;
    /**
     * Passed as the pixel fallback to getDimensionPixelSize, so it counts as 16 px, not 16 sp.
     */
    public int defaultTextSize = 16;
    /**
     * Kept for loading animations, resources, the clipboard and starting activities; viewVisible
     * instead casts getContext() to Activity.
     */
    private Context context;

    /**
     * Creating the view in code skips initAttrs, so the text, color and size fields are never read
     * from attributes.
     */
    public LevelSetAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public LevelSetAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public LevelSetAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }


    public void initAttrs(Context context, AttributeSet attrs) {
        // Reads the noticeText styleable by index; the TypedArray must be recycled once the values
        // are copied out, as done below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.noticeText);
        this.text = typedArray.getString(2);
        this.textColor = typedArray.getColor(3, this.defaultTextColor);
        this.textSize = typedArray.getDimensionPixelSize(4, this.defaultTextSize);
        typedArray.recycle();
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children straight to this
        // RelativeLayout, so the findViewById calls below search that inflated tree.
        view = LayoutInflater.from(context).inflate(R.layout.item_level_set_animation, this);
        ivCircle = view.findViewById(R.id.ivCircle);
        ivGif = view.findViewById(R.id.ivGif);
        tvName = view.findViewById(R.id.tvName);
        tvContent = view.findViewById(R.id.tvContent);

        // Both images act as close buttons; each tap runs the 300 ms exit animation and then hides
        // the whole panel.
        ivCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("ivCircle","ivCircle");

                close();
            }
        });

        ivGif.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("ivCircle","ivGif");

                close();
            }
        });

    }

    /**
     * 设置公告内容
     *
     * @param resId  公告内容
     * @param isBold true 时在公告前加缩进
     */
    public void setNotice(String resId, boolean isBold) {
        // When true, eight spaces go before the prefix, which indents the first line; the flag
        // only changes spacing.
        if (isBold) {
            resId = "        " + "房间公告:" + resId;
        } else {
            resId = "房间公告:" + resId;
        }
        SpannableStringBuilder spannableString = getNoticeSpannableString(resId);

        tvName.setText(spannableString);
        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod, so without
        // this line the chips would show but ignore taps.
        tvName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void close(){
        // The listener is set right after startAnimation in the same call, before any frame runs,
        // so onAnimationEnd still fires and sets the view GONE.
        Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_left_level);
        hideAnimation.setDuration(300);
        startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void viewVisible(){
        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_left);
        // Timing: 900 ms entry, then a 3000 ms pause started in onAnimationEnd, then the 300 ms
        // exit from close, about 4.2 s from show to hidden.
        showAnimation.setDuration(900);
        setVisibility(VISIBLE);
        startAnimation(showAnimation);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The Handler is created inside an animation callback, which runs on the main
                // thread, so it binds to the main looper.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Requires the view's context to be an Activity; any other Context makes
                        // this cast throw ClassCastException.
                        Activity activity = (Activity)getContext();
                        if(activity != null){

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    close();
                                }
                            });
                        }
                    }
                },3000);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseButton() {
        ivCircle.setVisibility(GONE);
    }

    /**
     * 隐藏背景
     */

    public void hideBackround() {
        tvContent.setBackground(null);
    }

    /**
     * 设置字体颜色
     *
     * @param color 颜色资源 id
     */
    public void setTextColor(int color) {
        // Takes a color resource id, not a color value; a packed ARGB int would be looked up as a
        // resource id.
        tvName.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置此控件的文字大小
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        // TextView.setTextSize(float) reads the number as sp.
        tvName.setTextSize(textSize);
    }


    /**
     * Finds every launcher activity, sorts the list by display label and starts each one whose
     * package name contains the given string, so a partial name can match and launch more than one
     * app. With no match, the one hard-coded package opens a fixed download page in a browser and
     * any other package shows toastContent; with a match a success toast follows.
     */
    private void openApp(String packageName, String toastContent) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(packageManager));
        boolean isHave = false;
        for (ResolveInfo resolveInfo : apps) {
            String pkgName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Log.e("aaaaa", className);
            if (pkgName.contains(packageName)) {
                isHave = true;
                ComponentName cn = new ComponentName(pkgName, className);
                Intent i = new Intent();
                i.setComponent(cn);
                // NEW_TASK lets startActivity work even when the context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
        if (!isHave) {
            if ("com.ixvodor.hichat88".equals(packageName)) {
                // The catch keeps a missing browser (ActivityNotFoundException) from crashing the
                // tap.
                try {
                    Uri uri = Uri.parse("https://download.chatapp.example/");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, toastContent, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "复制成功...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 复制
     *
     * @param text
     */
    private void copyText(String text) {
        // Label "Label" is only the clip's description; the pasted value is text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * Each pass swaps every tag for its inner text plus a six-character suffix, with a click span
     * on the whole chip, a smaller 0.8 size on the suffix and a rounded background on the body.
     * Passes run over the same builder, so spans from earlier passes stay attached while later
     * passes edit the text around them.
     */
    private SpannableStringBuilder getNoticeSpannableString(String resId) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(resId);
        // The lazy .*? stops at the first closing brace, so the inner text never holds '}', though
        // it may hold '{'.
        Pattern pl2 = Pattern.compile("@[lL][qQ][bB]\\{(.*?)\\}");
        // This matcher runs over the builder it edits, which stays aligned only because "@lqb{" +
        // n + "}" and the replacement n + six-character suffix are both n + 6 long; for
        // "@lqb{8888}" both are 10.
        Matcher ml2 = pl2.matcher(spannableString);
        while (ml2.find()) {

            final String match = ml2.group();

            final String label = match.replaceAll("@[lL][qQ][bB]\\{", "").replaceAll("\\}", "(点击打开)");
            SpannableString s2 = new SpannableString(label);
            s2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Strips the six-character suffix to get the inner value: "8888" plus the
                    // suffix is 10 long, and substring(0, 4) gives "8888".
                    String copyContent = label.substring(0, s2.length() - 6);
                    copyText(copyContent);

                    openApp("com.ixvodor.hichat88", "请先下载安装LQB，号码已复制");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.white));
                    ds.setUnderlineText(false);
                }
            }, 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            s2.setSpan(new RelativeSizeSpan(0.8f), s2.length() - 6, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s2.setSpan(new RelativeSizeSpan(0.9f), 0, s2.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            s2.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#FF3945"), ContextCompat.getColor(context, R.color.white)), 0, s2.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString
                    .replace(ml2.start() - 0,
                            ml2.start() + ml2.group().length() - 0, s2);
        }


        Pattern pl = Pattern.compile("@[qQ][qQ]\\{(.*?)\\}");
        // Matched on a String copy, so match positions refer to the text before any replacement in
        // this pass and must be shifted by diff.
        Matcher ml = pl.matcher(spannableString.toString());
        int diff = 0;
        while (ml.find()) {

            final String match = ml.group();

            final String qqNumber = match.replaceAll("@[qQ][qQ]\\{", "").replaceAll("\\}", "");
            SpannableString spannableString2 = new SpannableString(qqNumber + "(点击复制)");
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    copy(context, qqNumber);
                    openApp("com.tencent.mobileqq", "请先下载安装QQ，号码已复制");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.white));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new RelativeSizeSpan(0.8f), spannableString2.length() - 6, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new RelativeSizeSpan(0.9f), 0, spannableString2.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString2.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#FF3945"), ContextCompat.getColor(context, R.color.white)), 0, spannableString2.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString
                    .replace(ml.start() - diff,
                            ml.start() + ml.group().length() - diff, spannableString2);
            // "@qq{" + n + "}" is n + 5 long and its replacement n + 6, so each replacement pushes
            // later text one place right; making diff one lower makes start − diff one higher.
            // Example: a second tag at 20 in the copy is at 21 in the builder.
            diff -= 1;
        }

        Pattern pl1 = Pattern.compile("@wechat\\{(.*?)\\}");
        Matcher ml1 = pl1.matcher(spannableString.toString());
        int diff1 = 0;
        while (ml1.find()) {

            final String match = ml1.group();

            final String wechatId = match.replaceAll("@wechat\\{", "")
                    .replaceAll("\\}", "");
            SpannableString spannableString3 = new SpannableString(wechatId + "(点击复制)");

            spannableString3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    copy(context, wechatId);
                    openApp("com.tencent.mm", "请先下载安装微信，号码已复制");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.white));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new RelativeSizeSpan(0.8f), spannableString3.length() - 6, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new RelativeSizeSpan(0.9f), 0, spannableString3.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString3.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#FF3945"), ContextCompat.getColor(context, R.color.white)), 0, spannableString3.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString
                    .replace(ml1.start() - diff1,
                            ml1.start() + ml1.group().length() - diff1,
                            spannableString3);
            // "@wechat{" + n + "}" is n + 9 long and its replacement n + 6, so each replacement
            // pulls later text three places left, and start − diff1 follows that.
            diff1 += 3;

        }

        Pattern pl3 = Pattern.compile("@url\\{(.*?)\\}");
        // Like the first pass, this matcher reads the live builder; "@url{" + n + "}" and n +
        // suffix are both n + 6 long, so positions need no offset.
        Matcher ml3 = pl3.matcher(spannableString);
        while (ml3.find()) {

            final String match = ml3.group();

            final String linkUrl = match.replaceAll("@url\\{", "").replaceAll("\\}", "");
            SpannableString spannableString4 = new SpannableString(linkUrl + "(点击进入)");
            Log.e("finalA", "" + linkUrl);
            spannableString4.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    String url = linkUrl;
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "http://" + url;
                    }
                    copy(context, url);

                    // Percent escapes are decoded before parsing; the clipboard gets the undecoded
                    // form.
                    String mUrl = Uri.decode(url);
                    Logger.d(mUrl);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(mUrl));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.c_FF3945));
                    ds.setUnderlineText(true);
                }
            }, 0, spannableString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString4.setSpan(new RelativeSizeSpan(0.8f), spannableString4.length() - 6, spannableString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString4.setSpan(new RelativeSizeSpan(1f), 0, spannableString4.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Unlike the other chips, the rounded background covers only the suffix here, with a
            // fully transparent fill, and the body gets an underline and the c_FF3945 color
            // instead of a chip.
            spannableString4.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#00000000"), ContextCompat.getColor(context, R.color.white)), spannableString4.length() - 6, spannableString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString
                    .replace(ml3.start() - 0,
                            ml3.start() + ml3.group().length() - 0,
                            spannableString4);

        }


        return spannableString;

    }

    /**
     * A click span that only sets a fixed color and removes the underline; its onClick does
     * nothing.
     */
    private class TextViewSpanNotice extends ClickableSpan {

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF4F5A"));
            ds.setUnderlineText(false);
        }

    }

    public static void main(String[] args) {


        String url = "";
        String content = "房间公告:" + "咨询QQ群@qq{12{34567}群备}注：阿强 ,{微信}号：@wechat{1234567}890}12{34},给大家推荐一个玩球平台网址是：@url{sports.example}";
        String qq = null;
        String wechat = null;
        try {
            if (content.contains("@qq{")) {
                int start = content.indexOf("@qq{");
                // split gives text before the tag and after it; only the first two pieces are
                // used, and end is the prefix length plus the distance to the first '}'. Example:
                // "a@qq{12}b" gives start 1, content "a", end 3, content "a12b", and qq "12".
                String[] split = content.split("@qq\\{");
                content = split[0];
                int end = content.length() + split[1].indexOf("}");
                content += split[1].replaceFirst("\\}", "");
                qq = content.substring(start, end);
            }
            if (content.contains("@wechat{")) {
                int start = content.indexOf("@wechat{");
                String[] split = content.split("@wechat\\{");
                content = split[0];
                int end = content.length() + split[1].indexOf("}");
                content += split[1].replaceFirst("\\}", "");
                wechat = content.substring(start, end);
            }
            if (content.contains("@url{")) {
                int start = content.indexOf("@url{");
                String[] split = content.split("@url\\{");
                content = split[0];
                int end = content.length() + split[1].indexOf("}");
                content += split[1].replaceFirst("\\}", "");
                url = content.substring(start, end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(qq);
        System.out.println(wechat);
        System.out.println(url);
        System.out.println(content);


    }


    /*
     * 复制到剪贴板
     * */
    public static void copy(Context context, String content) {

        //定义剪贴板 管理工具对象
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        //定义剪贴板_数据对象
        ClipData clipData = ClipData.newPlainText(null, content);

        //把数据复制 到 管理工具对象  就复制到 剪贴板中
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Returns true once the visible height plus the scroll offset reaches the full scroll range:
     * extent 400 and offset 600 against range 1000 gives true; a null list gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
}
