/*
 * Declares the listener methods through which player events reach a caller: preparation, Aliyun
 * info and error beans, loading status, and completion.
 */
package com.beltavo.voicebase.manage;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface VideoPlayerCallback {

       void onPrepared();

       void OnInfo(InfoBean infoBean);

       void onError(ErrorInfo errorInfo);

       void onLoadingStatus(int loadingStatus, int isRenderingStart);

       // 播放完成
       void onCompletion();

}
