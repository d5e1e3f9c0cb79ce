/*
 * Returns a fresh Aliyun VidSts source built from the video id, quality, format, title and
 * encryption flag.
 */
package com.ixvodor.live.ui.liveplayer.listener;

import com.aliyun.player.source.VidSts;

public interface RefreshStsCallback {
    VidSts refreshSts(String vid, String quality, String format, String title, boolean encrypt);
}
