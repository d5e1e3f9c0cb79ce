/*
 * Read-only holder of a single url string behind one getter.
 */
package com.ixvodor.live.modle.response;

public class VipUrlStatusResp {
    private String url;

    public String getUrl() {
        return url;
    }
}
