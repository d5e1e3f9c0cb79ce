package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows its android:hint until a value is picked. setMyText sets the picked value;
 * an empty value brings the hint back.
 */
public class HintTextView extends AppCompatTextView {

    public HintTextView(Context context) {
        super(context);
    }

    public HintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyText(String text) {
        setText(text == null ? "" : text);
    }
}
