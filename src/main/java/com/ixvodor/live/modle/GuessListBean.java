/*
 * One page of the guess list: hasNextMark plus dataList rows, each holding the anchor and a
 * GuessInfoBean. GuessInfoBean and OptionListBean expose setters only for the fields that change
 * over a guess's life (status, result, winning and chosen option, pool, participants, settle
 * amount, option ratio and diamonds), while title, labels and bet amount stay read-only. The ids
 * that equals and hashCode read have no setters.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.AttentionList;

import java.util.List;

/**
 * 竞猜列表。A guess equals another with the same guessId and an option one with the same optionId,
 * so the pushed updates (GuessUpdateBean) find their rows by probe objects built from ids.
 */
public class GuessListBean {
    private int hasNextMark;
    private List<DataListBean> dataList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private UserInfoBean userInfo;
        private GuessInfoBean guessInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public GuessInfoBean getGuessInfo() {
            return guessInfo;
        }

        public void setGuessInfo(GuessInfoBean guessInfo) {
            this.guessInfo = guessInfo;
        }

        /**
         * Both rows need a guessInfo to match, so a probe has to be built as a new DataListBean
         * with setGuessInfo(new GuessInfoBean(id)). Example: a row with guessId 7 and such a probe
         * with id 7 are equal whatever their titles, and rows without guessInfo never match.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof DataListBean && guessInfo != null && ((DataListBean) o).guessInfo != null
                    && guessInfo.guessId == ((DataListBean) o).guessInfo.guessId;
        }

        /**
         * Uses guessId as the hash, consistent with equals; rows without guessInfo all hash to 0.
         * Replacing guessInfo with a different id changes the hash, so a row held in a hash-based
         * collection must not get a new id there.
         */
        @Override
        public int hashCode() {
            return guessInfo == null ? 0 : guessInfo.guessId;
        }

        /**
         * The guess's anchor, with the live room a tap opens.
         */
        public static class UserInfoBean extends AttentionList {
            /**
             * Cover image address added on top of the AttentionList fields.
             */
            private String coverImage;

            public String getCoverImage() {
                return coverImage;
            }
        }

        /**
         * The only constructor takes guessId, and guessId has no setter, so a guess keeps its
         * identity once built.
         */
        public static class GuessInfoBean {
            private int guessId;
            private String title;
            private String litteTitle;
            private String dateFormat;
            private int guessStatus;//5 已结算
            private int guessResultStatus;//0 未中 1 赢 2 已参与 3 未参与
            private int guessWinOptionId;
            private int userChooseOptionId;
            /**
             * Pool, participant count and diamond amounts are strings, replaced whole through
             * setters rather than computed here.
             */
            private String rewardPool;
            private String participantCount;
            private String betDiamond;
            private String settleDiamond;
            private String editTextString;//输入中的投注额，不来自服务器
            /**
             * Has no setter, so option values can only be changed on the elements themselves, via
             * setPortionRatio and setPortionDiamond.
             */
            private List<OptionListBean> optionList;

            public GuessInfoBean(int guessId) {
                this.guessId = guessId;
            }

            public int getGuessId() {
                return guessId;
            }

            public String getTitle() {
                return title;
            }

            public String getLitteTitle() {
                return litteTitle;
            }

            public String getDateFormat() {
                return dateFormat;
            }

            public int getGuessStatus() {
                return guessStatus;
            }

            public void setGuessStatus(int guessStatus) {
                this.guessStatus = guessStatus;
            }

            public int getGuessResultStatus() {
                return guessResultStatus;
            }

            public void setGuessResultStatus(int guessResultStatus) {
                this.guessResultStatus = guessResultStatus;
            }

            public int getGuessWinOptionId() {
                return guessWinOptionId;
            }

            public void setGuessWinOptionId(int guessWinOptionId) {
                this.guessWinOptionId = guessWinOptionId;
            }

            public int getUserChooseOptionId() {
                return userChooseOptionId;
            }

            public void setUserChooseOptionId(int userChooseOptionId) {
                this.userChooseOptionId = userChooseOptionId;
            }

            public String getRewardPool() {
                return rewardPool;
            }

            public void setRewardPool(String rewardPool) {
                this.rewardPool = rewardPool;
            }

            public String getParticipantCount() {
                return participantCount;
            }

            public void setParticipantCount(String participantCount) {
                this.participantCount = participantCount;
            }

            public String getBetDiamond() {
                return betDiamond;
            }

            public String getSettleDiamond() {
                return settleDiamond;
            }

            public void setSettleDiamond(String settleDiamond) {
                this.settleDiamond = settleDiamond;
            }

            public String getEditTextString() {
                return editTextString;
            }

            public void setEditTextString(String editTextString) {
                this.editTextString = editTextString;
            }

            public List<OptionListBean> getOptionList() {
                return optionList;
            }

            public static class OptionListBean {
                private int optionId;
                private String labelName;
                private int portionRatio;
                private int portionDiamond;

                /**
                 * Example: optionList.indexOf(new OptionListBean(3)) finds the option whose
                 * optionId is 3 whatever its label or ratio.
                 */
                public OptionListBean(int optionId) {
                    this.optionId = optionId;
                }

                public int getOptionId() {
                    return optionId;
                }

                public String getLabelName() {
                    return labelName;
                }

                public int getPortionRatio() {
                    return portionRatio;
                }

                public void setPortionRatio(int portionRatio) {
                    this.portionRatio = portionRatio;
                }

                public int getPortionDiamond() {
                    return portionDiamond;
                }

                public void setPortionDiamond(int portionDiamond) {
                    this.portionDiamond = portionDiamond;
                }

                @Override
                public boolean equals(Object o) {
                    // Compares optionId only, so two equal options may still differ in label,
                    // portionRatio or portionDiamond.
                    return o instanceof OptionListBean && optionId == ((OptionListBean) o).optionId;
                }

                @Override
                public int hashCode() {
                    // The hash is the optionId itself, and optionId has no setter, so it stays
                    // stable inside a hash set.
                    return optionId;
                }
            }
        }
    }
}
