/*
 * Holds the environment name strings for test, pre-release and development, plus a HOST name.
 */
package com.lk.games.sdk.network;

public class ApiGamesServer {
    public static String STG = "STG";//测试环境
    public static String PRE = "PRE";//预发布环境
    public static String DEV = "DEV";//开发环境
    public static String HOST = "HOST";

}
