/*
 * Result of joining a fan team: coin is kept as a string, and drawCount is an integer count.
 */
package com.ixvodor.live.modle;

public class JoinFansTeam {

    private String coin;
    private int drawCount;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }
}
