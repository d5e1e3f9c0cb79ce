/*
 * Holds a list of options, each with a name and an image URL string.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class GetAdvisoryResp {
    /**
     * Named optionList but typed with the nested AdvisoryList class, one element per option.
     */
    private List<AdvisoryList> optionList;

    public List<AdvisoryList> getOptionList() {
        return optionList;
    }

    public static class AdvisoryList {
        private String optionName;
        private String optionImagesUrl;

        public String getOptionName() {
            return optionName;
        }

        public String getOptionImagesUrl() {
            return optionImagesUrl;
        }
    }
}
