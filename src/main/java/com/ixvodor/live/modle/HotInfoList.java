/*
 * Holds one page of hot info entries with an int next-page flag; its items share the
 * HotInfoListBean type with HotActivityInfoList.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class HotInfoList {

    /**
     * hasNextMark : 1
     * hotInfoList : [{"isJump":1,"jumpUrl":"residua","remindFlag":"snow"},{"isJump":0,"jumpUrl":"consectetur et ipsum ea dolor sint","remindFlag":"in aut"}]
     */

    private int hasNextMark;
    private List<HotInfoListBean> hotInfoList;

    /**
     * Returns the flag as a raw int with no check for 1.
     */
    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<HotInfoListBean> getHotInfoList() {
        return hotInfoList;
    }

    public void setHotInfoList(List<HotInfoListBean> hotInfoList) {
        this.hotInfoList = hotInfoList;
    }
}
