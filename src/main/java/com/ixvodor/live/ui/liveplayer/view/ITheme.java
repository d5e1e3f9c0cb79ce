/*
 * Lets a view receive and apply an AliyunVodPlayerView Theme value.
 */
package com.ixvodor.live.ui.liveplayer.view;

public interface ITheme {
    void setTheme(AliyunVodPlayerView.Theme theme);
}
