/*
 * Inflates a small sort menu with three text options and shows it as a wrap-content popup on a
 * transparent background. The constructor wires each option to this window's onClick, which
 * dismisses the popup and then calls the matching method of the listener set through
 * setOnItemClick.
 */
package com.ixvodor.live.ui.watching;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvodor.live.R;

/**
 * Popup offering the sort options (newest, most browsed, most clicked).
 */
public class SelectDetailsPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView newPublish;
    private TextView browseMost;
    private TextView clickMost;
    final private View rootView;
    private onItemClick mItemClick;

    public interface onItemClick {
        void onClickMost();//点击最多

        void onbBrowseMost();//浏览最多

        void onNewPublish();//最新发布
    }

    public SelectDetailsPopupWindow(Context context) {
        super(context);
        // Focusable and outside-touchable together let a tap outside the popup, or the back key,
        // close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        rootView = View.inflate(context, R.layout.popwindow_select_details, null);
        newPublish = rootView.findViewById(R.id.newPublish);
        browseMost = rootView.findViewById(R.id.browseMost);
        clickMost = rootView.findViewById(R.id.clickMost);
        newPublish.setOnClickListener(this);
        browseMost.setOnClickListener(this);
        clickMost.setOnClickListener(this);
        setContentView(rootView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimTools);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newPublish:
                // With no listener set, a tap does nothing and the popup stays open. Otherwise the
                // popup closes before the callback runs.
                if (mItemClick != null) {
                    dismiss();
                    mItemClick.onNewPublish();
                }
                break;
            case R.id.browseMost:
                if (mItemClick != null) {
                    dismiss();
                    mItemClick.onbBrowseMost();
                }
                break;
            case R.id.clickMost:
                if (mItemClick != null) {
                    dismiss();
                    mItemClick.onClickMost();
                }
                break;
            default:
                break;
        }
    }


    /**
     * This can be set or replaced at any time. Passing null turns off all three options.
     */
    public void setOnItemClick(onItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }
}
