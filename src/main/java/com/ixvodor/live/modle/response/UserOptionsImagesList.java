/*
 * Read-only holder of one option's type, image address and name, given out through getters and
 * never set in this class.
 */
package com.ixvodor.live.modle.response;

public class UserOptionsImagesList {
    private String optionType;
    private String optionImagesUrl;
    private String optionName;

    public String getOptionType() {
        return optionType;
    }

    public String getOptionImagesUrl() {
        return optionImagesUrl;
    }

    public String getOptionName() {
        return optionName;
    }
}
