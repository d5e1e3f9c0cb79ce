package com.ixvodor.live.constant;

import com.ixvodor.live.utils.Constants;

/**
 * Rule pages (H5) of the guessing hall and the fan groups.
 */
public class WZConstants {
    private static final String RULE = Constants.getBaseUrl() + "coor/docs/index.html#/h5/rule/";
    public static final String GUESS_RULE = RULE + "guess";//竞猜规则
    public static final String URL_FANS_GROUP_RULE = RULE + "fansGroup";//粉丝团规则
}
