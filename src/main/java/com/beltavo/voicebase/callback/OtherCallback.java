/*
 * Callback interface with one no-argument hook, onUploadInfo.
 */
package com.beltavo.voicebase.callback;

public interface OtherCallback {
    /**
     * 更新用户信息
     */
    void onUploadInfo();

}
