package com.ixvodor.live.modle;

/**
 * 进入房间的类型：status 0 免费 1 付费 2、3 其他 4 未登录不可进入
 */
public class GetRoomType {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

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
