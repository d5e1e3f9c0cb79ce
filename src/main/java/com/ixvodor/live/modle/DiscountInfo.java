/*
 * A level paired with its discount, both strings kept as received.
 */
package com.ixvodor.live.modle;

public class DiscountInfo {
    private String level;
    private String discount;

    public String getLevel() {
        return level;
    }

    public String getDiscount() {
        return discount;
    }
}
