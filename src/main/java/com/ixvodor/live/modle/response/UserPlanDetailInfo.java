/*
 * Read-only tree of nested holders: the root keeps one AnchorNearPlanSituationDataBean, which
 * groups a profile (AnchorInfoBean with username, avatar, isKing and signature), two counts
 * (EventInfoBean), a list of typed text labels (WinLabelListBean) and a list of skill strings.
 * Each class has only getters, so callers read the tree from the top down. Any level left unfilled
 * is null, as Java object fields default to null, so each step needs a null check.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class UserPlanDetailInfo {
    private AnchorNearPlanSituationDataBean anchorNearPlanSituationData;

    public AnchorNearPlanSituationDataBean getAnchorNearPlanSituationData() {
        return anchorNearPlanSituationData;
    }

    public static class AnchorNearPlanSituationDataBean {
        private AnchorInfoBean anchorInfo;
        private EventInfoBean eventInfo;
        /**
         * The getters hand back these lists themselves, not copies, so a caller that changes one
         * changes this object too; a list left unfilled is null rather than empty.
         */
        private List<WinLabelListBean> winLabelList;
        private List<String> specialSkill;

        public AnchorInfoBean getAnchorInfo() {
            return anchorInfo;
        }

        public EventInfoBean getEventInfo() {
            return eventInfo;
        }

        public List<WinLabelListBean> getWinLabelList() {
            return winLabelList;
        }

        public List<String> getSpecialSkill() {
            return specialSkill;
        }

        public static class AnchorInfoBean {
            private String username;
            private String avatar;
            private int isKing;
            private String signature;

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getIsKing() {
                return isKing;
            }

            public String getSignature() {
                return signature;
            }
        }

        public static class EventInfoBean {
            /**
             * Both counts are kept as strings, so a caller must parse them before comparing or
             * adding them.
             */
            private String attentionNum;
            private String fansNum;

            public String getAttentionNum() {
                return attentionNum;
            }

            public String getFansNum() {
                return fansNum;
            }
        }

        public static class WinLabelListBean {
            private int labelType;
            private String content;

            public int getLabelType() {
                return labelType;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
