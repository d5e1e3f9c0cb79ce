package com.ixvodor.live.modle;

public class InteractionNoticeListBean {
    private int type;
    private InteractionNoticeInfoBean interactionNoticeInfo;
    private PlanNoticeInfoBean planNoticeInfo;
    private CirclePostNoticeInfoBean circlePostNoticeInfo;

    public int getType() {
        return type;
    }

    public InteractionNoticeInfoBean getInteractionNoticeInfo() {
        return interactionNoticeInfo;
    }

    public PlanNoticeInfoBean getPlanNoticeInfo() {
        return planNoticeInfo;
    }

    public CirclePostNoticeInfoBean getCirclePostNoticeInfo() {
        return circlePostNoticeInfo;
    }

    public static class InteractionNoticeInfoBean {
    }

    public static class PlanNoticeInfoBean {
    }

    public static class CirclePostNoticeInfoBean {
    }
}
