/*
 * Header data for a guess hall: a diamond amount, an H5 mall address and a list of DateListBean
 * rows. Each row pairs a user with an int status, a date label and bet and settle diamond amounts
 * kept as strings.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.UserInfoBean;

import java.util.List;

public class GuessHallHeadInfo {
    private String diamond;
    private String mallH5Url;
    private List<DateListBean> dateList;

    public String getDiamond() {
        return diamond;
    }

    public String getMallH5Url() {
        return mallH5Url;
    }

    public List<DateListBean> getDateList() {
        return dateList;
    }

    public static class DateListBean {
        private UserInfoBean userInfo;
        /**
         * status is an int with no values defined here; the amounts beside it are strings and not
         * parsed.
         */
        private int status;
        private String settleDiamond;
        private String dateFormat;
        private String betDiamond;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public int getStatus() {
            return status;
        }

        public String getSettleDiamond() {
            return settleDiamond;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public String getBetDiamond() {
            return betDiamond;
        }
    }
}
