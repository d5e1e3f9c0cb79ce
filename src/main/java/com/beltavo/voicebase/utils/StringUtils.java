package com.beltavo.voicebase.utils;

/**
 * 字符串判断，交给 utilcode 的 StringUtils
 */
public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        return com.blankj.utilcode.util.StringUtils.isEmpty(s);
    }
}
