/*
 * Holds the parsed reply to a red-envelope grab: a code and a message at the top, and a Data
 * object that carries a grab mark and the prize that was won. LuckyMoneyActivity builds it with
 * Gson from the success message. It reads only the prize's name, remarks, image path, real-goods
 * flag and lucky id. Any field that is absent from the JSON keeps its default of null or 0.
 */
package com.ixvodor.live.ui.chatroom;

public class LuckyMoney {

    private String code;
    private String msg;
    private Data data;
    /**
     * Inner, non-static class. If prizeInfo is null here, the activity shows its error card
     * instead of the prize card.
     */
    public class Data {
        private String grabMark;
        private PrizeInfo prizeInfo;

        public PrizeInfo getPrizeInfo() {
            return prizeInfo;
        }

        public void setPrizeInfo(PrizeInfo prizeInfo) {
            this.prizeInfo = prizeInfo;
        }

        public String getGrabMark() {
            return grabMark;
        }

        public void setGrabMark(String grabMark) {
            this.grabMark = grabMark;
        }
    }
    public class PrizeInfo {
        private String prizeName;
        private String prizeImgPath;
        private String prizeId;
        /**
         * Copied into the activity's prizedID, then passed as the "luckyId" extra when the prize
         * order page opens.
         */
        private int luckyId;
        /**
         * The activity treats only the value 1 as a physical prize. With 0 or any other value, the
         * close buttons and back finish the screen at once.
         */
        private int isRealGoods;
        private String remarks;

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getPrizeImgPath() {
            return prizeImgPath;
        }

        public void setPrizeImgPath(String prizeImgPath) {
            this.prizeImgPath = prizeImgPath;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public int getLuckyId() {
            return luckyId;
        }

        public void setLuckyId(int luckyId) {
            this.luckyId = luckyId;
        }

        public int getIsRealGoods() {
            return isRealGoods;
        }

        public void setIsRealGoods(int isRealGoods) {
            this.isRealGoods = isRealGoods;
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
