/*
 * Carries one batch of fans club members: a list of FansMemberInfo entries stored together with an
 * int hasNextMark. Both classes are plain beans, with no logic beyond storing and returning what
 * their setters receive.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class FansClubMemberInfo {
    /**
     * Kept as an int, not a boolean; this class gives the value no meaning and does not check it.
     */
    private int hasNextMark;
    private List<FansMemberInfo> memberList;

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    /**
     * Returns the same list instance that was set, so edits made through it change this object; it
     * is null until set.
     */
    public List<FansMemberInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<FansMemberInfo> memberList) {
        this.memberList = memberList;
    }

    /**
     * Static nested bean for one member; it holds no reference to the enclosing
     * FansClubMemberInfo.
     */
    public static class FansMemberInfo {
        private String memberName;
        private int memberId;
        private String memberImg;
        /**
         * memberLevel is an int while userLevel is a String, so the two levels cannot be compared
         * without converting one of them.
         */
        private int memberLevel;
        private String userLevel;
        private String fansGroupName;
        /**
         * currentMonthValue and currentMonthDays are strings, so a caller must parse them before
         * summing or sorting by number.
         */
        private String currentMonthValue;
        private String currentMonthDays;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getMemberImg() {
            return memberImg;
        }

        public void setMemberImg(String memberImg) {
            this.memberImg = memberImg;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getFansGroupName() {
            return fansGroupName;
        }

        public void setFansGroupName(String fansGroupName) {
            this.fansGroupName = fansGroupName;
        }

        public String getCurrentMonthValue() {
            return currentMonthValue;
        }

        public void setCurrentMonthValue(String currentMonthValue) {
            this.currentMonthValue = currentMonthValue;
        }

        public String getCurrentMonthDays() {
            return currentMonthDays;
        }

        public void setCurrentMonthDays(String currentMonthDays) {
            this.currentMonthDays = currentMonthDays;
        }
    }
}
