/*
 * Base URLs for four deployment stages, plus the relative path for activity requests; every field
 * is a public, non-final static string.
 */
package app.net.config;

public class ApiUrls {
    public static String devBaseUrl = "https://dev.questionbank.example/api/";
    public static String stgBaseUrl = "https://stg.questionbank.example/api/";
    public static String preBaseUrl = "https://pre.questionbank.example/api/";
    public static String prodBaseUrl = "https://questionbank.example/api/";

    public static String activitiesPath = "activitys";
}
