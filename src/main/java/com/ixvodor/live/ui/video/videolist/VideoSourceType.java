package com.ixvodor.live.ui.video.videolist;

/**
 * How a video item is played: from a plain url, or from an STS token (vid + credentials).
 */
public enum VideoSourceType {
    TYPE_URL,
    TYPE_STS
}
