/*
 * Builds a SpannableString over a search result text, with a foreground colour span on each
 * keyword match.
 */
package com.ixvodor.live.ui.activity.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果里的关键字变色
 */
public class KeywordColorUtil {

    /**
     * Colours every occurrence of keyword in text (ignoring letter case); a null text gives "".
     */
    public static SpannableString findSearch(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        for (int i = 0; i + keyword.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, keyword, 0, keyword.length())) {
                // A new span is made for each match, because setting the same span object again
                // moves it instead of adding a second one.
                s.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Skipping past the match keeps spans from overlapping: in "aaa" with keyword
                // "aa", only 0 to 2 is coloured.
                i += keyword.length() - 1;
            }
        }
        return s;
    }
}
