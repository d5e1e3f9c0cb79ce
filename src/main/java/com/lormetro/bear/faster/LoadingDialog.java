/*
 * Four overloads build or take a LoadingConfig and all funnel into show, which fills in defaults.
 * A null title becomes the bear_tips string, null content becomes "", a null right text becomes
 * bear_confirm and a null left text becomes bear_cancel. The dialog is returned even when the
 * activity is finishing and it was never shown, so the caller always has something to dismiss.
 */
package com.lormetro.bear.faster;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lormetro.bear.R;
import com.lormetro.bear.config.LoadingConfig;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.listener.OnSmartClickListener;

/**
 * A confirm dialog with a title, a content line and up to two buttons. Texts may carry HTML
 * markup. Either button closes the dialog before its listener runs.
 */
public class LoadingDialog {

    /**
     * The config is used as given, including its cancelable flag, gravity and right background.
     */
    public static Dialog showConfimDialog(Activity activity, LoadingConfig config,
                                          OnSmartClickListener<Dialog> leftListener,
                                          OnSmartClickListener<Dialog> rightListener) {
        return show(activity, config, leftListener, rightListener);
    }

    public static Dialog showConfimDialog(Activity activity, String title, String content, String leftText,
                                          String rightText, OnSmartClickListener<Dialog> leftListener,
                                          OnSmartClickListener<Dialog> rightListener) {
        // Cancelable, gravity and right background stay as a new LoadingConfig holds them.
        LoadingConfig config = new LoadingConfig();
        config.setTitle(title);
        config.setContent(content);
        config.setLeftBtnText(leftText);
        config.setRightBtnText(rightText);
        return show(activity, config, leftListener, rightListener);
    }

    public static Dialog showConfimDialog(Activity activity, String content, OnSmartClickListener<Dialog> rightListener) {
        // The left text stays as a new LoadingConfig has it; when that is null, the left button
        // reads the cancel text and only closes the dialog, since its listener is null.
        LoadingConfig config = new LoadingConfig();
        config.setContent(content);
        return show(activity, config, null, rightListener);
    }

    /**
     * A notice with one button that reads rightText.
     */
    public static Dialog showConfimDialog(Activity activity, String content, String rightText,
                                          OnSmartClickListener<Dialog> rightListener) {
        LoadingConfig config = new LoadingConfig();
        config.setContent(content);
        // An empty string, unlike null, makes show hide the left button, leaving one button.
        config.setLeftBtnText("");
        config.setRightBtnText(rightText);
        return show(activity, config, null, rightListener);
    }

    private static Dialog show(Activity activity, LoadingConfig config,
                               OnSmartClickListener<Dialog> leftListener,
                               OnSmartClickListener<Dialog> rightListener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bear_dialog_confirm);
        // The same flag governs the back key and touches outside the dialog.
        dialog.setCancelable(config.isCancelable());
        dialog.setCanceledOnTouchOutside(config.isCancelable());

        TextView tvTitle = dialog.findViewById(R.id.tvDialogTitle);
        TextView tvContent = dialog.findViewById(R.id.tvDialogContent);
        TextView btnLeft = dialog.findViewById(R.id.btnDialogLeft);
        TextView btnRight = dialog.findViewById(R.id.btnDialogRight);

        // Only null is replaced; an empty title is kept and shows blank.
        String title = config.getTitle() == null ? activity.getString(R.string.bear_tips) : config.getTitle();
        RichTextView.setRichText(tvTitle, title);
        RichTextView.setRichText(tvContent, config.getContent() == null ? "" : config.getContent());
        RichTextView.setRichText(btnRight, config.getRightBtnText() == null
                ? activity.getString(R.string.bear_confirm) : config.getRightBtnText());
        // 0 keeps the background the layout gives the right button.
        if (config.getRightBackground() != 0) {
            btnRight.setBackgroundResource(config.getRightBackground());
        }
        // null means the default cancel text; an empty text removes the left button.
        String leftText = config.getLeftBtnText() == null ? activity.getString(R.string.bear_cancel) : config.getLeftBtnText();
        if (TextUtils.isEmpty(leftText)) {
            btnLeft.setVisibility(View.GONE);
        } else {
            RichTextView.setRichText(btnLeft, leftText);
        }

        btnLeft.setOnClickListener(v -> {
            // The listener gets an already dismissed dialog, so it can show it again if it needs
            // to.
            dialog.dismiss();
            if (leftListener != null) leftListener.onSmartClick(dialog);
        });
        btnRight.setOnClickListener(v -> {
            dialog.dismiss();
            if (rightListener != null) rightListener.onSmartClick(dialog);
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(config.getGravity());
            // The transparent window background leaves only the layout's own views drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // 80 percent of the screen width, so 864 pixels on a display 1080 wide.
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
        // Showing a dialog for a finishing activity can fail on its window token, so the dialog is
        // returned unshown instead.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
