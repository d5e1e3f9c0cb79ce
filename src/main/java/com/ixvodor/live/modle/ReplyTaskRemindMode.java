/*
 * Holds points and diamonds as ints, each 0 if never filled, with getters only.
 */
package com.ixvodor.live.modle;

public class ReplyTaskRemindMode {
    private int points;
    private int diamonds;

    public int getPoints() {
        return points;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
