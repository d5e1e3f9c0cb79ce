/*
 * Reads a chat room system message as nested objects. The top level holds sentTime and extra,
 * extra holds data, and data holds four optional payload objects. Each class exposes getters only.
 * A reader walks getExtra().getData() and then checks which payload is non-null, since extra and
 * data can themselves be null when absent.
 */
package com.ixvodor.live.ui.chatroom;

/**
 * 聊天室系统消息（_method_ 为 SystemNot）：红包发放、抢中和中奖公告，四种只有一种不为空
 */
public class LuckyMoneyInfo {

    /**
     * This is a long, and it reads 0 when missing.
     */
    private long sentTime;
    private Extra extra;

    public long getSentTime() {
        return sentTime;
    }

    public Extra getExtra() {
        return extra;
    }

    public static class Extra {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        /**
         * Each field maps to its own payload kind, and the reader must test them one by one.
         */
        private GrabRedEnvelopesInfo grabRedEnvelopesInfo;
        private GrabArrowRedEnvelopes grabArrowRedEnvelopes;
        private SendRedEnvelopesInfo sendRedEnvelopesInfo;
        private RedWinnerAnnouncement redWinnerAnnouncement;

        public GrabRedEnvelopesInfo getGrabRedEnvelopesInfo() {
            return grabRedEnvelopesInfo;
        }

        public GrabArrowRedEnvelopes getGrabArrowRedEnvelopes() {
            return grabArrowRedEnvelopes;
        }

        public SendRedEnvelopesInfo getSendRedEnvelopesInfo() {
            return sendRedEnvelopesInfo;
        }

        public RedWinnerAnnouncement getRedWinnerAnnouncement() {
            return redWinnerAnnouncement;
        }
    }

    /** 抢中红包 */
    public static class GrabRedEnvelopesInfo {
        private String uid;
        private String username;
        private String prizeName;
        /**
         * level is a string in all three payloads that carry it.
         */
        private String level;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getLevel() {
            return level;
        }
    }

    /** 抢中钻石 */
    public static class GrabArrowRedEnvelopes {
        private String uid;
        /**
         * Spelled userName here, while GrabRedEnvelopesInfo uses username; the getter names differ
         * the same way.
         */
        private String userName;
        /**
         * The diamond amount is kept as a string, not a number.
         */
        private String diamonds;
        private String level;

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getDiamonds() {
            return diamonds;
        }

        public String getLevel() {
            return level;
        }
    }

    /** 发红包：类型、有效秒数和红包 id */
    public static class SendRedEnvelopesInfo {
        /**
         * type and exprieTime are primitives, so a missing value reads 0.
         */
        private int type;
        private long exprieTime;
        private String redEnvelopeId;

        public int getType() {
            return type;
        }

        public long getExprieTime() {
            return exprieTime;
        }

        public String getRedEnvelopeId() {
            return redEnvelopeId;
        }
    }

    /** 中奖公告：template 中 $1 为名字，$2 为奖品 */
    public static class RedWinnerAnnouncement {
        private String id;
        private String name;
        private String level;
        /**
         * prize_name keeps the underscore in both the field and the getter, unlike prizeName in
         * GrabRedEnvelopesInfo.
         */
        private String prize_name;
        private String template;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getTemplate() {
            return template;
        }
    }
}
