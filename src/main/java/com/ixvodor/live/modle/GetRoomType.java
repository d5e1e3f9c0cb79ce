/*
 * Response envelope whose Data carries an int status, a coin amount kept as a string and an int
 * drawCount, all read-only.
 */
package com.ixvodor.live.modle;

/**
 * 进入房间的类型
 */
public class GetRoomType extends NetJsonBean<GetRoomType.Data> {

    public static class Data {
        private int status;
        private String coin;
        private int drawCount;

        public int getStatus() {
            return status;
        }

        public String getCoin() {
            return coin;
        }

        public int getDrawCount() {
            return drawCount;
        }
    }
}
