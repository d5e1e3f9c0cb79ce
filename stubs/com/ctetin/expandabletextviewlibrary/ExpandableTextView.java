// Stand-in for ExpandableTextView: long content folds to a few lines, and a tap unfolds or folds it.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 4;
    private boolean mExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            setMaxLines(mExpanded ? Integer.MAX_VALUE : FOLDED_LINES);
        });
    }

    /** Shows {@code content} folded. */
    public void setContent(String content) {
        mExpanded = false;
        setMaxLines(FOLDED_LINES);
        setText(content);
    }
}
