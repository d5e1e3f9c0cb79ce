/*
 * Read-only pair of an int operateFlag and an orderId string, exposed through two getters.
 */
package com.ixvodor.live.modle;

public class FirstCommitOrderInfo {
    private int operateFlag;
    private String orderId;

    public int getOperateFlag() {
        return operateFlag;
    }

    public String getOrderId() {
        return orderId;
    }
}
