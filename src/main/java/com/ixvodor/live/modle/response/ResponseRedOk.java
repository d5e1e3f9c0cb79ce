/*
 * Result of a draw: the user id, the draw count and two int amounts, held in a Serializable bean
 * with plain accessors.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;

public class ResponseRedOk implements Serializable {

    private int uid;//用户ID
    private int drawCount;//抽取次数
    private int redDiamond;//现存钻石
    private int coin;//获得红钻
    /**
     * A fixed serial id. Changing it breaks reading instances serialized with the current value.
     */
    private static final long serialVersionUID = -6318831564197603922L;


    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRedDiamond() {
        return redDiamond;
    }

    public void setRedDiamond(int redDiamond) {
        this.redDiamond = redDiamond;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }
}
