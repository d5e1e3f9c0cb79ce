/*
 * Holds one vote title, which must be supplied when the object is created.
 */
package com.ixvodor.live.modle;

public class VoteInfo {
    private String voteTitle;

    /**
     * The only constructor, so there is no no-arg way to build the object. The title may still be
     * null.
     */
    public VoteInfo(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }
}
