package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 盒子房间主播
 */
public class UserInfoForPlanDTO implements Serializable {
}
