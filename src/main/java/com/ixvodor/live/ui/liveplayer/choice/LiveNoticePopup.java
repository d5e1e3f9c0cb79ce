/*
 * Shows a room notice in a full-width popup and turns tags in the text into tappable chips. The
 * constructor sets up the popup, and initView prefixes the notice before passing it to
 * getNoticeSpannableString. That method rewrites four tag kinds in turn (@lqb{…}, @qq{…},
 * @wechat{…}, @url{…}), replacing each with its inner text plus a six-character suffix and
 * attaching a ClickableSpan. A tap copies the text with copy, then either launches an installed
 * app through openApp or opens the url with an ACTION_VIEW intent. Each pass works on the text
 * left by the earlier ones, which the offsets in each loop depend on.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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

/**
 * 描述：房间公告弹窗
 */
public class LiveNoticePopup extends PopupWindow {
    private View mPopView;
    private Context mContext;
    private TextView noticeText;
    /**
     * Raw notice text; its tags are resolved only once, in initView.
     */
    private String notice;

    public LiveNoticePopup(Context context, String notice) {
        super(context);
        this.notice = notice;
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.popup_live_notice, null);
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a transparent background set, lets a tap
        // outside or the back key close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        initView();
    }

    private void initView() {
        noticeText = mPopView.findViewById(R.id.noticeText);
        SpannableStringBuilder spannableString = getNoticeSpannableString("房间公告：" + notice);
        noticeText.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the chips render but do
        // nothing when tapped.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接文本可点击
    }

    private SpannableStringBuilder getNoticeSpannableString(String content) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        //@lqb{1234} 修改@lqb内的字符串进行替换
        Pattern matchPattern = Pattern.compile("@[lL][qQ][bB]\\{(.*?)\\}");
        // This matcher reads the builder itself while it is being edited. An lqb chip has the same
        // length as its tag ("@lqb{1234}" and "1234(点击打开)" are both 10 chars), so later match
        // positions stay valid and the -0 offsets below need no shift.
        Matcher matchMatcher = matchPattern.matcher(spannableStringBuilder);
        while (matchMatcher.find()) {
            // Every closing brace becomes the six-character suffix, which the spans below and the
            // substring in onClick both count on.
            String linkText = matchMatcher.group().replaceAll("@[lL][qQ][bB]\\{", "").replaceAll("\\}", "(点击打开)");
            SpannableString mSpannableString = new SpannableString(linkText);

            // 设置点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Drops the six-character suffix so that only the inner text, for example
                    // 1234, is copied.
                    String lqbNumber = linkText.substring(0, mSpannableString.length() - 6);
                    copy(mContext, lqbNumber);
                    // For this package, openApp falls back to a download page rather than a toast.
                    openApp("com.ixvodor.hichat88", "请先下载安装LQB，号码已复制");

                }

                // 设置文本绘制状态，包括文字颜色、字体等
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    tp.setColor(mContext.getResources().getColor(R.color.white));
                    tp.setUnderlineText(false); // 是否显示下划线
                }
            };
            // The whole chip is clickable; the last 6 chars (the suffix) are drawn at 0.8x, and
            // the inner text at 0.9x on a rounded red background with white text. For empty inner
            // text the front ranges are 0..0.
            mSpannableString.setSpan(clickableSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(0.8f), mSpannableString.length() - 6, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(0.9f), 0, mSpannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RoundBackgroundColorSpan(mContext, Color.parseColor("#FF3945"), ContextCompat.getColor(mContext, R.color.white)), 0, mSpannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The replacement covers exactly the matched tag, from start() to start() plus the
            // tag's length.
            spannableStringBuilder.replace(matchMatcher.start() - 0, matchMatcher.start() + matchMatcher.group().length() - 0, mSpannableString);
        }

        //@qq{1234} 修改@qq内的字符串进行替换
        Pattern qqPattern = Pattern.compile("@[qQ][qQ]\\{(.*?)\\}");
        // This pass matches on a String snapshot of the text after the lqb pass, so it must
        // correct positions by hand as the builder grows.
        Matcher qqmatchMatcher = qqPattern.matcher(spannableStringBuilder.toString());
        // A qq replacement is one char longer than its tag: "@qq{1234}" is 9 chars and
        // "1234(点击复制)" is 10. qqShift drops by one after each replacement, and the next range is shifted
        // by -qqShift.
        int qqShift = 0;
        while (qqmatchMatcher.find()) {
            // Braces are removed here and the suffix is appended separately, so linkText holds
            // only the inner text that onClick copies.
            String linkText = qqmatchMatcher.group().replaceAll("@[qQ][qQ]\\{", "").replaceAll("\\}", "");
            SpannableString mSpannableString = new SpannableString(linkText+"(点击复制)");
            // 设置点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    copy(mContext, linkText);
                    openApp("com.tencent.mobileqq", "请先下载安装QQ，号码已复制");
                }

                // 设置文本绘制状态，包括文字颜色、字体等
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    tp.setColor(mContext.getResources().getColor(R.color.white));
                    tp.setUnderlineText(false); // 是否显示下划线
                }
            };
            mSpannableString.setSpan(clickableSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(0.8f), mSpannableString.length() - 6, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(0.9f), 0, mSpannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RoundBackgroundColorSpan(mContext, Color.parseColor("#FF3945"), ContextCompat.getColor(mContext, R.color.white)), 0, mSpannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For example, with tags at 0 and 10 in the snapshot, the first is replaced at 0..9
            // (qqShift 0). The second is replaced at 11..20 (qqShift -1) because the first chip
            // added one char.
            spannableStringBuilder.replace(qqmatchMatcher.start() - qqShift, qqmatchMatcher.start() + qqmatchMatcher.group().length() - qqShift, mSpannableString);
            qqShift--;
        }

        //@wechat{1234} 修改@wechat内的字符串进行替换
        Pattern vxPattern = Pattern.compile("@wechat\\{(.*?)\\}");
        // Matches on a snapshot of the text as left by the lqb and qq passes.
        Matcher vxmatchMatcher = vxPattern.matcher(spannableStringBuilder.toString());
        // A wechat replacement is three chars shorter than its tag: "@wechat{abc}" is 12 chars and
        // "abc(点击复制)" is 9. wechatShift grows by 3 after each replacement, and the next range is shifted by
        // -wechatShift.
        int wechatShift = 0;
        while (vxmatchMatcher.find()) {
            String linkText = vxmatchMatcher.group().replaceAll("@wechat\\{", "").replaceAll("\\}", "");
            SpannableString mSpannableString = new SpannableString(linkText+"(点击复制)");
            // 设置点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    copy(mContext, linkText);
                    openApp("com.tencent.mm", "请先下载安装微信，号码已复制");
                }

                // 设置文本绘制状态，包括文字颜色、字体等
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    tp.setColor(mContext.getResources().getColor(R.color.white));
                    tp.setUnderlineText(false); // 是否显示下划线
                }
            };
            mSpannableString.setSpan(clickableSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(0.8f), mSpannableString.length() - 6, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(0.9f), 0, mSpannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RoundBackgroundColorSpan(mContext, Color.parseColor("#FF3945"), ContextCompat.getColor(mContext, R.color.white)), 0, mSpannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For example, in "@wechat{abc} @wechat{xyz}" the second tag sits at 13 in the
            // snapshot but at 10 after the first chip, which is 13 - wechatShift with wechatShift
            // = 3.
            spannableStringBuilder.replace(vxmatchMatcher.start() - wechatShift, vxmatchMatcher.start() + vxmatchMatcher.group().length() - wechatShift, mSpannableString);
            wechatShift += 3;
        }

        //@url{1234} 修改@url内的字符串进行替换
        Pattern urlPattern = Pattern.compile("@url\\{(.*?)\\}");
        // Like the lqb pass, this reads the live builder; "@url{x}" and "x(点击进入)" are both x+6
        // chars long, so match positions stay valid.
        Matcher urlmatchMatcher = urlPattern.matcher(spannableStringBuilder);
        while (urlmatchMatcher.find()) {
            String linkText = urlmatchMatcher.group().replaceAll("@url\\{", "").replaceAll("\\}", "")+"(点击进入)";
            // The bare address without the suffix, captured for onClick.
            String url = urlmatchMatcher.group().replaceAll("@url\\{", "").replaceAll("\\}", "");
            SpannableString mSpannableString = new SpannableString(linkText);
            Log.e("finalA", "" + url);
            // 设置点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String webUrl = url;
                    String httpHead = "http://";
                    String httpsHead = "https://";
                    if (!webUrl.contains(httpHead) && !webUrl.contains(httpsHead)) {
                        webUrl = httpHead + webUrl;
                    }
                    Log.e("ClickableSpan", "ClickableSpan");
                    copy(mContext, webUrl);
                    // The clipboard gets the undecoded address; the intent opens the one with
                    // %-escapes decoded by Uri.decode.
                    String decodeWebUrl = Uri.decode(webUrl);
                    Logger.d(decodeWebUrl);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(decodeWebUrl));
                    intent.setAction(Intent.ACTION_VIEW);
                    mContext.startActivity(intent);
                }

                // 设置文本绘制状态，包括文字颜色、字体等
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    // Url links are drawn underlined in the c_FF3945 color instead of white on a
                    // chip.
                    tp.setColor(mContext.getResources().getColor(R.color.c_FF3945));
                    tp.setUnderlineText(true); // 是否显示下划线
                }
            };
            // Url spans differ from the chips above: the inner text stays at 1.0x with no colored
            // background, and the transparent RoundBackgroundColorSpan covers only the suffix.
            mSpannableString.setSpan(clickableSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(0.8f), mSpannableString.length() - 6, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, mSpannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RoundBackgroundColorSpan(mContext, Color.parseColor("#00000000"), ContextCompat.getColor(mContext, R.color.white)), mSpannableString.length() - 6, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.replace(urlmatchMatcher.start() - 0, urlmatchMatcher.start() + urlmatchMatcher.group().length() - 0, mSpannableString);
        }
        return spannableStringBuilder;
    }

    /**
     * 复制内容到剪贴板
     *
     * @param content
     */
    public static void copy(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text is used when pasting.
        ClipData clip = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clip);
    }


    // 打开应用
    private void openApp(String name, String toastStr) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
        // Lists every launcher activity on the device; sorting by display label only fixes the
        // order in which matches are started.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(packageManager));
        boolean isOpen = false;
        for (ResolveInfo app : apps) {
            String componetName = app.activityInfo.packageName;
            String activityName = app.activityInfo.name;
            Log.e("aaaaa", activityName);
            // This is a substring match on the package name, so every launcher entry whose package
            // contains name is started, each with FLAG_ACTIVITY_NEW_TASK.
            if (componetName.contains(name)) {
                isOpen = true;
                Log.e("aaaaa", activityName);
                ComponentName componentName = new ComponentName(componetName, activityName);
                Intent i = new Intent();
                i.setComponent(componentName);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        }
        // When nothing matched, the lqb package gets a browser view of a fixed download page, with
        // any exception printed and swallowed; any other package gets toastStr.
        if (!isOpen) {
            if ("com.ixvodor.hichat88".equals(name)) {
                try {
                    Uri uri = Uri.parse("https://download.example/");
                    Intent i = new Intent("android.intent.action.VIEW", uri);
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
            }
        } else {
            // At least one matching activity was started, so the copy is confirmed instead.
            Toast.makeText(mContext, "复制成功...", Toast.LENGTH_SHORT).show();
        }
    }
}
