/*
 * Static helpers that turn server codes and strings into display text, resource ids and short
 * number strings, plus a tap-throttle check and an installed-package lookup. Each mapper compares
 * its input against fixed literals and falls back to a default when nothing matches. The two
 * live-level background lookups, the animated-icon lookup and the title lookup all use the key set
 * "7" to "16". The first three fall back to level 14 and the title lookup to a fixed title. The
 * only shared state is the last tap time used by isFastClick, which every call overwrites.
 */
package com.ixvodor.live.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.lk.games.sdk.network.ApiGamesServer;
import com.lormetro.bear.faster.StringUtils;
import com.ixvodor.live.R;

import java.text.DecimalFormat;
import java.util.List;

public class CommonUtils {

    /**
     * Minimum gap in milliseconds between two isFastClick calls for the later one to be allowed.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Epoch milliseconds of the most recent isFastClick call by any caller; starting at 0 lets a
     * first call through.
     */
    private static long lastClickTime = 0L;

    /**
     * 根据路径获取视频类型：
     *
     * @param url
     * @return 1: anchorPlay， 2： livePlay， 3： replay， 4：其他
     */
    public static int getVType(String url) {
        // The initial 0 is never returned, because every branch below assigns a value from 1 to 4.
        int type = 0;
        // Matching is case-sensitive and checked in this order, so a URL containing both
        // "anchorPlay" and "replay" yields 1; a null url throws NullPointerException here.
        if (url.contains("anchorPlay")) {
            type = 1;
        } else if (url.contains("livePlay")) {
            type = 2;
        } else if (url.contains("replay")) {
            type = 3;
        } else {
            type = 4;
        }
        return type;
    }


    /**
     * 快速点击判断
     *
     * @return true 允许，fasle禁止
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // Example: with the last call at 5000 ms, a call at 5999 sees a gap of 999 and is refused,
        // while a call at 6000 sees exactly 1000 and is allowed.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        // The timestamp moves even on a refused call, so taps 600 ms apart keep being refused: a
        // tap at 600 is measured against 0, and a tap at 1200 is measured against 600.
        lastClickTime = currentTime;
        return isAllowClick;
    }


    /**
     * 获取订单派发状态
     *
     * @param senStatus
     * @return
     */
    public static String getDeliverStatus(String senStatus) {
        // Stays empty for null or any code outside "1" to "4"; TextUtils.equals accepts null on
        // either side.
        String result = "";
        if (TextUtils.equals("1", senStatus)) {
            result = "未派发";
        } else if (TextUtils.equals("2", senStatus)) {
            result = "派送中";
        } else if (TextUtils.equals("3", senStatus)) {
            result = "已完成";
        } else if (TextUtils.equals("4", senStatus)) {
            // Code "4" yields the same label as code "1".
            result = "未派发";
        }
        return result;
    }


    /**
     * 获取关注主播的ico标签
     *
     * @param level
     * @return
     */
    public static int getLevelIcon(String level) {
        // The level 1 icon doubles as the fallback for null, empty and unmatched input.
        int icon = R.mipmap.new_level1;
        if (TextUtils.isEmpty(level)) {
            return icon;
        }
        // Matching is exact and case-sensitive, so "lv3" or "LV17" keep the level 1 icon.
        switch (level) {
            case "LV1":
                icon = R.mipmap.new_level1;
                break;
            case "LV2":
                icon = R.mipmap.new_level2;
                break;
            case "LV3":
                icon = R.mipmap.new_level3;
                break;
            case "LV4":
                icon = R.mipmap.new_level4;
                break;
            case "LV5":
                icon = R.mipmap.new_level5;
                break;
            case "LV6":
                icon = R.mipmap.new_level6;
                break;
            case "LV7":
                icon = R.mipmap.new_level7;
                break;
            case "LV8":
                icon = R.mipmap.new_level8;
                break;
            case "LV9":
                icon = R.mipmap.new_level9;
                break;
            case "LV10":
                icon = R.mipmap.new_level10;
                break;
            case "LV11":
                icon = R.mipmap.new_level11;
                break;
            case "LV12":
                icon = R.mipmap.new_level12;
                break;
            case "LV13":
                icon = R.mipmap.new_level13;
                break;
            case "LV14":
                icon = R.mipmap.new_level14;
                break;
            case "LV15":
                icon = R.mipmap.new_level15;
                break;
            case "LV16":
                icon = R.mipmap.new_level16;
                break;
        }
        return icon;
    }


    /**
     * type为true: 直播间主播等级样式2,
     * 否则: 直播间主播等级样式1
     */
    public static int getLiveLevelBackground(String coor, boolean type) {

        // Both branches accept the same level codes and fall back to level 14; only the drawable
        // set differs.
        if (type) {
            return getLiveLevelBackground2(coor);

        } else {
            return getLiveLevelBackground1(coor);

        }


    }


    /**
     * Maps level codes "7" to "16" to their style-1 background; null, empty or any other string,
     * including "6" or "07", returns the level 14 background.
     */
    public static int getLiveLevelBackground1(String coor) {
        int icon = R.drawable.drawable_live14;
        if (TextUtils.isEmpty(coor)) {
            return icon;
        }
        switch (coor) {
            case "7":
                icon = R.drawable.drawable_live7;
                break;
            case "8":
                icon = R.drawable.drawable_live8;
                break;
            case "9":
                icon = R.drawable.drawable_live9;
                break;
            case "10":
                icon = R.drawable.drawable_live10;
                break;
            case "11":
                icon = R.drawable.drawable_live11;
                break;
            case "12":
                icon = R.drawable.drawable_live12;
                break;
            case "13":
                icon = R.drawable.drawable_live13;
                break;
            case "14":
                icon = R.drawable.drawable_live14;
                break;
            case "15":
                icon = R.drawable.drawable_live15;
                break;
            case "16":
                icon = R.drawable.drawable_live16;
                break;
        }
        return icon;
    }

    /**
     * Same keys and fallback as getLiveLevelBackground1, but resolves to the xdrawable set used
     * for style 2.
     */
    public static int getLiveLevelBackground2(String coor) {
        int icon = R.drawable.xdrawable_live14;
        if (TextUtils.isEmpty(coor)) {
            return icon;
        }
        switch (coor) {
            case "7":
                icon = R.drawable.xdrawable_live7;
                break;
            case "8":
                icon = R.drawable.xdrawable_live8;
                break;
            case "9":
                icon = R.drawable.xdrawable_live9;
                break;
            case "10":
                icon = R.drawable.xdrawable_live10;
                break;
            case "11":
                icon = R.drawable.xdrawable_live11;
                break;
            case "12":
                icon = R.drawable.xdrawable_live12;
                break;
            case "13":
                icon = R.drawable.xdrawable_live13;
                break;
            case "14":
                icon = R.drawable.xdrawable_live14;
                break;
            case "15":
                icon = R.drawable.xdrawable_live15;
                break;
            case "16":
                icon = R.drawable.xdrawable_live16;
                break;
        }
        return icon;
    }


    /**
     * Codes "7" to "16" select their animated drawable; anything else, including null or empty,
     * gives the level 14 one.
     */
    public static int getLiveLevelGifIcon(String coor) {
        int icon = R.drawable.drawable_live_anim14;
        if (TextUtils.isEmpty(coor)) {
            return icon;
        }
        switch (coor) {
            case "7":
                icon = R.drawable.drawable_live_anim7;
                break;
            case "8":
                icon = R.drawable.drawable_live_anim8;
                break;
            case "9":
                icon = R.drawable.drawable_live_anim9;
                break;
            case "10":
                icon = R.drawable.drawable_live_anim10;
                break;
            case "11":
                icon = R.drawable.drawable_live_anim11;
                break;
            case "12":
                icon = R.drawable.drawable_live_anim12;
                break;
            case "13":
                icon = R.drawable.drawable_live_anim13;
                break;
            case "14":
                icon = R.drawable.drawable_live_anim14;
                break;
            case "15":
                icon = R.drawable.drawable_live_anim15;
                break;
            case "16":
                icon = R.drawable.drawable_live_anim16;
                break;
        }
        return icon;
    }

    public static String getLiveLevelContent(String coor) {
        // The fallback title is a literal, not a string resource, so unlike the matched cases it
        // does not follow the app's resource language.
        String title = "神尊凤凰";
        if (TextUtils.isEmpty(coor)) {
            return title;
        }
        // Each code "7" to "16" loads the an_live_level_mount string resource with the same number
        // through StringUtils.getString.
        switch (coor) {
            case "7":
                title = StringUtils.getString(R.string.an_live_level_mount7);
                break;
            case "8":
                title = StringUtils.getString(R.string.an_live_level_mount8);
                break;
            case "9":
                title = StringUtils.getString(R.string.an_live_level_mount9);
                break;
            case "10":
                title = StringUtils.getString(R.string.an_live_level_mount10);
                break;
            case "11":
                title = StringUtils.getString(R.string.an_live_level_mount11);
                break;
            case "12":
                title = StringUtils.getString(R.string.an_live_level_mount12);
                break;
            case "13":
                title = StringUtils.getString(R.string.an_live_level_mount13);
                break;
            case "14":
                title = StringUtils.getString(R.string.an_live_level_mount14);
                break;
            case "15":
                title = StringUtils.getString(R.string.an_live_level_mount15);
                break;
            case "16":
                title = StringUtils.getString(R.string.an_live_level_mount16);
                break;
        }
        return title;
    }


    /**
     * 检查apk是否存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name is reported as not installed without querying PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Loads every installed package with flags 0 and scans it linearly; the name comparison
        // ignores case, so a name given in different letter case still matches.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;

    }




    /**
     * 将数字转换为万,亿
     *
     * @param f
     * @return
     */
    public static String toWanYi(long f) {
        // Values below 10000, negatives included, are returned unchanged as plain digits.
        if (f < 10000) {
            return String.valueOf(f);
        } else if (f < 100000000) {
            // Divides by 10000 and keeps one decimal with DecimalFormat's default half-even
            // rounding: 12345 becomes 1.2345, shown as "1.2万", and 99999999 becomes "10000.0万"
            // because it is still below the 亿 threshold.
            return String.valueOf(new DecimalFormat("#.0").format((double) f / 10000) + "万");
        } else {
            // From 100000000 upward it divides by 100000000, so 250000000 becomes "2.5亿"; the
            // decimal separator comes from the default locale.
            return String.valueOf(new DecimalFormat("#.0").format((double) f / 100000000) + "亿");
        }
    }


    /**
     * 获取开发环境
     */

    public static String getBuildEnvironmental() {
        // Returns the host configured in the games SDK.
        return ApiGamesServer.HOST;
    }



    /**
     *
     * 使用状态（0：未使用；1：审核中；2：已派发；3：拒绝；4：已过期；6：派发中；）
     * @param status
     * @return
     */
    public static String getPackageCardStatus(int status) {
        // Code 5, negative codes and codes above 6 leave this empty.
        String cardStatus = "";
        if (status == 0) {
            cardStatus = "未使用";
        } else if (status == 1) {
            cardStatus = "审核中";
        } else if (status == 2) {
            cardStatus = "已派发";
        } else if (status == 3) {
            cardStatus = "拒绝";
        } else if (status == 4) {
            cardStatus = "已过期";
        } else if (status == 6) {
            cardStatus = "派发中";
        }

        return cardStatus;
    }


    /**
     * 投注类型 1：独赢 2：让球 3：大小球 4：角球 5：单双 6：波胆 7：总进球
     *
     * @param type
     * @return
     */
    public static String getPlayType(int type){
        // Unknown types get the label "其他" here, whereas the other code-to-label helpers return an
        // empty string.
        String playName = "";
        switch (type) {
            case 1:
                playName = "独赢";
                break;
            case 2:
                playName = "让球";
                break;
            case 3:
                playName = "大小球";
                break;
            case 4:
                playName = "角球";
                break;
            case 5:
                playName = "单双";
                break;
            case 6:
                playName = "波胆";
                break;
            case 7:
                playName = "总进球";
                break;
            default:
                playName = "其他";
        }
        return playName;
    }

}
