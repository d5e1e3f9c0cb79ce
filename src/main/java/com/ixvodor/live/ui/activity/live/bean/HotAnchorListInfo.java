package com.ixvodor.live.ui.activity.live.bean;

/**
 * 热门主播列表返回:与在线主播列表同一结构 {code, msg, data: {anchorInfoList, ...}}。
 */
public class HotAnchorListInfo extends OnLineAnchorListInfo {
}
