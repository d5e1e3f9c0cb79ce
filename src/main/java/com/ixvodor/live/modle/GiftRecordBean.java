package com.ixvodor.live.modle;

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
    }
}
