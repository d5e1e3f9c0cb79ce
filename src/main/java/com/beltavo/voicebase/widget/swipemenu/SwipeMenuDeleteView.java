/*
 * Makes a delete button for a swipe menu that needs two taps. The first tap turns it into a red
 * confirmation state, and the second passes the click to the listener given through
 * setOnClickListener. Styling and wiring happen on attach, and only under a SwipeMenuLayout
 * parent.
 */
package com.beltavo.voicebase.widget.swipemenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.utils.ColorUtil;

public class SwipeMenuDeleteView extends AppCompatTextView {
    /**
     * Set by the first tap and cleared only when the parent menu closes.
     */
    private boolean canDelete;
    private OnClickListener clickListener;

    public SwipeMenuDeleteView(Context context) {
        super(context);
    }

    public SwipeMenuDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, because the parent is only known once the view is attached.
        init();
    }

    private void init() {
        if (!(getParent() instanceof SwipeMenuLayout)) {
            return;
        }
        setText("删除");
        setBackgroundColor(ColorUtil.getColor(R.color.voice_sdk_main_color));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        setGravity(Gravity.CENTER);
        ((SwipeMenuLayout) getParent()).setOnMenuStatusChangeListener((isOpen) -> {
            // Only closing resets the button; opening leaves the current stage unchanged.
            if (!isOpen) {
                setText("删除");
                canDelete = false;
                setBackgroundColor(ColorUtil.getColor(R.color.voice_sdk_main_color));
            }
        });

        // First click asks for confirmation, second click delivers to the external listener
        super.setOnClickListener((v) -> {
            if (canDelete) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            } else {
                canDelete = true;
                setText("确定删除");
                setBackgroundColor(ColorUtil.getColor(R.color.voice_sdk_red));
            }
        });
    }

    /**
     * Stores the listener instead of installing it, so the internal two-tap handler stays in place
     * and outside callers receive only confirmed clicks.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }
}
