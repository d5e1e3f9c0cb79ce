/*
 * Models a site-wide notice with a type, message text, app link, show flag and position at top
 * level, plus a nested ExtendMode holding extra fields such as room, gift, prize and user names.
 * The outer class has a setter for every field, so callers can build or edit a notice, while
 * ExtendMode has getters only. Both classes implement Serializable, which lets a notice travel
 * through Java serialization with its extend object included; a field of a non-serializable type
 * added to either class would break that.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 全站公告
 */
public class ReplyNoticeMode implements Serializable {
    private String type;
    private String message;
    private String app_link;
    /**
     * Kept as a String rather than a boolean, so checks against it must compare text.
     */
    private String is_show;
    /**
     * A primitive int, so it reads as 0 until setPosition is called.
     */
    private int position;
    private ExtendMode extend;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ExtendMode getExtend() {
        return extend;
    }

    public void setExtend(ExtendMode extend) {
        this.extend = extend;
    }

    /**
     * Must stay Serializable, because the enclosing ReplyNoticeMode holds it in a field and is
     * itself Serializable.
     */
    public static class ExtendMode implements Serializable {
        private String template;
        private String liveuid;
        /**
         * islive, level, needcoin and minutes_remaining are typed as String, so any numeric or
         * flag use needs parsing by the caller.
         */
        private String islive;
        private String pull;
        private String title;
        private String level;
        private String name;
        private String prize_name;
        private String minutes_remaining;
        private String giftname;
        private String user_nicename;
        private String liveuser_nicename;
        private String needcoin;
        private String live_input_type;

        public String getTemplate() {
            return template;
        }

        public String getLiveuid() {
            return liveuid;
        }

        public String getIslive() {
            return islive;
        }

        public String getPull() {
            return pull;
        }

        public String getTitle() {
            return title;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getMinutes_remaining() {
            return minutes_remaining;
        }

        public String getGiftname() {
            return giftname;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getLiveuser_nicename() {
            return liveuser_nicename;
        }

        public String getNeedcoin() {
            return needcoin;
        }

        public String getLive_input_type() {
            return live_input_type;
        }
    }
}
