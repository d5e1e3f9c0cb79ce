/*
 * Outgoing gift packet built like SendMsg, except that its Msg adds a gifttoken and carries a
 * GiftCT object as ct. Every member here is a setter with no getter, so the object is filled and
 * handed on, never read back through this class. Apart from gifttoken and the type of ct, the
 * fields of Msg repeat those of SendMsg.Msg one for one.
 */
package com.ixvodor.live.ui.chatroom;

import java.util.List;

/**
 * 送礼消息包（broadcast）：msg 里一条 _method_ 为 SendGift 的消息，ct 是礼物信息
 */
public class SendMsgGift {

    private String currentChannel;
    private String retcode;
    private String retmsg;
    private List<Msg> msg;

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public void setMsg(List<Msg> msg) {
        this.msg = msg;
    }

    public static class Msg {
        private String _method_;
        private int action;
        /**
         * Same field name as the gifttoken in RetSendGift.Info, whose comment says the token goes
         * with the forwarded gift message.
         */
        private String gifttoken;
        /**
         * ct is a nested object here rather than text.
         */
        private GiftCT ct;
        private String msgtype;
        private String tougood;
        private String touid;
        private String touname;
        private String ugood;
        private String uid;
        private String uname;
        private String level;

        public void set_method_(String _method_) {
            this._method_ = _method_;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setGifttoken(String gifttoken) {
            this.gifttoken = gifttoken;
        }

        public void setCt(GiftCT ct) {
            this.ct = ct;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public void setTougood(String tougood) {
            this.tougood = tougood;
        }

        public void setTouid(String touid) {
            this.touid = touid;
        }

        public void setTouname(String touname) {
            this.touname = touname;
        }

        public void setUgood(String ugood) {
            this.ugood = ugood;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    /**
     * The gift details inside ct: count, gift id and level are ints, while uid, icon, name and
     * nickname are strings.
     */
    public static class GiftCT {
        /**
         * giftcount stays 0 unless setGiftcount is called.
         */
        private int giftcount;
        private String uid;
        private String gifticon;
        private int giftid;
        private int level;
        private String giftname;
        /**
         * user_nicename is the same key the account settings update sends for a nickname.
         */
        private String user_nicename;

        public void setGiftcount(int giftcount) {
            this.giftcount = giftcount;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setGifticon(String gifticon) {
            this.gifticon = gifticon;
        }

        public void setGiftid(int giftid) {
            this.giftid = giftid;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }
    }
}
