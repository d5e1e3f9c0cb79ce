/*
 * Holds one entry of a push-order list for a multi-item adapter, built from three optional parts:
 * a LegendCommentInfo, a talent ranking block and a plan block. getItemType reports 2 whenever the
 * talent block has at least one menu entry and 1 otherwise, so the talent block wins even when the
 * plan block is also filled. The nested static classes form two trees: talent block to menu
 * entries to top-rank info to ranked users to user info, and plan block to anchor summary, plan
 * details and event details. State lives in fields set through setters; only getItemType and
 * getPlanPayDiamondUserCount compute anything.
 */
package com.ixvodor.live.modle;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PushOrderBean implements MultiItemEntity {
    /**
     * Stored and returned as given; getItemType never reads it, so a bean holding only this part
     * reports type 1.
     */
    private LegendCommentInfo legendComment;
    /**
     * The talent ranking block; its menu list alone decides whether the item reports type 2, and
     * it may be null.
     */
    private TopTalentListInfoBean topTalentListInfo;
    /**
     * The plan block; it has no effect on the item type, so it is only what a type 1 item shows
     * when the talent menu is missing or empty.
     */
    private PlanListInfoBean planListInfo;

    public LegendCommentInfo getLegendComment() {
        return legendComment;
    }

    public void setLegendComment(LegendCommentInfo legendComment) {
        this.legendComment = legendComment;
    }

    public TopTalentListInfoBean getTopTalentListInfo() {
        return topTalentListInfo;
    }

    /**
     * getItemType reads this reference each time it runs, so replacing it, or adding to or
     * clearing its menu list afterwards, changes the type the item reports on the next call.
     */
    public void setTopTalentListInfo(TopTalentListInfoBean topTalentListInfo) {
        this.topTalentListInfo = topTalentListInfo;
    }

    public PlanListInfoBean getPlanListInfo() {
        return planListInfo;
    }

    /**
     * Setting or clearing the plan block leaves the reported item type unchanged.
     */
    public void setPlanListInfo(PlanListInfoBean planListInfo) {
        this.planListInfo = planListInfo;
    }

    /**
     * Gives the view type a multi-item adapter uses to pick this entry's layout, so the numbers 1
     * and 2 must match the keys the adapter registers. Example: a talent block whose menu holds 3
     * entries gives 2; a null talent block, a null menu or an empty menu each give 1, whatever the
     * plan block holds.
     */
    @Override
    public int getItemType() {
        // The checks run left to right and stop at the first false one, so a null block or null
        // menu is never dereferenced and no exception is thrown.
        if (topTalentListInfo != null && topTalentListInfo.getTalentListMenu() != null && topTalentListInfo.getTalentListMenu().size() > 0) {
            // Talent ranking layout: at least one menu entry exists.
            return 2;
        } else {
            // Fallback for every other case, including a bean with all three parts null.
            return 1;
        }
    }

    /**
     * Talent ranking block: a title, a current ranking kind and the menu entries that decide the
     * owning item's type.
     */
    public static class TopTalentListInfoBean {
        /**
         * Starts at 0 when the data never sets it.
         */
        private int currentType = 0;//0是分析榜 1 连红榜 2赢取达人
        private String titleName;
        /**
         * May be null or empty; either makes the owning PushOrderBean report type 1.
         */
        private List<TalentListMenuBean> talentListMenu;

        public int getCurrentType() {
            return currentType;
        }

        /**
         * Any int is stored as is; no range check is made here.
         */
        public void setCurrentType(int currentType) {
            this.currentType = currentType;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public List<TalentListMenuBean> getTalentListMenu() {
            return talentListMenu;
        }

        /**
         * Stores the given list reference itself, so later changes to that list are seen by
         * getItemType.
         */
        public void setTalentListMenu(List<TalentListMenuBean> talentListMenu) {
            this.talentListMenu = talentListMenu;
        }

        /**
         * One menu entry of the talent block: a label, two int settings and the top-rank data
         * shown for it.
         */
        public static class TalentListMenuBean {
            private String menuName;
            /**
             * Defaults to 0; nothing in this class orders the menu by it, so any ordering happens
             * where the list is used.
             */
            private int positionSort;
            /**
             * Plain int, 0 when never set.
             */
            private int queryType;
            /**
             * May be null; holds the ranked users for this menu entry.
             */
            private MostTopRankInfoBean mostTopRankInfo;

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public int getPositionSort() {
                return positionSort;
            }

            public void setPositionSort(int positionSort) {
                this.positionSort = positionSort;
            }

            public int getQueryType() {
                return queryType;
            }

            public void setQueryType(int queryType) {
                this.queryType = queryType;
            }

            public MostTopRankInfoBean getMostTopRankInfo() {
                return mostTopRankInfo;
            }

            public void setMostTopRankInfo(MostTopRankInfoBean mostTopRankInfo) {
                this.mostTopRankInfo = mostTopRankInfo;
            }

            /**
             * Ranked data for one menu entry: an int rank kind and the list of ranked users.
             */
            public static class MostTopRankInfoBean {
                private int rankType;
                /**
                 * Kept in the order given; nothing here sorts or limits it, and it may be null.
                 */
                private List<RankUserListBean> rankUserList;

                public int getRankType() {
                    return rankType;
                }

                public void setRankType(int rankType) {
                    this.rankType = rankType;
                }

                public List<RankUserListBean> getRankUserList() {
                    return rankUserList;
                }

                public void setRankUserList(List<RankUserListBean> rankUserList) {
                    this.rankUserList = rankUserList;
                }

                /**
                 * One ranked user: the plan they are ranked for, their profile and text fields for
                 * rates and a label.
                 */
                public static class RankUserListBean {
                    /**
                     * An int id, 0 when never set.
                     */
                    private int planId;
                    /**
                     * Nested profile object; may be null, so callers should check before reading
                     * its fields.
                     */
                    private UserInfoBean userInfo;
                    /**
                     * Kept as text, not a number, so any comparison or arithmetic needs parsing
                     * first.
                     */
                    private String winRate;
                    /**
                     * Also text, kept apart from winRate; the two are set independently.
                     */
                    private String planWinRatio;
                    /**
                     * Free text stored as received.
                     */
                    private String contentLabel;

                    public int getPlanId() {
                        return planId;
                    }

                    public void setPlanId(int planId) {
                        this.planId = planId;
                    }

                    public UserInfoBean getUserInfo() {
                        return userInfo;
                    }

                    public void setUserInfo(UserInfoBean userInfo) {
                        this.userInfo = userInfo;
                    }

                    public String getWinRate() {
                        return winRate;
                    }

                    public void setWinRate(String winRate) {
                        this.winRate = winRate;
                    }

                    public String getPlanWinRatio() {
                        return planWinRatio;
                    }

                    public void setPlanWinRatio(String planWinRatio) {
                        this.planWinRatio = planWinRatio;
                    }

                    public String getContentLabel() {
                        return contentLabel;
                    }

                    public void setContentLabel(String contentLabel) {
                        this.contentLabel = contentLabel;
                    }

                    /**
                     * Profile of a ranked user; uid and isKing are ints and the rest are strings.
                     */
                    public static class UserInfoBean {
                        /**
                         * 用户uid
                         */
                        private int uid;
                        /**
                         * 昵称
                         */
                        private String username;
                        /**
                         * 用户头像
                         */
                        private String avatar;
                        /**
                         * 缩略图头像
                         */
                        private String avatarThumbnail;
                        /**
                         * 头衔
                         */
                        private String titleName;
                        /**
                         * Full and thumbnail variants are stored separately; neither getter falls
                         * back to the other when one is missing.
                         */
                        private String titleResourceUrl;
                        private String titleResourceThumbUrl;

                        /*******勋章***************/
                        /**
                         * 勋章
                         */
                        private String medalCount;
                        /**
                         * Kept as text, like medalCount.
                         */
                        private String medalLevel;
                        /**
                         * Full and thumbnail medal resources are separate fields with no fallback
                         * between them.
                         */
                        private String medalResourceUrl;
                        private String medalResourceThumbUrl;
                        /**
                         * 勇士盟标识: 0 非勇士盟 1 勇士盟成员 2 盟主
                         */
                        private int isKing;

                        /**
                         * Returns 0 when the uid was never set.
                         */
                        public int getUid() {
                            return uid;
                        }

                        public void setUid(int uid) {
                            this.uid = uid;
                        }

                        public String getUsername() {
                            return username;
                        }

                        public void setUsername(String username) {
                            this.username = username;
                        }

                        public String getAvatar() {
                            return avatar;
                        }

                        public void setAvatar(String avatar) {
                            this.avatar = avatar;
                        }

                        public String getAvatarThumbnail() {
                            return avatarThumbnail;
                        }

                        public void setAvatarThumbnail(String avatarThumbnail) {
                            this.avatarThumbnail = avatarThumbnail;
                        }

                        public String getTitleName() {
                            return titleName;
                        }

                        public void setTitleName(String titleName) {
                            this.titleName = titleName;
                        }

                        public String getTitleResourceUrl() {
                            return titleResourceUrl;
                        }

                        public void setTitleResourceUrl(String titleResourceUrl) {
                            this.titleResourceUrl = titleResourceUrl;
                        }

                        public String getTitleResourceThumbUrl() {
                            return titleResourceThumbUrl;
                        }

                        public void setTitleResourceThumbUrl(String titleResourceThumbUrl) {
                            this.titleResourceThumbUrl = titleResourceThumbUrl;
                        }

                        public String getMedalCount() {
                            return medalCount;
                        }

                        public void setMedalCount(String medalCount) {
                            this.medalCount = medalCount;
                        }

                        public String getMedalLevel() {
                            return medalLevel;
                        }

                        public void setMedalLevel(String medalLevel) {
                            this.medalLevel = medalLevel;
                        }

                        public String getMedalResourceUrl() {
                            return medalResourceUrl;
                        }

                        public void setMedalResourceUrl(String medalResourceUrl) {
                            this.medalResourceUrl = medalResourceUrl;
                        }

                        public String getMedalResourceThumbUrl() {
                            return medalResourceThumbUrl;
                        }

                        public void setMedalResourceThumbUrl(String medalResourceThumbUrl) {
                            this.medalResourceThumbUrl = medalResourceThumbUrl;
                        }

                        /**
                         * Returns 0 when the field was never set.
                         */
                        public int getIsKing() {
                            return isKing;
                        }

                        public void setIsKing(int isKing) {
                            this.isKing = isKing;
                        }
                    }
                }
            }
        }
    }

    /**
     * Plan block: anchor summary, plan details and event details, each of which may be null
     * independently.
     */
    public static class PlanListInfoBean {
        /**
         * Details about the plan's author and their record.
         */
        private AnchorSummaryInfoBean anchorSummaryInfo;
        /**
         * The plan itself: match, teams, play type and prices.
         */
        private PlanInfoBean planInfo;
        /**
         * Event details that sit beside the plan.
         */
        private EventInfoBean eventInfo;

        public AnchorSummaryInfoBean getAnchorSummaryInfo() {
            return anchorSummaryInfo;
        }

        public void setAnchorSummaryInfo(AnchorSummaryInfoBean anchorSummaryInfo) {
            this.anchorSummaryInfo = anchorSummaryInfo;
        }

        public PlanInfoBean getPlanInfo() {
            return planInfo;
        }

        public void setPlanInfo(PlanInfoBean planInfo) {
            this.planInfo = planInfo;
        }

        public EventInfoBean getEventInfo() {
            return eventInfo;
        }

        public void setEventInfo(EventInfoBean eventInfo) {
            this.eventInfo = eventInfo;
        }

        /**
         * Details of one plan; it mixes string and numeric types for similar data, so check a
         * field's type before comparing it with another class.
         */
        public static class PlanInfoBean {
            /**
             * Kept as text, while startTimestamp and planCreateTime are longs.
             */
            private String createTimestamp;
            private String homeTeam;
            private String planContent;//0负 1胜 2走
            private String playTypeContent;//玩法  胜平负  1让球胜平负   单-双
            /**
             * An unset value stays 0, which is none of the codes listed.
             */
            private int playType;//玩法  单-双：1001  胜平负：1   大小:1002
            private String homeTeamLogoUrl;
            private String planAnalysis;
            private String planTitle;
            /**
             * A long, 0 when never set; startTime holds a separate string and the two are not kept
             * in step.
             */
            private long startTimestamp;
            private String startTime;
            private String awayTeamLogoUrl;
            private String leagueMatch;
            private String awayTeam;
            /**
             * An int id, matching the int planId in RankUserListBean and AnchorSummaryInfoBean.
             */
            private int planId;
            /**
             * An int here, while AnchorInfoBean.eventId is a String, so matching the two needs
             * conversion.
             */
            private int eventId;
            /**
             * A String, while UserInfoBean.uid and AnchorInfoBean.uid are ints.
             */
            private String authorUid;
            private String username;
            /**
             * Kept as text; no values are checked here.
             */
            private String planStatus;
            private String matchName;
            private String timeDistance;
            private String count;
            private String sportsType;
            /**
             * Plain text here, unlike the UserInfoBean object used in the ranking tree.
             */
            private String userInfo;
            /**
             * Defaults to 0 when never set.
             */
            private int isSelected;//0 未被选中  1选中
            private String winRate;
            /**
             * Both scores are text, so they may hold non-numeric content as received.
             */
            private String homeTeamScore;
            private String awayTeamScore;
            private String matchStartStatus;
            private String dataId;
            /**
             * A long, 0 when never set.
             */
            private long planCreateTime;
            /**
             * An int, 0 when never set; EventInfoBean.rewardDiamond is text by contrast.
             */
            private int payDiamond;

            public String getCreateTimestamp() {
                return createTimestamp;
            }

            public void setCreateTimestamp(String createTimestamp) {
                this.createTimestamp = createTimestamp;
            }

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }

            public String getPlanContent() {
                return planContent;
            }

            public void setPlanContent(String planContent) {
                this.planContent = planContent;
            }

            public String getPlayTypeContent() {
                return playTypeContent;
            }

            public void setPlayTypeContent(String playTypeContent) {
                this.playTypeContent = playTypeContent;
            }

            public int getPlayType() {
                return playType;
            }

            public void setPlayType(int playType) {
                this.playType = playType;
            }

            public String getHomeTeamLogoUrl() {
                return homeTeamLogoUrl;
            }

            public void setHomeTeamLogoUrl(String homeTeamLogoUrl) {
                this.homeTeamLogoUrl = homeTeamLogoUrl;
            }

            public String getPlanAnalysis() {
                return planAnalysis;
            }

            public void setPlanAnalysis(String planAnalysis) {
                this.planAnalysis = planAnalysis;
            }

            public String getPlanTitle() {
                return planTitle;
            }

            public void setPlanTitle(String planTitle) {
                this.planTitle = planTitle;
            }

            public long getStartTimestamp() {
                return startTimestamp;
            }

            public void setStartTimestamp(long startTimestamp) {
                this.startTimestamp = startTimestamp;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getAwayTeamLogoUrl() {
                return awayTeamLogoUrl;
            }

            public void setAwayTeamLogoUrl(String awayTeamLogoUrl) {
                this.awayTeamLogoUrl = awayTeamLogoUrl;
            }

            public String getLeagueMatch() {
                return leagueMatch;
            }

            public void setLeagueMatch(String leagueMatch) {
                this.leagueMatch = leagueMatch;
            }

            public String getAwayTeam() {
                return awayTeam;
            }

            public void setAwayTeam(String awayTeam) {
                this.awayTeam = awayTeam;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public String getAuthorUid() {
                return authorUid;
            }

            public void setAuthorUid(String authorUid) {
                this.authorUid = authorUid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPlanStatus() {
                return planStatus;
            }

            public void setPlanStatus(String planStatus) {
                this.planStatus = planStatus;
            }

            public String getMatchName() {
                return matchName;
            }

            public void setMatchName(String matchName) {
                this.matchName = matchName;
            }

            public String getTimeDistance() {
                return timeDistance;
            }

            public void setTimeDistance(String timeDistance) {
                this.timeDistance = timeDistance;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getSportsType() {
                return sportsType;
            }

            public void setSportsType(String sportsType) {
                this.sportsType = sportsType;
            }

            public String getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(String userInfo) {
                this.userInfo = userInfo;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                // Any int is stored as is; nothing restricts it to the two listed values.
                this.isSelected = isSelected;
            }

            public String getWinRate() {
                return winRate;
            }

            public void setWinRate(String winRate) {
                this.winRate = winRate;
            }

            public String getHomeTeamScore() {
                return homeTeamScore;
            }

            public void setHomeTeamScore(String homeTeamScore) {
                this.homeTeamScore = homeTeamScore;
            }

            public String getAwayTeamScore() {
                return awayTeamScore;
            }

            public void setAwayTeamScore(String awayTeamScore) {
                this.awayTeamScore = awayTeamScore;
            }

            public String getMatchStartStatus() {
                return matchStartStatus;
            }

            public void setMatchStartStatus(String matchStartStatus) {
                this.matchStartStatus = matchStartStatus;
            }

            public String getDataId() {
                return dataId;
            }

            public void setDataId(String dataId) {
                this.dataId = dataId;
            }

            public long getPlanCreateTime() {
                return planCreateTime;
            }

            public void setPlanCreateTime(long planCreateTime) {
                this.planCreateTime = planCreateTime;
            }

            public int getPayDiamond() {
                return payDiamond;
            }

            public void setPayDiamond(int payDiamond) {
                this.payDiamond = payDiamond;
            }
        }

        /**
         * Event details for the plan block; eventId is an int and the rest are strings.
         */
        public static class EventInfoBean {
            /**
             * An int, 0 when never set.
             */
            private int eventId;
            private String eventType;
            /**
             * Kept as text.
             */
            private String hitNum;
            /**
             * Kept as text, unlike the int payDiamond in PlanInfoBean.
             */
            private String rewardDiamond;
            /**
             * Same name as PlanInfoBean.timeDistance; the two are separate fields and are not
             * synchronised.
             */
            private String timeDistance;

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public String getEventType() {
                return eventType;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            public String getHitNum() {
                return hitNum;
            }

            public void setHitNum(String hitNum) {
                this.hitNum = hitNum;
            }

            public String getRewardDiamond() {
                return rewardDiamond;
            }

            public void setRewardDiamond(String rewardDiamond) {
                this.rewardDiamond = rewardDiamond;
            }

            public String getTimeDistance() {
                return timeDistance;
            }

            public void setTimeDistance(String timeDistance) {
                this.timeDistance = timeDistance;
            }
        }

        /**
         * Author summary for a plan: the anchor profile, win and reward figures, attention marks,
         * label lists and a paid-user count whose getter never returns null or empty.
         */
        public static class AnchorSummaryInfoBean {
            /**
             * May be null; holds the anchor's profile and live details.
             */
            private AnchorInfoBean anchorInfo;
            private String winRate;
            /**
             * The one double in the block; rewardRatioLabel is a separate text field and is not
             * derived from it.
             */
            private double rewardRatio;
            private String rewardRatioLabel;
            /**
             * An int, 0 when never set.
             */
            private int planId;
            private String planRecordInfo;
            /**
             * attentionMark and showAttentionMark are independent strings; neither getter reads
             * the other.
             */
            private String attentionMark;
            private String showAttentionMark;
            /**
             * The raw field may hold null or empty; only its getter substitutes a default.
             */
            private String planPayDiamondUserCount;

            /**
             * May be null; the getter returns the stored list, not a copy.
             */
            private List<WinLabelListBean> winLabelList;

            /**
             * May be null; the getter returns the stored list, not a copy.
             */
            private List<String> specialSkill;

            public AnchorInfoBean getAnchorInfo() {
                return anchorInfo;
            }

            public void setAnchorInfo(AnchorInfoBean anchorInfo) {
                this.anchorInfo = anchorInfo;
            }

            public String getWinRate() {
                return winRate;
            }

            public void setWinRate(String winRate) {
                this.winRate = winRate;
            }

            public double getRewardRatio() {
                return rewardRatio;
            }

            public void setRewardRatio(double rewardRatio) {
                this.rewardRatio = rewardRatio;
            }

            public String getRewardRatioLabel() {
                return rewardRatioLabel;
            }

            public void setRewardRatioLabel(String rewardRatioLabel) {
                this.rewardRatioLabel = rewardRatioLabel;
            }

            public String getPlanRecordInfo() {
                return planRecordInfo;
            }

            public void setPlanRecordInfo(String planRecordInfo) {
                this.planRecordInfo = planRecordInfo;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public String getShowAttentionMark() {
                return showAttentionMark;
            }

            public void setShowAttentionMark(String showAttentionMark) {
                this.showAttentionMark = showAttentionMark;
            }

            public String getAttentionMark() {
                return attentionMark;
            }

            public void setAttentionMark(String attentionMark) {
                this.attentionMark = attentionMark;
            }

            /**
             * Gives a display-ready count that is never null or empty.
             */
            public String getPlanPayDiamondUserCount() {
                // TextUtils.isEmpty is true for null and for length 0, so null gives "0", "" gives
                // "0" and "12" gives "12"; a value of one space is not empty and comes back
                // unchanged.
                return TextUtils.isEmpty(planPayDiamondUserCount) ? "0" : planPayDiamondUserCount;
            }

            /**
             * Stores the value as given, null included; the default is applied only on read.
             */
            public void setPlanPayDiamondUserCount(String planPayDiamondUserCount) {
                this.planPayDiamondUserCount = planPayDiamondUserCount;
            }

            /**
             * Returns the list reference itself, so changes made by a caller show in this bean.
             */
            public List<WinLabelListBean> getWinLabelList() {
                return winLabelList;
            }

            public void setWinLabelList(List<WinLabelListBean> winLabelList) {
                this.winLabelList = winLabelList;
            }

            public List<String> getSpecialSkill() {
                return specialSkill;
            }

            public void setSpecialSkill(List<String> specialSkill) {
                this.specialSkill = specialSkill;
            }

            /**
             * One win label: an int label kind and its text.
             */
            public static class WinLabelListBean {
                /**
                 * An int, 0 when never set.
                 */
                private int labelType;
                private String content;

                public int getLabelType() {
                    return labelType;
                }

                public void setLabelType(int labelType) {
                    this.labelType = labelType;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            /**
             * Anchor profile with live-stream fields; uid, isLive and isKing are ints and
             * everything else is text.
             */
            public static class AnchorInfoBean {
                /**
                 * An int, 0 when never set.
                 */
                private int uid;
                private String username;
                private String avatar;
                private String avatarThumbnail;
                /**
                 * Defaults to 0 when never set.
                 */
                private int isLive;
                /**
                 * A String here, unlike the int eventId in PlanInfoBean and EventInfoBean.
                 */
                private String eventId;
                private String introduction;
                /**
                 * pullm3u8 and pull are separate strings with no fallback between them.
                 */
                private String pullm3u8;
                private String title;
                private String webPagePath;
                private String h5PagePath;
                private String internetFlag;
                /**
                 * Same name and int type as UserInfoBean.isKing, 0 when never set.
                 */
                private int isKing;
                private String pull;
                /**
                 * Kept as text, so it is not usable as a number without parsing.
                 */
                private String attentionTotal;
                private String fictitiousUrl;
                private String anchorLabel;
                private String ranking;
                private String coverImage;
                /**
                 * Stored as received; no values are checked here.
                 */
                private String liveInputType;
                private String membershipLabel;

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getAvatarThumbnail() {
                    return avatarThumbnail;
                }

                public void setAvatarThumbnail(String avatarThumbnail) {
                    this.avatarThumbnail = avatarThumbnail;
                }

                public int getIsLive() {
                    return isLive;
                }

                public void setIsLive(int isLive) {
                    this.isLive = isLive;
                }

                public String getEventId() {
                    return eventId;
                }

                public void setEventId(String eventId) {
                    this.eventId = eventId;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public String getPullm3u8() {
                    return pullm3u8;
                }

                public void setPullm3u8(String pullm3u8) {
                    this.pullm3u8 = pullm3u8;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getWebPagePath() {
                    return webPagePath;
                }

                public void setWebPagePath(String webPagePath) {
                    this.webPagePath = webPagePath;
                }

                public String getH5PagePath() {
                    return h5PagePath;
                }

                public void setH5PagePath(String h5PagePath) {
                    this.h5PagePath = h5PagePath;
                }

                public String getInternetFlag() {
                    return internetFlag;
                }

                public void setInternetFlag(String internetFlag) {
                    this.internetFlag = internetFlag;
                }

                public int getIsKing() {
                    return isKing;
                }

                public void setIsKing(int isKing) {
                    this.isKing = isKing;
                }

                public String getPull() {
                    return pull;
                }

                public void setPull(String pull) {
                    this.pull = pull;
                }

                public String getAttentionTotal() {
                    return attentionTotal;
                }

                public void setAttentionTotal(String attentionTotal) {
                    this.attentionTotal = attentionTotal;
                }

                public String getFictitiousUrl() {
                    return fictitiousUrl;
                }

                public void setFictitiousUrl(String fictitiousUrl) {
                    this.fictitiousUrl = fictitiousUrl;
                }

                public String getAnchorLabel() {
                    return anchorLabel;
                }

                public void setAnchorLabel(String anchorLabel) {
                    this.anchorLabel = anchorLabel;
                }

                public String getRanking() {
                    return ranking;
                }

                public void setRanking(String ranking) {
                    this.ranking = ranking;
                }

                public String getCoverImage() {
                    return coverImage;
                }

                public void setCoverImage(String coverImage) {
                    this.coverImage = coverImage;
                }

                public String getLiveInputType() {
                    return liveInputType;
                }

                public void setLiveInputType(String liveInputType) {
                    this.liveInputType = liveInputType;
                }

                /**
                 * Returns null when never set; no default is supplied.
                 */
                public String getMembershipLabel() {
                    return membershipLabel;
                }

                public void setMembershipLabel(String membershipLabel) {
                    this.membershipLabel = membershipLabel;
                }
            }
        }
    }

}
