/*
 * Loads an emoticon catalog from an asset XML into a shared static list and a map keyed by tag. It
 * then uses them to replace bracketed tags in chat text with inline image spans. init must run
 * before the span methods or getEmoticonList; until then the map is empty and every tag is
 * skipped. Each span method walks all bracket matches and resolves the tag's id to a resource by
 * name. It then sizes the drawable with dip2px and sets an ImageSpan over the tag's characters.
 * The methods differ in icon size, resource type and error handling.
 */
package com.ixvodor.live.ui.chatroom;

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
    * Keyed by the element's text, which must be the full bracketed form the pattern matches for a
    * lookup to hit. A later entry with the same tag replaces the earlier one here, while the list
    * keeps both.
    */
   private static Map<String,Emoticon> emoticonMap = new HashMap<>();
    /**
     * Keeps entries in document order for getEmoticonList.
     */
    private static List<Emoticon> emoticonList=new ArrayList<>();
    /**
     * Matches an opening bracket, one or more characters other than ']', and a closing bracket. In
     * "hi[ab]x" it finds "[ab]" at indexes 2 to 6; an empty "[]" is never matched.
     */
    private static Pattern  emoPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
    /**
     * Each call parses the asset again and appends every entry to the list once more, while map
     * entries are simply overwritten.
     */
    public static void init(Context context){
        parseEmoticonXml(context);
    }

    /*   解析表情XML   */
    private static void parseEmoticonXml(Context context){
        // Any failure, such as a missing asset or malformed XML, is printed and stops parsing.
        // Entries read before the failure stay in the list and map.
        try{
            InputStream inputStream = context.getAssets().open("emoticon_chat.xml");
            XmlPullParser parser = Xml.newPullParser();
            // The pull loop advances one event at a time until END_DOCUMENT.
            parser.setInput(inputStream, "utf-8");            int eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){        case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    // Only Emoticon start tags are read; the loop passes over every other event.
                    if("Emoticon".equals(nodeName))
                    {                    Log.i("Emoticon", "111Emoticon");

                        Emoticon emoticon = new Emoticon();
                        String name = parser.getAttributeValue(null, "name");
                        String id = parser.getAttributeValue(null, "id");
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the attributes must be read before this call.
                        String tag = parser.nextText();
                        // Path relative to the assets folder, built from the name attribute.
                        String filePath ="emoticon/" + name;
                        emoticon.setName(name);
                        emoticon.setId(id);
                        emoticon.setTag(tag);
                        emoticon.setFilePath(filePath);
                        emoticonList.add(emoticon);
                        emoticonMap.put(tag, emoticon);
                    }
                    break;
            }
                eventType = parser.next();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true on the first bracketed match, whether or not that tag is in the map.
     */
    public static boolean isContainEmotion(String text){

        Matcher matcher = emoPattern.matcher(text);
        return matcher.find();
    }
    /**
     * Mutates and returns the same SpannableString. A tag is left as plain text if it has no map
     * entry, an empty id, or no mipmap named by its id.
     */
    public static SpannableString getEmoSpanStr(Context context, SpannableString spannableStr){
        Matcher matcher = emoPattern.matcher(spannableStr);
        while(matcher.find())
        {           String tag = matcher.group();
            Log.e("Emoticon", "="+tag);

            if(matcher.start()<0 || emoticonMap.get(tag)==null){
                continue;
            }
            String id_temp = emoticonMap.get(tag).getId();
            if (TextUtils.isEmpty(id_temp))
                continue;
            // Looks the resource up by the id string; 0 means no mipmap has that name.
            int resId=context.getResources().getIdentifier(id_temp,"mipmap", context.getPackageName());
            if(resId!=0)
            {
                Drawable drawable =context.getResources().getDrawable(resId);
                // A 16dp square, e.g. 32px at density 2.0.
                drawable.setBounds(0, 0, dip2px(context,16), dip2px(context,16));
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // The end index is exclusive, so the span covers exactly the tag's characters.
                // INCLUSIVE_EXCLUSIVE makes text inserted later at the start join the span, but
                // not text inserted at the end.
                int end = matcher.start() + tag.length();
                spannableStr.setSpan(imageSpan, matcher.start(),end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStr;
    }

    /**
     * Same as the two-argument form, but sizes the icon to size dp and looks the id up among
     * drawable resources rather than mipmaps. On any exception it returns null instead of the
     * string.
     */
    public static SpannableString getEmoSpanStr(Context context, SpannableString spannableStr,int size){
        Matcher matcher = emoPattern.matcher(spannableStr);
        try {
            while(matcher.find()) {
                String tag = matcher.group();
                if(TextUtils.isEmpty(tag)||matcher.start()<0||emoticonMap.get(tag)==null)
                    continue;

                String id_temp = emoticonMap.get(tag).getId();
                if (TextUtils.isEmpty(id_temp))
                    continue;
                int resId = context.getResources().getIdentifier(id_temp, "drawable", context.getPackageName());
                if (resId != 0) {
                    Drawable drawable = context.getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, dip2px(context, size), dip2px(context, size));
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    int end = matcher.start() + tag.length();
                    spannableStr.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the live list, not a copy; it is empty until init has run.
     */
    public static List<Emoticon> getEmoticonList(){
        Log.e("emoticonList", "" + emoticonList.size());
        return emoticonList;
    }
    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    // 根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Same steps as the two-argument getEmoSpanStr, with a 22dp icon.
     */
    public static SpannableString getCommentEmoSpanStr(Context context, SpannableString spannableStr){
        Matcher matcher = emoPattern.matcher(spannableStr);
        while(matcher.find())
        {           String tag = matcher.group();
            Log.e("Emoticon", "="+tag);

            if(matcher.start()<0 || emoticonMap.get(tag)==null){
                continue;
            }
            String id_temp = emoticonMap.get(tag).getId();
            if (TextUtils.isEmpty(id_temp))
                continue;
            int resId=context.getResources().getIdentifier(id_temp,"mipmap", context.getPackageName());
            if(resId!=0)
            {
                Drawable drawable =context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, dip2px(context,22), dip2px(context,22));
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                int end = matcher.start() + tag.length();
                spannableStr.setSpan(imageSpan, matcher.start(),end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStr;
    }
}
