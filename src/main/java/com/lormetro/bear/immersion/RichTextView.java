package com.lormetro.bear.immersion;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

/**
 * Text helpers for TextViews: HTML markup, coloured ranges, bold and a left picture.
 */
public class RichTextView {

    /**
     * Renders HTML such as "<font color=#FF0000>1</font>" and "<b>"; a null text clears the view.
     */
    public static void setRichText(TextView textView, String html) {
        if (textView == null) return;
        textView.setText(html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive) of the current text; a
     * range past the end is cut to the text.
     */
    public static void setPartialColor(TextView textView, int start, int end, int colorRes) {
        CharSequence text = textView.getText();
        int to = Math.min(end, text.length());
        if (start < 0 || start >= to) return;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), colorRes)),
                start, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Shows the HTML text with every occurrence of each key in the given colour, bold if asked.
     */
    public static void setKeyTextColor(TextView textView, String text, String[] keys, String color, boolean bold) {
        String html = text == null ? "" : text;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < html.length(); ) {
            String hit = null;
            for (String key : keys) {
                if (!key.isEmpty() && html.startsWith(key, i)) {
                    hit = key;
                    break;
                }
            }
            if (hit == null) {
                out.append(html.charAt(i++));
                continue;
            }
            String marked = "<font color=\"" + color + "\">" + hit + "</font>";
            out.append(bold ? "<b>" + marked + "</b>" : marked);
            i += hit.length();
        }
        setRichText(textView, out.toString());
    }

    public static void setTextColor(TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

    public static void setTextBold(TextView textView) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    /**
     * Puts the drawable left of the text, replacing the other compound drawables.
     */
    public static void setPictureLeft(TextView textView, int drawableRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }
}
