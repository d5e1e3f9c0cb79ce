/*
 * Holds a list of CircleInfoListBean entries together with an int hasNextMark, with plain getters
 * and setters and no parcel support.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.CircleInfoListBean;

import java.util.List;

public class JoinCircleList {

    /**
     * Defaults to 0, and the class gives no meaning to its values.
     */
    private int hasNextMark;
    private List<CircleInfoListBean> circleInfoList;

    public List<CircleInfoListBean> getCircleInfoList() {
        return circleInfoList;
    }

    public void setCircleInfoList(List<CircleInfoListBean> circleInfoList) {
        this.circleInfoList = circleInfoList;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

}
