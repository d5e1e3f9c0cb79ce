/*
 * Carries four guessing summary values, all as Strings: bet diamonds, benefit diamonds, attendee
 * count and triumph ratio.
 */
package com.ixvodor.live.modle;

public class HeadGuessInfo {
    private String betDiamond;
    private String benefitDiamond;
    private String attendCount;
    /**
     * Every value stays a String as received, so any arithmetic or comparison needs parsing first.
     * For example, Integer.parseInt("12") gives 12, and a blank or non-numeric value throws.
     */
    private String triumphRatio;

    public String getBetDiamond() {
        return betDiamond;
    }

    public void setBetDiamond(String betDiamond) {
        this.betDiamond = betDiamond;
    }

    public String getBenefitDiamond() {
        return benefitDiamond;
    }

    public void setBenefitDiamond(String benefitDiamond) {
        this.benefitDiamond = benefitDiamond;
    }

    public String getAttendCount() {
        return attendCount;
    }

    public void setAttendCount(String attendCount) {
        this.attendCount = attendCount;
    }

    public String getTriumphRatio() {
        return triumphRatio;
    }

    public void setTriumphRatio(String triumphRatio) {
        this.triumphRatio = triumphRatio;
    }


}
