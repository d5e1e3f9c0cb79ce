/*
 * Callback that reports upload progress as bytes sent out of a total.
 */
package com.ixvodor.live.listener;

/**
 * @desc: 上传图片的监听
 */

public interface UploadProgressListener {
    void onUploadProgress(long currentBytes, long totalBytes);
}
