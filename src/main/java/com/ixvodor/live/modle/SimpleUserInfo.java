package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.UserInfoBean;

/**
 * 帖子作者、方案主播的简要信息
 */
public class SimpleUserInfo extends UserInfoBean {
}
