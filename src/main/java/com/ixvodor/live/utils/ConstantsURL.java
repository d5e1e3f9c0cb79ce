/*
 * Holds the lottery page URL, built once at class initialisation from the base URL.
 */
package com.ixvodor.live.utils;

public class ConstantsURL {

    public static final String GRADE_LUCK_DRAW_URL = Constants.getBaseUrl() +"coor/docs/index.html#/h5/topic/gradeDraw";//抽奖网址

}
