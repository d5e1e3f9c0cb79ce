/*
 * Shows a square popup, 155 dp converted to pixels on each side, that holds an icon and a caption;
 * subclasses fill both views, and callers center it over a view with show. The layout is inflated
 * from the application context and measured with unspecified bounds before it becomes the content
 * view.
 */
package com.beltavo.videosdk.utils.gesturedialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicesdk.R;

/**
 * 手势滑动显示的controller
 */
public class BaseGestureDialog extends PopupWindow {

    /**
     * Icon and caption found in the inflated layout; they are package-visible so subclasses can
     * set them.
     */
    ImageView mImageView;
    TextView mTextView;
    private int mDialogWidthAndHeight;

    public BaseGestureDialog(Context context) {
        Context applicationContext = context.getApplicationContext();
        LayoutInflater layoutInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.alivc_dialog_gesture, null);
        popupView.measure(0, 0);
        this.setContentView(popupView);
        mTextView = (TextView) popupView.findViewById(R.id.gesture_text);
        mImageView = (ImageView) popupView.findViewById(R.id.gesture_image);
        mDialogWidthAndHeight = SizeUtils.dp2px(155.0F);
        setWidth(mDialogWidthAndHeight);
        setHeight(mDialogWidthAndHeight);
    }


    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the popup over the view in screen coordinates. For a view at x 100 that is 1080
        // px wide and a 465 px popup, x is 100 + (1080 - 465) / 2 = 407; y is worked out the same
        // way from the height.
        showAtLocation(view, Gravity.TOP | Gravity.LEFT,
                location[0] + ((view.getRight() - view.getLeft()) - mDialogWidthAndHeight) / 2,
                location[1] + ((view.getBottom() - view.getTop()) - mDialogWidthAndHeight) / 2);
    }
}
