/*
 * Wraps one page of posts. postInfoList holds the items and stays null until set, and hasNextMark
 * is an int flag marking whether a next page exists, which reads 0 when unset.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class PostList {
    //版块帖子列表
    private List<PostInfoList> postInfoList;
    //是否有下一页
    private int hasNextMark;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public List<PostInfoList> getPostInfoList() {
        return postInfoList;
    }

    public void setPostInfoList(List<PostInfoList> postInfoList) {
        this.postInfoList = postInfoList;
    }
}
