/*
 * Holds a parsed server response with a status code, a message and a nested payload of a user's
 * level progress. The level and diamond values are stored as strings, while the two experience
 * values are ints. Both classes implement Serializable, so an instance can travel through a Bundle
 * or Intent.
 */
package com.ixvodor.live.ui.roomgift.modle;

import java.io.Serializable;

public class UserLevelInfo implements Serializable {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Data is a non-static inner class, so each instance keeps a reference to an enclosing
     * UserLevelInfo. Serializing a Data therefore also serializes its outer object.
     */
    public class Data implements Serializable {

        /**
         * Experience values are ints, so a missing numeric field is left at 0, not null.
         */
        private int currentExperience;
        private String currentLevel;
        /**
         * needDiamond and the level fields are strings, so callers must parse them before doing
         * arithmetic.
         */
        private String needDiamond;
        private int nextExperience;
        private String nextLevel;

        public String getJoinFansTeamDiamond() {
            return joinFansTeamDiamond;
        }

        public void setJoinFansTeamDiamond(String joinFansTeamDiamond) {
            this.joinFansTeamDiamond = joinFansTeamDiamond;
        }

        /**
         * Declared below its accessors; field order has no effect on the getters or setters.
         */
        private String joinFansTeamDiamond;

        public int getCurrentExperience() {
            return currentExperience;
        }

        public void setCurrentExperience(int currentExperience) {
            this.currentExperience = currentExperience;
        }

        public String getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }

        public String getNeedDiamond() {
            return needDiamond;
        }

        public void setNeedDiamond(String needDiamond) {
            this.needDiamond = needDiamond;
        }

        public int getNextExperience() {
            return nextExperience;
        }

        public void setNextExperience(int nextExperience) {
            this.nextExperience = nextExperience;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public void setNextLevel(String nextLevel) {
            this.nextLevel = nextLevel;
        }
    }



}
