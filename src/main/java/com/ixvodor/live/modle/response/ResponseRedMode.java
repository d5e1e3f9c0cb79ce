/*
 * Wraps one page of ResponseRed records together with a flag telling whether another page exists.
 */
package com.ixvodor.live.modle.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseRedMode implements Serializable {

    /**
     * Starts as an empty ArrayList, so getList returns null only if setList was given null.
     */
    private List<ResponseRed> list = new ArrayList<>();//钻石兑换记录
    private int hasNextMark;
    private static final long serialVersionUID = -105717726866852239L;


    public List<ResponseRed> getList() {
        return list;
    }

    public void setList(List<ResponseRed> list) {
        this.list = list;
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }


}
