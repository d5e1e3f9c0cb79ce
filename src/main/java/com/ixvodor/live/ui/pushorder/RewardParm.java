/*
 * Carries the details for rewarding a piece of content: reward type, content id and title, author
 * name, id and avatar, two flags and a diamond count. The public fields can be set directly or
 * through the full constructor.
 */
package com.ixvodor.live.ui.pushorder;

public class RewardParm {
    public int rewardType; // 打赏类型
    public String contentId; // 动态id / 视频id
    public String rewardTitle; // 动态标题 / 直播间标题
    public String authorName;// 作者名字
    public String authorId; // 作者id
    public String authorAvatar; //作者头像
    public int isKing;
    public int currentUserIsAnchor;//当前用户是否是主播
    public int diamondNum; //钻石数量



    /**
     * The eight-argument constructor does not set diamondNum, so it stays 0 until it is assigned
     * separately.
     */
    public RewardParm(int rewardType, String contentId, String rewardTitle, String authorName,
                      String authorId, String authorAvatar, int isKing, int currentUserIsAnchor) {
        this.rewardType = rewardType;
        this.contentId = contentId;
        this.rewardTitle = rewardTitle;
        this.authorName = authorName;
        this.authorId = authorId;
        this.authorAvatar = authorAvatar;
        this.isKing = isKing;
        this.currentUserIsAnchor = currentUserIsAnchor;
    }

    public RewardParm() {
    }
}
