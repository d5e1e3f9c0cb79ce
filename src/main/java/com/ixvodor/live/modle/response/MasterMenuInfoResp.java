package com.ixvodor.live.modle.response;

import java.util.List;

public class MasterMenuInfoResp {
    private List<MasterMenuInfo> masterMenuInfo;

    public List<MasterMenuInfo> getMasterMenuInfo() {
        return masterMenuInfo;
    }

    public static class MasterMenuInfo {
    }
}
