/*
 * A list row for interaction notices that reports its type as the adapter item type, so a
 * multi-type BaseQuickAdapter picks the layout for each row from it. The type chooses which of the
 * three nested infos applies, but nothing checks that the matching one is present, so callers must
 * test it for null.
 */
package com.ixvodor.live.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 互动消息：type 1 互动 2 方案 3 帖子，对应一种 notice
 */
public class InteractionNoticeListBean implements MultiItemEntity {
    private int type;
    private InteractionNoticeInfoBean interactionNoticeInfo;
    private PlanNoticeInfoBean planNoticeInfo;
    private CirclePostNoticeInfoBean circlePostNoticeInfo;
    /**
     * Returns the raw type, so the adapter has to register its layouts under the same numbers the
     * type field carries.
     */
    @Override
    public int getItemType() {
        return type;
    }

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

    /**
     * Has its own type and subType, separate from the outer type, plus three content strings,
     * three business ids and a url.
     */
    public static class InteractionNoticeInfoBean {
        private int noticeId;
        private int type;
        private int subType;
        private String noticeTitle;
        private String noticeContent;
        private String noticeContent1;
        private String noticeContent2;
        private String createTime;
        private String url;
        /**
         * The business ids are ints, so one missing from the data reads as 0, not null.
         */
        private int businessId;
        private int businessId1;
        private int businessId2;

        public int getNoticeId() {
            return noticeId;
        }

        public int getType() {
            return type;
        }

        public int getSubType() {
            return subType;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getNoticeContent1() {
            return noticeContent1;
        }

        public String getNoticeContent2() {
            return noticeContent2;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUrl() {
            return url;
        }

        public int getBusinessId() {
            return businessId;
        }

        public int getBusinessId1() {
            return businessId1;
        }

        public int getBusinessId2() {
            return businessId2;
        }
    }

    /**
     * Plan notice with the plan id and match details; PlanMessageInfoBean extends it with an H5
     * address.
     */
    public static class PlanNoticeInfoBean {
        private int noticeId;
        private int planId;
        private String noticeTitle;
        private String createTime;
        private String playTypeContent;
        private String leagueMatch;
        /**
         * startTimestamp is a long while createTime is a string; the time unit is not set here.
         */
        private long startTimestamp;
        private String homeTeam;
        private String awayTeam;

        public int getNoticeId() {
            return noticeId;
        }

        public int getPlanId() {
            return planId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPlayTypeContent() {
            return playTypeContent;
        }

        public String getLeagueMatch() {
            return leagueMatch;
        }

        public long getStartTimestamp() {
            return startTimestamp;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getAwayTeam() {
            return awayTeam;
        }
    }

    /**
     * Post notice carrying both the circle id and the post id, along with title, content and
     * creation time.
     */
    public static class CirclePostNoticeInfoBean {
        private int noticeId;
        private int circleId;
        private int postId;
        private String noticeTitle;
        private String noticeContent;
        private String createTime;

        public int getNoticeId() {
            return noticeId;
        }

        public int getCircleId() {
            return circleId;
        }

        public int getPostId() {
            return postId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
