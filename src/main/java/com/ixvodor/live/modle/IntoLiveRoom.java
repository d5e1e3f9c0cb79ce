/*
 * Response model for entering a live room: a message and a status code, both strings, plus a Data
 * payload with the stream pull URL, room id, cover URL, title, video type and input type. The
 * outer object only carries these values; callers read code and msg, then the Data fields.
 */
package com.ixvodor.live.modle;

public class IntoLiveRoom {

    private String msg;
    private String code;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, not static, class, so code that builds one directly needs an IntoLiveRoom
     * instance, as in room.new Data().
     */
    public class Data {
        private String pullUrl;
        private String roomID;
        private String coverUrl;

        private String vType;//视频类型

        private String title;
        private String liveInputType;//类型 1 默认; 2 自定义流名称; 3 自定义直播标题; 4 自定义流名称和直播标题

        public String getLiveInputType() {
            return liveInputType;
        }

        public void setLiveInputType(String liveInputType) {
            this.liveInputType = liveInputType;
        }

        /**
         * The accessor pair for vType is spelled getvType and setvType.
         */
        public String getvType() {
            return vType;
        }

        public void setvType(String vType) {
            this.vType = vType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPullUrl() {
            return pullUrl;
        }

        public void setPullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
        }

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
