/*
 * Holds one page of hot activity entries plus an int next-page flag. The items use the same
 * HotInfoListBean type as HotInfoList, under the field hotActivesInfoList.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class HotActivityInfoList {

    /**
     * hasNextMark : 1
     * hotActivesInfoList : [{"title":"对对对对对","describe":"g f h h ","buttonName":"去充值","places":"app内","createTime":1669123755000,"actUrl":"https://assets.example/prod/image_upload_230425220026052_real.jpg"},{"title":"高压锅电话本电话本","describe":"g boy","buttonName":"runjiaqieshui","places":"jhjhju","createTime":1651209201000,"actUrl":"https://assets.example/prod/image_upload_230425220026052_real.jpg"}]
     */

    private int hasNextMark;
    private List<HotInfoListBean> hotActivesInfoList;

    /**
     * Returns the raw flag with no check; unlike GoodsList.hasNextMark, the caller decides which
     * values mean more pages.
     */
    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<HotInfoListBean> getHotActivesInfoList() {
        return hotActivesInfoList;
    }

    public void setHotActivesInfoList(List<HotInfoListBean> hotActivesInfoList) {
        this.hotActivesInfoList = hotActivesInfoList;
    }

}
