/*
 * Wraps the list of QuickEntryBall items in a single field; the list is null until the setter is
 * called.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class QuickEntryBallList {

    private List<QuickEntryBall> quickEntryBallList;

    public List<QuickEntryBall> getQuickEntryBallList() {
        return quickEntryBallList;
    }

    public void setQuickEntryBallList(List<QuickEntryBall> quickEntryBallList) {
        this.quickEntryBallList = quickEntryBallList;
    }

}
