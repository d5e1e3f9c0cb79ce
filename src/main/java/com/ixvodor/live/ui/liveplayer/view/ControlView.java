/*
 * Keeps one static play state for the whole process, NotPlaying until something writes it, with
 * the last writer winning, plus a listener type that only reuses HorizontalControlView's.
 */
package com.ixvodor.live.ui.liveplayer.view;

/**
 * 播放控制的公共部分：当前播放状态（所有控制条共用一份）和“更多”按钮的监听
 */
public class ControlView {

    public enum PlayState {
        Playing, NotPlaying
    }

    /** 当前播放状态，播放器状态变化时更新 */
    public static PlayState mPlayState = PlayState.NotPlaying;

    public interface OnShowMoreClickListener extends HorizontalControlView.OnShowMoreClickListener {
    }
}
