/*
 * Carries a list of PDF push-dialog entries and an int hasNextMark, as a Serializable value with a
 * text form.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyPushPdfMode implements Serializable {
        private static final long serialVersionUID = 8044619795655000597L;
    private List<ReplyPushPdfInfoMode> competitiveLottery;
    private int hasNextMark;

    /**
     * The constructor, not the field declaration, sets the empty list, so a new instance holds no
     * null here until setCompetitiveLottery is given null.
     */
    public ReplyPushPdfMode() {
        competitiveLottery=new ArrayList<>();
    }

    public List<ReplyPushPdfInfoMode> getCompetitiveLottery() {
        return competitiveLottery;
    }

    public void setCompetitiveLottery(List<ReplyPushPdfInfoMode> competitiveLottery) {
        this.competitiveLottery = competitiveLottery;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    @Override
    public String toString() {
        return "ReplyPushPdfMode{" +
                "competitiveLottery=" + competitiveLottery +
                ", hasNextMark=" + hasNextMark +
                '}';
    }
}
