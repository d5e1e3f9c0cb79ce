/*
 * Wraps a single diamond total, which is kept as a String and is null until set.
 */
package com.ixvodor.live.modle;

public class DiamondTotal {

    private String diamondTotal;

    public String getDiamondTotal() {
        return diamondTotal;
    }

    public void setDiamondTotal(String diamondTotal) {
        this.diamondTotal = diamondTotal;
    }
}
