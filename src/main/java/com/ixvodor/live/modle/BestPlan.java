/*
 * Holds a nested result tree: a list of entries, each wrapping one summary that groups a
 * SimpleUserInfo record, an EventInfoBean and a list of text labels. No field is initialised, so
 * every getter returns null until its setter runs, and callers walking the tree must check each
 * level. The classes only hold values and do no validation, and none of them is Serializable even
 * though EventInfoBean is.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class BestPlan {

    private List<BestPlanBean> bestPlan;

    public List<BestPlanBean> getBestPlan() {
        return bestPlan;
    }

    public void setBestPlan(List<BestPlanBean> bestPlan) {
        this.bestPlan = bestPlan;
    }

    /**
     * Each entry carries only a summary, so reaching a label text takes
     * getBestPlan().get(i).getAnchorSummaryInfo().getWinLabelList().get(j).getContent().
     */
    public static class BestPlanBean {

        private AnchorSummaryInfoBean anchorSummaryInfo;

        public AnchorSummaryInfoBean getAnchorSummaryInfo() {
            return anchorSummaryInfo;
        }

        public void setAnchorSummaryInfo(AnchorSummaryInfoBean anchorSummaryInfo) {
            this.anchorSummaryInfo = anchorSummaryInfo;
        }

        public static class AnchorSummaryInfoBean {

            private SimpleUserInfo anchorInfo;
            private EventInfoBean eventInfo;
            /**
             * Labels keep the list order they were set in, and duplicates or an empty list are
             * stored as given.
             */
            private List<WinLabelListBean> winLabelList;

            public SimpleUserInfo getAnchorInfo() {
                return anchorInfo;
            }

            public void setAnchorInfo(SimpleUserInfo anchorInfo) {
                this.anchorInfo = anchorInfo;
            }

            public List<WinLabelListBean> getWinLabelList() {
                return winLabelList;
            }

            public void setWinLabelList(List<WinLabelListBean> winLabelList) {
                this.winLabelList = winLabelList;
            }

            public EventInfoBean getEventInfo() {
                return eventInfo;
            }

            public void setEventInfo(EventInfoBean eventInfo) {
                this.eventInfo = eventInfo;
            }

            public static class WinLabelListBean {
                /**
                 * content : 高赔率完胜点
                 */

                private String content;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
