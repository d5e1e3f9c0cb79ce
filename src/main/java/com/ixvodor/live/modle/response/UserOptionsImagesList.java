package com.ixvodor.live.modle.response;

public class UserOptionsImagesList {
    private int optionType;
    private String optionImagesUrl;
    private String optionName;

    public int getOptionType() {
        return optionType;
    }

    public String getOptionImagesUrl() {
        return optionImagesUrl;
    }

    public String getOptionName() {
        return optionName;
    }
}
