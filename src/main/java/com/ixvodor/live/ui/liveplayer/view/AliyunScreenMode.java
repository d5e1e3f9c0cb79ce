package com.ixvodor.live.ui.liveplayer.view;

/**
 * <pre>
 *     desc   : 小屏幕模式，全屏模式
 * </pre>
 */

public enum AliyunScreenMode {
    /**
     * Small is the small-screen player and Full is full-screen mode.
     */
    Small,
    Full
}
