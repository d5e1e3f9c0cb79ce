package com.ixvodor.live.modle.response;

import java.util.List;

public class GetAdvisoryResp {
    private List<AdvisoryList> optionList;

    public List<AdvisoryList> getOptionList() {
        return optionList;
    }

    public static class AdvisoryList {
    }
}
