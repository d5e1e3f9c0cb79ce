/*
 * One exchange-log entry. It records the diamond and red-diamond amounts of an exchange, the
 * running red-diamond total, a creation time kept as an unparsed String, and the exchange type
 * code.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

public class ResponseRedd implements Serializable {

    private int exchangeDiamond; //兑换钻石数量
    private int exchangeRedDiamond;//兑换红钻数量
    private int totalRedDiamond;//总红钻
    /**
     * Kept as text, so any sorting or date arithmetic must parse it first. The code does not fix
     * its format.
     */
    private String createTime;//创建时间
    /**
     * Only 1 and 2 are documented. Any other int is stored unchanged, so display code needs a
     * fallback case.
     */
    private int changeType;//兑换类型，1为钻石兑换红钻，2为赠送礼物兑换红钻
    private static final long serialVersionUID = 5807622363581141078L;


    public int getExchangeDiamond() {
        return exchangeDiamond;
    }

    public void setExchangeDiamond(int exchangeDiamond) {
        this.exchangeDiamond = exchangeDiamond;
    }

    public int getExchangeRedDiamond() {
        return exchangeRedDiamond;
    }

    public void setExchangeRedDiamond(int exchangeRedDiamond) {
        this.exchangeRedDiamond = exchangeRedDiamond;
    }

    public int getTotalRedDiamond() {
        return totalRedDiamond;
    }

    public void setTotalRedDiamond(int totalRedDiamond) {
        this.totalRedDiamond = totalRedDiamond;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
