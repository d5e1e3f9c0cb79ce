/*
 * Reply of the send-gift call, with two message levels: the outer ret and msg, and a data object
 * with its own code, msg and info list.
 */
package com.ixvodor.live.ui.chatroom;

import java.util.List;

/**
 * 送礼接口的返回：{"ret":200,"msg":"","data":{"code":0,"msg":"","info":[{"gifttoken":"...","upgrade":0}]}}
 */
public class RetSendGift {

    /**
     * ret has no getter, so only the outer msg and data can be read.
     */
    private int ret;
    private String msg;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;
        private String msg;
        private List<Info> info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<Info> getInfo() {
            return info;
        }
    }

    public static class Info {
        /** 礼物凭证，送礼消息经聊天室转发时带上 */
        private String gifttoken;
        /** 1：本次送礼后等级提升 */
        private int upgrade;

        public String getGifttoken() {
            return gifttoken;
        }

        public int getUpgrade() {
            return upgrade;
        }
    }
}
