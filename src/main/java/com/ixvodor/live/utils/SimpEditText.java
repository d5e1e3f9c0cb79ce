package com.ixvodor.live.utils;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText for list rows: it keeps one TextWatcher, so a recycled row that sets its watcher
 * again drops the one of the item it showed before.
 */
public class SimpEditText extends AppCompatEditText {
    private TextWatcher textWatcher;

    public SimpEditText(Context context) {
        super(context);
    }

    public SimpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextWatcher(TextWatcher watcher) {
        if (textWatcher != null) {
            removeTextChangedListener(textWatcher);
        }
        textWatcher = watcher;
        if (watcher != null) {
            addTextChangedListener(watcher);
        }
    }
}
