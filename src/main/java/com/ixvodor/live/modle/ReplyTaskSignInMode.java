/*
 * Holds the sign-in result: points obtained as text, an int signed flag, total diamonds as text
 * and the total number of days signed.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 签到信息结果
 */
public class ReplyTaskSignInMode implements Serializable {
    private static final long serialVersionUID = 2123129711698088147L;
    private String obtainPoints;//签到前获得的总工礼
    /**
     * An int flag using 0 and 1 rather than a boolean, so its accessors are getIsSigned and
     * setIsSigned.
     */
    private int isSigned;//是否已签到：0未签到；1代表已签到；
    /**
     * Text, so it must be parsed before being added to other diamond amounts.
     */
    private String obtainDiamonds;//总共获得的钻石数
    private int signInDays;//总共签到的天数

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public String getObtainPoints() {
        return obtainPoints;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public void setObtainPoints(String obtainPoints) {
        this.obtainPoints = obtainPoints;
    }

    public String getObtainDiamonds() {
        return obtainDiamonds;
    }

    public void setObtainDiamonds(String obtainDiamonds) {
        this.obtainDiamonds = obtainDiamonds;
    }


}
