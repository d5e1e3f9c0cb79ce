package com.ixvodor.live.modle;

/**
 * 帖子消息，与互动消息中的帖子通知相同
 */
public class CirclePostMessageInfoBean extends InteractionNoticeListBean.CirclePostNoticeInfoBean {
}
