package com.ixvodor.live.modle.response;

public class UserPlanDetailInfo {
    private AnchorNearPlanSituationDataBean anchorNearPlanSituationData;

    public AnchorNearPlanSituationDataBean getAnchorNearPlanSituationData() {
        return anchorNearPlanSituationData;
    }

    public static class AnchorNearPlanSituationDataBean {

        public static class AnchorInfoBean {
        }
    }
}
