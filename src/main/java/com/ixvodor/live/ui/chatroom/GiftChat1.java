/*
 * Response bean whose Data carries a list of Guard entries and an explain text. Every member has a
 * getter, and none has a setter.
 */
package com.ixvodor.live.ui.chatroom;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

/**
 * 守护礼物列表：守护等级的礼物和规则说明
 */
public class GiftChat1 extends NetJsonBean<GiftChat1.Data> {

    public static class Data {
        private List<Guard> list;
        private String explain;

        public List<Guard> getList() {
            return list;
        }

        public String getExplain() {
            return explain;
        }
    }

    public static class Guard {
        private int id;
        /**
         * The guard level is a string, while id and needcoin are ints that read 0 when absent.
         */
        private String guard_lv;
        private String giftname;
        private int needcoin;
        private String gifticon;

        public int getId() {
            return id;
        }

        public String getGuard_lv() {
            return guard_lv;
        }

        public String getGiftname() {
            return giftname;
        }

        public int getNeedcoin() {
            return needcoin;
        }

        public String getGifticon() {
            return gifticon;
        }
    }
}
