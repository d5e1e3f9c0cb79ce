/*
 * Holds three independent parts of a post's comment payload: a vote, a first-level comment and a
 * second-level comment. Each part sits in its own field with a plain getter and setter. Nothing
 * ties the fields together, so any of them may be null.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;

public class PostComments {


    private SquareVoteInfo voteInfoDTO;
    private VideoCommentInfoBean oneLevelCommentInfoDTO;
    private TwoCommentInfo twoLevelCommentInfoDTO;

    public SquareVoteInfo getVoteInfoDTO() {
        return voteInfoDTO;
    }

    public void setVoteInfoDTO(SquareVoteInfo voteInfoDTO) {
        this.voteInfoDTO = voteInfoDTO;
    }

    public VideoCommentInfoBean getOneLevelCommentInfoDTO() {
        return oneLevelCommentInfoDTO;
    }

    public void setOneLevelCommentInfoDTO(VideoCommentInfoBean oneLevelCommentInfoDTO) {
        this.oneLevelCommentInfoDTO = oneLevelCommentInfoDTO;
    }

    public TwoCommentInfo getTwoLevelCommentInfoDTO() {
        return twoLevelCommentInfoDTO;
    }

    public void setTwoLevelCommentInfoDTO(TwoCommentInfo twoLevelCommentInfoDTO) {
        this.twoLevelCommentInfoDTO = twoLevelCommentInfoDTO;
    }
}
