package com.ixvodor.live.modle.response;

import java.util.List;

public class ExpertPlanResp {
    private List<Expert> expert;

    public List<Expert> getExpert() {
        return expert;
    }

    public static class Expert {
    }
}
