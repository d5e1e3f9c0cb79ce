/*
 * Plain settings object that LoadingDialog reads. The text fields stay null until set, gravity
 * starts centred and cancelable starts true.
 */
package com.lormetro.bear.config;

import android.view.Gravity;

/**
 * What LoadingDialog shows: title, content and the right button may carry HTML markup. A zero
 * rightBackground keeps the layout's own button background.
 */
public class LoadingConfig {

    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * Zero until setRightBackground is called.
     */
    private int rightBackground;
    /**
     * Gravity.CENTER unless setGravity replaces it.
     */
    private int gravity = Gravity.CENTER;
    /**
     * True by default, so the dialog is cancelable unless setCancelable(false) is called.
     */
    private boolean cancelable = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public int getRightBackground() {
        return rightBackground;
    }

    public void setRightBackground(int rightBackground) {
        this.rightBackground = rightBackground;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
