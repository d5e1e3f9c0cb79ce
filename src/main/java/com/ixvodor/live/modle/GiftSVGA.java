package com.ixvodor.live.modle;

import java.util.List;

public class GiftSVGA {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GiftSpecialEffectInfo> giftSpecialEffectInfo;

        public List<GiftSpecialEffectInfo> getGiftSpecialEffectInfo() {
            return giftSpecialEffectInfo;
        }
    }

    public static class GiftSpecialEffectInfo {
    }
}
