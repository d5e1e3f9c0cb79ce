/*
 * Formats counts for display, turning values above 10000 into units of ten thousand with one
 * decimal and a suffix given by the caller.
 */
package com.ixvodor.live.utils;

import java.math.BigDecimal;

public class NumberUtils {
    public static String formatNumber(long number, String unit) {
        String s;
        try {
            // 10000 and below, negatives included, print as plain integers. 15678 becomes 1.5678,
            // which rounds half up to 1.6 plus unit.
            if (number > 10000) {
                s = new BigDecimal(number / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + unit;
            } else {
                s = String.valueOf(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = "0";
        }

        return s;
    }

    public static String formatMoney(long number, String unit) {
        String s;
        try {
            if (number > 10000) {
                // ROUND_DOWN truncates instead, so 15678 gives 1.5 plus unit.
                s = new BigDecimal(number / 10000.0).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + unit;
            } else {
                s = String.valueOf(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = "0";
        }

        return s;
    }
}
