package com.ixvodor.live.modle;

public class ReplyHongMoneyMode {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long diamonds;
        private String userName;

        public long getDiamonds() {
            return diamonds;
        }

        public String getUserName() {
            return userName;
        }
    }
}
