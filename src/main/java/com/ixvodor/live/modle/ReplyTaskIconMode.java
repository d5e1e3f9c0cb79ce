/*
 * Serializable holder of a single thumbnail URL string, read through its one getter.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplyTaskIconMode implements Serializable {
    private String resourceThumbUrl;

    public String getResourceThumbUrl() {
        return resourceThumbUrl;
    }
}
