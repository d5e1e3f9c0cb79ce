/*
 * Holds an anchor application in three nested beans, one, two and three, each with getters only.
 * Every value is a String kept as received, with no parsing or checks.
 */
package com.ixvodor.live.modle;

/**
 * 成为主播的资料：基本信息(one)、问答(two)、问卷(three)
 */
public class AnchorInfoBean {
    /**
     * Each part is null unless set.
     */
    private OneBean one;
    private TwoBean two;
    private ThreeBean three;

    public OneBean getOne() {
        return one;
    }

    public TwoBean getTwo() {
        return two;
    }

    public ThreeBean getThree() {
        return three;
    }

    /**
     * Basic details. Dates such as originDate and numbers such as phoneNum stay strings, so
     * leading zeros and the sender's format are kept.
     */
    public static class OneBean {
        private String cnName;
        private String bankNum;
        private String bankName;
        private String sex;
        private String originDate;
        private String originPlace;
        private String livingAdd;
        private String wechat;
        private String phoneNum;

        public String getCnName() {
            return cnName;
        }

        public String getBankNum() {
            return bankNum;
        }

        public String getBankName() {
            return bankName;
        }

        public String getSex() {
            return sex;
        }

        public String getOriginDate() {
            return originDate;
        }

        public String getOriginPlace() {
            return originPlace;
        }

        public String getLivingAdd() {
            return livingAdd;
        }

        public String getWechat() {
            return wechat;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }

    /**
     * A single answer, howDidKnow.
     */
    public static class TwoBean {
        private String howDidKnow;

        public String getHowDidKnow() {
            return howDidKnow;
        }
    }

    /**
     * Questionnaire answers. livingStartDay and timeScale are plain strings, not dates or numbers.
     */
    public static class ThreeBean {
        private String whatsStyle;
        private String remarkLive;
        private String remarkDevice;
        private String livingStartDay;
        private String timeScale;

        public String getWhatsStyle() {
            return whatsStyle;
        }

        public String getRemarkLive() {
            return remarkLive;
        }

        public String getRemarkDevice() {
            return remarkDevice;
        }

        public String getLivingStartDay() {
            return livingStartDay;
        }

        public String getTimeScale() {
            return timeScale;
        }
    }
}
