/*
 * Gift record payload holding two lists: gift totals as shared GiftListBean rows, and giver
 * entries that pair a UserInfoBean with a GiftInfoBean of a gift image address and a count.
 */
package com.ixvodor.live.modle;

import com.ixvodor.live.modle.response.UserInfoBean;

import java.util.List;

public class GiftRecordBean {
    private List<GiftListBean> giftGiveCountList;
    private List<UserGiveGiftListBean> userGiveGiftList;

    public List<GiftListBean> getGiftGiveCountList() {
        return giftGiveCountList;
    }

    public List<UserGiveGiftListBean> getUserGiveGiftList() {
        return userGiveGiftList;
    }

    public static class UserGiveGiftListBean {
        private UserInfoBean userInfo;
        private GiftInfoBean giftInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public GiftInfoBean getGiftInfo() {
            return giftInfo;
        }

        public static class GiftInfoBean {
            private String giftImgUrl;
            /**
             * The count is a string, so any arithmetic needs parsing first, and a null or
             * non-numeric value has to be handled by the caller.
             */
            private String giveCount;

            public String getGiftImgUrl() {
                return giftImgUrl;
            }

            public String getGiveCount() {
                return giveCount;
            }
        }
    }
}
