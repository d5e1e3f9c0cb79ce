/*
 * Wraps one news collection item and maps its show type to an adapter view type through
 * MultiItemEntity.getItemType.
 */
package com.ixvodor.live.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchNewsCollectInfoListBean implements MultiItemEntity {
    private NewsCollectInfoBean newsCollectInfo;
    private int viewItemType;

    public NewsCollectInfoBean getNewsCollectInfo() {
        return newsCollectInfo;
    }

    public void setNewsCollectInfo(NewsCollectInfoBean newsCollectInfo) {
        this.newsCollectInfo = newsCollectInfo;
    }

    public int getViewItemType() {
        return viewItemType;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }


    @Override
    public int getItemType() {
        // Reads newsCollectInfo.getNewInfo().getShowType(), so a null newsCollectInfo, or a null
        // result from getNewInfo(), throws NullPointerException. Show type 1 gives 1, 2 gives 2,
        // and anything else, such as 0 or 5, gives 3; the result also overwrites viewItemType,
        // replacing any value set through setViewItemType.
        int showType = newsCollectInfo.getNewInfo().getShowType();
        if (showType == 1) {
            viewItemType = 1;
        } else if (showType == 2) {
            viewItemType = 2;
        } else {
            viewItemType = 3;
        }
        return viewItemType;
    }
}
