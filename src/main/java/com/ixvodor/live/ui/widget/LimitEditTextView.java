package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Amount field: digits only, at most MAX_LENGTH of them, and no leading zero.
 */
public class LimitEditTextView extends AppCompatEditText {

    private static final int MAX_LENGTH = 8;

    public LimitEditTextView(Context context) {
        this(context, null);
    }

    public LimitEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LimitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH), (source, start, end, dest, dstart, dend) -> {
            // Zeros typed at the front of the number are dropped.
            int i = start;
            while (dstart == 0 && i < end && source.charAt(i) == '0') {
                i++;
            }
            return i > start ? source.subSequence(i, end) : null;
        }});
    }
}
