/*
 * A serializable wrapper around a single int putOnShelfStatus, which is not interpreted here.
 */
package com.ixvodor.live.ui.mall.mode;

import java.io.Serializable;

public class RepyMallOderDetailInfoMode implements Serializable {

    private static final long serialVersionUID = -2212122599647221834L;
    private int putOnShelfStatus;

    public int getPutOnShelfStatus() {
        return putOnShelfStatus;
    }

    public void setPutOnShelfStatus(int putOnShelfStatus) {
        this.putOnShelfStatus = putOnShelfStatus;
    }

    @Override
    public String toString() {
        return "RepyMallOderDetailInfoMode{" +
                "putOnShelfStatus=" + putOnShelfStatus +
                '}';
    }
}
