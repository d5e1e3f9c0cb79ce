/*
 * Base class for paging; hasNext is true only for next == 1, so the default 0 means the last page.
 */
package com.beltavo.voicebase.model;

public class PageResp {

    private int next; // 表示后面还有没有，1表示有，0表示没有

    public boolean hasNext() {
        return next == 1;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
