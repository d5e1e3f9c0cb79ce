/*
 * A mall banner holding only its image address.
 */
package com.ixvodor.live.modle;

public class MallBannerInfo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
