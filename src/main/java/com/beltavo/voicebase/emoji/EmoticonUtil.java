/*
 * Loads emoticon definitions from the XML asset emoticon_chat.xml into static state shared by the
 * whole app. It then replaces bracketed tokens such as [smile] in text with inline image spans.
 * Each init call parses the asset and appends to a list in file order and to a map keyed by each
 * entry's text tag, so init must run before any lookup. The three span methods scan with the same
 * pattern and look each match up in the map. For a known token they resolve the stored id as a
 * resource name and set a dp-sized ImageSpan over it. dip2px and px2dip convert sizes with
 * round-to-nearest.
 */
package com.beltavo.voicebase.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class EmoticonUtil {

    /**
     * Keyed by the element's text (tag). A later entry with the same tag replaces the earlier one
     * here, while the list keeps both.
     */
    private static Map<String, Emoticon> emoticonMap = new HashMap<String, Emoticon>();
    private static List<Emoticon> emoticonList = new ArrayList<Emoticon>();
    /**
     * Matches '[', then one or more characters other than ']', then ']'. So "[a]" matches and "[]"
     * does not, and the matched text includes both brackets.
     */
    private static Pattern emoPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);         //表情匹配的格式:[xx]  xx:表情的符号

    public static void init(Context context) {
        parseEmoticonXml(context);
    }


    /**
     * Any failure, such as a missing asset or malformed XML, is printed and parsing stops. Entries
     * added before the failure are kept.
     */
    private static void parseEmoticonXml(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open("emoticon_chat.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only <Emoticon> start tags produce entries. The name and id come from
                // attributes, and the tag comes from the element's text.
                if (eventType == XmlPullParser.START_TAG && "Emoticon".equals(parser.getName())) {
                    Emoticon emoticon = new Emoticon();
                    String name = parser.getAttributeValue(null, "name");
                    String id = parser.getAttributeValue(null, "id");
                    // nextText returns the element's text and leaves the parser on its end tag, so
                    // the next() below continues after this element.
                    String tag = parser.nextText();
                    String filePath = "emoticon/" + name;

                    emoticon.setName(name);
                    emoticon.setId(id);
                    emoticon.setTag(tag);
                    emoticon.setFilePath(filePath);
                    emoticonList.add(emoticon);
                    emoticonMap.put(tag, emoticon);

                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isContainEmotion(String content) {
        // Returns true for any bracketed token, whether or not it is a known emoticon.
        return emoPattern.matcher(content).find();
    }

    /**
     * Sets 16dp mipmap spans on the SpannableString passed in and returns that same object. A
     * token with no map entry, an empty id or no mipmap of that name stays as plain text.
     */
    public static SpannableString getEmoSpanStr(Context context, SpannableString spannableString) {
        Matcher matcher = emoPattern.matcher(spannableString);
        while (matcher.find()) {
            //获得匹配成功的字符串
            String key = matcher.group();
            if (matcher.start() < 0) {
                continue;
            }
            if (emoticonMap.get(key) == null) {
                continue;
            }
            String imgId = emoticonMap.get(key).getId();
            if (TextUtils.isEmpty(imgId)) {
                continue;
            }
            int id = context.getResources().getIdentifier(imgId, "mipmap", context.getPackageName());
            if (id != 0) {
                Drawable imageDrawable = context.getResources().getDrawable(id);
                imageDrawable.setBounds(0, 0, dip2px(context, 16f), dip2px(context, 16f));
                ImageSpan imageSpan = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM);
                // The span covers exactly the token: for "[ab]" starting at index 3, the end is 3
                // + 4 = 7, exclusive.
                int i = matcher.start() + key.length();
                //將该图片替换字符串中规定的位置中
                spannableString.setSpan(imageSpan, matcher.start(), i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Uses the same scan as above, but resolves the id as a drawable rather than a mipmap and
     * sizes it to emoSize dp. Any exception returns null instead of the partly spanned string.
     */
    public static SpannableString getEmoSpanStr(Context context, SpannableString spannableString, int emoSize) {
        Matcher matcher = emoPattern.matcher(spannableString);
        try {
            while (matcher.find()) {
                //獲取匹配的字符串
                String key = matcher.group();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                //獲取匹配的位置
                if (matcher.start() < 0) {
                    continue;
                }
                Emoticon emoticon = emoticonMap.get(key);
                if (emoticon == null) {
                    continue;
                }
                String imgId = emoticon.getId();
                if (TextUtils.isEmpty(imgId)) {
                    continue;
                }
                int id = context.getResources().getIdentifier(imgId, "drawable", context.getPackageName());
                if (id != 0) {
                    Drawable imageDrawable = context.getResources().getDrawable(id);
                    // emoSize is in dp: at density 2.0, a size of 20 gives (int)(40 + 0.5) = 40 px
                    // on each side.
                    imageDrawable.setBounds(0, 0, dip2px(context, emoSize), dip2px(context, emoSize));
                    ImageSpan imageSpan = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM);
                    int i = matcher.start() + key.length();
                    //將該圖片替換字符串中規定的位置中
                    spannableString.setSpan(imageSpan, matcher.start(), i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the shared static list itself, which is filled in file order by init; it is empty if
     * init has not run.
     */
    public static List<Emoticon> getEmoticonList() {
        return emoticonList;
    }


    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 is 7.5,
        // plus 0.5 gives 8.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dip(Context context, float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way: 25px at density 2.0 is 12.5, plus 0.5 is 13.0, giving 13.
        return (int) (pxVal / scale + 0.5f);
    }

    /**
     * Works like the first span method but draws 22dp mipmap images, and logs each matched token
     * at error level.
     */
    public static SpannableString getCommentEmoSpanStr(Context context, SpannableString spannableString) {
        Matcher matcher = emoPattern.matcher(spannableString);
        while (matcher.find()) {
            //获得匹配成功的字符串
            String key = matcher.group();
            Log.e("Emoticon", "=" + key);
            if (matcher.start() < 0) {
                continue;
            }
            if (emoticonMap.get(key) == null) {
                continue;
            }
            String imgId = emoticonMap.get(key).getId();
            if (TextUtils.isEmpty(imgId)) {
                continue;
            }
            int id = context.getResources().getIdentifier(imgId, "mipmap", context.getPackageName());
            if (id != 0) {
                Drawable imageDrawable = context.getResources().getDrawable(id);
                imageDrawable.setBounds(0, 0, dip2px(context, 22), dip2px(context, 22));
                ImageSpan imageSpan = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BOTTOM);
                int i = matcher.start() + key.length();
                //將该图片替换字符串中规定的位置中
                spannableString.setSpan(imageSpan, matcher.start(), i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
