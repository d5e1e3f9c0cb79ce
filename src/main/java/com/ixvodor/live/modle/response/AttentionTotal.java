/*
 * Wraps a single int attentionTotal, which is 0 until the setter runs.
 */
package com.ixvodor.live.modle.response;

public class AttentionTotal {

    private int attentionTotal;

    public int getAttentionTotal() {
        return attentionTotal;
    }

    public void setAttentionTotal(int attentionTotal) {
        this.attentionTotal = attentionTotal;
    }
}
