/*
 * Lists experts, each with an int uid, a user name, an avatar and an isKing value.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class ExpertPlanResp {
    private List<Expert> expert;

    public List<Expert> getExpert() {
        return expert;
    }

    public static class Expert {
        /**
         * uid is an int here, while AnchorInfo keeps uid as a String, so comparing the two needs a
         * conversion.
         */
        private int uid;
        private String userName;
        private String avatar;
        private int isKing;

        public int getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsKing() {
            return isKing;
        }
    }
}
