package com.ixvodor.live.ui.liveplayer.view;

/**
 * 播放参数：与语音房共用 voicebase 的 PlayParameter 的静态字段（同一份）
 */
public class PlayParameter extends com.beltavo.voicebase.config.PlayParameter {
}
