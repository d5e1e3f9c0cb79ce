/*
 * Outgoing chat message packet: the sender fills it with setters, and msg holds one or more Msg
 * entries. Only getMsg and getCt read values back, so the text of a packet's entries is the one
 * part callers can read.
 */
package com.ixvodor.live.ui.chatroom;

import java.util.List;

/**
 * 聊天消息包（broadcast）：{"currentChannel","retcode","retmsg","msg":[{"_method_":"SendMsg","ct":...}]}
 */
public class SendMsg {

    private String currentChannel;
    private String retcode;
    private String retmsg;
    /**
     * This is a list, though the header example shows a single entry.
     */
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

    public List<Msg> getMsg() {
        return msg;
    }

    public void setMsg(List<Msg> msg) {
        this.msg = msg;
    }

    public static class Msg {
        /**
         * The field name matches the _method_ key of the packet in the header.
         */
        private String _method_;
        /**
         * action is an int and reads 0 unless set.
         */
        private int action;
        /**
         * ct is plain text here; SendMsgGift carries a GiftCT object in the same place.
         */
        private String ct;
        private String msgtype;
        private String tougood;
        private String touid;
        private String touname;
        private String ugood;
        private String uid;
        private String uname;
        /**
         * level is a string in Msg, while the gift payload GiftCT holds an int level.
         */
        private String level;

        public void set_method_(String _method_) {
            this._method_ = _method_;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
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
}
