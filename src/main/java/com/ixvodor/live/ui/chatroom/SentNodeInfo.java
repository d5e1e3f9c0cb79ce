/*
 * A data holder for a response made of an int error field and a nested Userinfo that carries the
 * live user id, stream, user id, token, room number, nickname, level and a front-manager flag. It
 * has only getters and setters, so every value is whatever was last assigned, and Userinfo exists
 * only inside a SentNodeInfo.
 */
package com.ixvodor.live.ui.chatroom;

public class SentNodeInfo {




    /**
     * error : 0
     * userinfo : {"liveuid":"10022","stream":"fbe8569fce","id":"10011","token":"<token>","roomnum":"10015","user_nicename":"sample_user","level":"1","frontManager":"0"}
     */

    private int error;
    /**
     * Stays null until setUserinfo is called, so getUserinfo can return null.
     */
    private Userinfo userinfo;

    /**
     * An unset error keeps the int default 0, so it reads the same as an explicit 0.
     */
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Non-static and package-private: each Userinfo holds a reference to an enclosing SentNodeInfo
     * and cannot be created with plain new without one.
     */
    class Userinfo {

        /**
         * Unlike the other fields, frontManager starts as "0", so this returns "0" until set, not
         * null.
         */
        public String getFrontManager() {
            return frontManager;
        }

        public void setFrontManager(String frontManager) {
            this.frontManager = frontManager;
        }

        /**
         * liveuid : 10022
         * stream : fbe8569fce
         * id : 10011
         * token : <token>
         * roomnum : 10015
         * user_nicename : sample_user
         * level : 1
         * frontManager: “0”
         */

        private String liveuid;
        private String stream;
        private String id;
        /**
         * Held as a plain String; the accessors do not change or check it.
         */
        private String token;
        private String roomnum;
        private String user_nicename;
        private String level;
        /**
         * Every value here is a String, including numeric-looking ones such as the ids, room
         * number and level, so callers parse them when they need numbers.
         */
        private String frontManager="0";

        public String getLiveuid() {
            return liveuid;
        }

        public void setLiveuid(String liveuid) {
            this.liveuid = liveuid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getRoomnum() {
            return roomnum;
        }

        public void setRoomnum(String roomnum) {
            this.roomnum = roomnum;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }


    }
}
