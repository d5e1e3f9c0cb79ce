/*
 * An InputFilter that caps a text field at mMax characters, trimming pasted or typed text to fit
 * and showing a toast when nothing more fits.
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 限制输入的长度
 */
class MyLengthFilter implements InputFilter {
    private final int mMax;
    private Context context;

    public MyLengthFilter(int max, Context context) {
        mMax = max;
        this.context = context;
    }

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // keep is the room left after removing the replaced range; e.g. mMax 10, dest length 8,
        // dend - dstart 0 gives keep 2, so typing "abcde" inserts "ab".
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            Toast.makeText(context, "消息字数过多，请分条发送", Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // If the cut would split a surrogate pair, drop its high half too; when that leaves
            // nothing, the insert is rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    /**
     * @return the maximum length enforced by this input filter
     */
    public int getMax() {
        return mMax;
    }


}
