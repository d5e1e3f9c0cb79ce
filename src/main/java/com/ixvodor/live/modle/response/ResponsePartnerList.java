/*
 * Wraps a plain list of partner strings, which stays null if never filled.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class ResponsePartnerList {
    private List<String> partnerList;

    public List<String> getPartnerList() {
        return partnerList;
    }
}
