/*
 * Holder for the gift-panel reply. Only data has a getter. Data holds the balance, the send-count
 * options and the three gift lists, and each GiftInfo describes one gift with its price and the
 * grade it needs. Both nested classes are static, so they can be created without an outer object.
 * Any list missing from the reply reads as null, not as empty.
 */
package com.ixvodor.live.ui.roomgift.modle;

import java.util.List;

/**
 * 直播间礼物面板：余额、数量选项，以及普通、粉丝团和特权三类礼物
 */
public class RoomGiftlist {

    private int ret;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A static nested class, so it needs no enclosing RoomGiftlist instance.
     */
    public static class Data {
        /** 账户余额 */
        private String coin;
        /** 一次送出的数量选项 */
        private String[] sen_num;
        /**
         * Plain gifts; the fans-club and privilege gifts are in the two lists below.
         */
        private List<GiftInfo> giftlist;
        private List<GiftInfo> fansgiftlist;
        private List<GiftInfo> privilegegiftlist;

        public String getCoin() {
            return coin;
        }

        public String[] getSen_num() {
            return sen_num;
        }

        public List<GiftInfo> getGiftlist() {
            return giftlist;
        }

        public List<GiftInfo> getFansgiftlist() {
            return fansgiftlist;
        }

        public List<GiftInfo> getPrivilegegiftlist() {
            return privilegegiftlist;
        }
    }

    public static class GiftInfo {
        private int id;
        /** 礼物类型，3 为红包礼物 */
        private String type;
        private String giftname;
        /**
         * The price is an int, while the balance in Data is a string, so comparing them needs
         * parsing.
         */
        private int needcoin;
        private String gifticon;
        /** 粉丝团礼物所需粉丝等级 */
        private String fans_grade;
        /** 特权礼物所需用户等级 */
        private String need_grade;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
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

        public String getFans_grade() {
            return fans_grade;
        }

        public String getNeed_grade() {
            return need_grade;
        }
    }
}
