/*
 * Holds play types grouped by ball type: a list of groups, each with a ballType string and its
 * list of play-type contents. Each content entry has three int codes, playId, playType and
 * playSubtype, plus display text. No lookup or validation happens here, so the meaning of the
 * codes is not defined in this file.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class GetPlanPlayTypeResp {

    /**
     * Null until setPlayTypeList is called.
     */
    private List<PlayTypeListBean> playTypeList;

    public List<PlayTypeListBean> getPlayTypeList() {
        return playTypeList;
    }

    public void setPlayTypeList(List<PlayTypeListBean> playTypeList) {
        this.playTypeList = playTypeList;
    }

    public static class PlayTypeListBean {

        private String ballType;
        private List<PlayTypeContentsBean> playTypeContents;

        public String getBallType() {
            return ballType;
        }

        public void setBallType(String ballType) {
            this.ballType = ballType;
        }

        public List<PlayTypeContentsBean> getPlayTypeContents() {
            return playTypeContents;
        }

        public void setPlayTypeContents(List<PlayTypeContentsBean> playTypeContents) {
            this.playTypeContents = playTypeContents;
        }

        public static class PlayTypeContentsBean {

            /**
             * All three codes default to 0 when not set, so a stored 0 cannot be told apart from a
             * missing value.
             */
            private int playId;
            private int playType;
            private int playSubtype;
            private String playTypeContent;

            public int getPlayId() {
                return playId;
            }

            public void setPlayId(int playId) {
                this.playId = playId;
            }

            public int getPlayType() {
                return playType;
            }

            public void setPlayType(int playType) {
                this.playType = playType;
            }

            public int getPlaySubtype() {
                return playSubtype;
            }

            public void setPlaySubtype(int playSubtype) {
                this.playSubtype = playSubtype;
            }

            public String getPlayTypeContent() {
                return playTypeContent;
            }

            public void setPlayTypeContent(String playTypeContent) {
                this.playTypeContent = playTypeContent;
            }
        }
    }
}
