/*
 * Holds a single PDF-dialog entry for a refresh, while ReplyPushPdfMode holds a list of the same
 * type.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 刷新PDF弹窗实体
 */
public class ReplyRefreshPdfMode implements Serializable {
    private static final long serialVersionUID = 1731503943652340737L;
    /**
     * Starts null; no default object is created.
     */
    private ReplyPushPdfInfoMode competitiveLottery;

    public ReplyPushPdfInfoMode getCompetitiveLottery() {
        return competitiveLottery;
    }

    public void setCompetitiveLottery(ReplyPushPdfInfoMode competitiveLottery) {
        this.competitiveLottery = competitiveLottery;
    }
}
