/*
 * Describes a video source by its UUID, source type and first frame.
 */
package com.ixvodor.live.ui.video.videolist;

public interface IVideoSourceModel {
    String getUUID();

    VideoSourceType getSourceType();

    String getFirstFrame();

}
