/*
 * Describes one ranking list option: an int type code, a display name, an int icon value and a
 * flag for showing the name, all set by the constructor. The optionType comment lists the same
 * three codes as the comment on TopTalentListInfoBean.currentType.
 */
package com.ixvodor.live.modle;

public class RankingListType  {
    private int optionType;//榜单类型0 分析榜 1 连红榜 2赢取达人
    private String rankingTypeName;
    /**
     * An int, not a URL or text like the image fields elsewhere.
     */
    private int rankingTypeIcon;
    private boolean isShowName;



    /**
     * Every field must be given here; there is no no-argument constructor.
     */
    public RankingListType(int optionType, String rankingTypeName, int rankingTypeIcon,boolean isShowName) {
        this.optionType = optionType;
        this.rankingTypeName = rankingTypeName;
        this.rankingTypeIcon = rankingTypeIcon;
        this.isShowName=isShowName;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public String getRankingTypeName() {
        return rankingTypeName;
    }

    public void setRankingTypeName(String rankingTypeName) {
        this.rankingTypeName = rankingTypeName;
    }

    public int getRankingTypeIcon() {
        return rankingTypeIcon;
    }

    public void setRankingTypeIcon(int rankingTypeIcon) {
        this.rankingTypeIcon = rankingTypeIcon;
    }

    public boolean isShowName() {
        return isShowName;
    }

    public void setShowName(boolean showName) {
        isShowName = showName;
    }

}
