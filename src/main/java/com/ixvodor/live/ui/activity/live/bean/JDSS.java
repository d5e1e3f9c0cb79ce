/*
 * Holds the parsed focus-event reply. Its data holds a list of entries, and each entry pairs an
 * event's name, start time and teams with the anchor showing that event. The nested classes are
 * non-static inner classes, so each instance is tied to its enclosing one. Every field is exposed
 * only through a getter.
 */
package com.ixvodor.live.ui.activity.live.bean;

import java.util.List;

/**
 * 焦点赛事(滚动公告)返回 {code, msg, data: {eventInfoList: [{eventInfo, eventAnchorInfo}]}}
 */
public class JDSS {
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

    public class Data {
        /**
         * Null when the reply leaves the list out, which is different from an empty list.
         */
        private List<EventInfoList> eventInfoList;

        public List<EventInfoList> getEventInfoList() {
            return eventInfoList;
        }

        public class EventInfoList {
            /**
             * Either half of an entry can be null on its own when the reply omits it, because
             * nothing here ties the two together.
             */
            private EventInfo eventInfo;
            private EventAnchorInfo eventAnchorInfo;

            public EventInfo getEventInfo() {
                return eventInfo;
            }

            public EventAnchorInfo getEventAnchorInfo() {
                return eventAnchorInfo;
            }

            /**
             * 赛事
             */
            public class EventInfo {
                private String eventName; // 赛事名称
                /**
                 * Kept as the text it arrives in; nothing here parses it into a time.
                 */
                private String startTime; // 开始时间
                private String homeTeam; // 主队
                private String awayTeam; // 客队

                public String getEventName() {
                    return eventName;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getHomeTeam() {
                    return homeTeam;
                }

                public String getAwayTeam() {
                    return awayTeam;
                }
            }

            /**
             * 直播这场赛事的主播;internetFlag为1时打开网页webPagePath
             */
            public class EventAnchorInfo {
                /**
                 * As an int, an absent flag reads as 0 rather than null, so it falls outside the
                 * web-page case.
                 */
                private int internetFlag;
                private String webPagePath;
                private String liveInputType;
                private String title;
                private String pullm3u8;
                /**
                 * Reads 0 when the reply has none, which can't be told apart from a real uid of 0.
                 */
                private int uid;
                private String avatar;

                public int getInternetFlag() {
                    return internetFlag;
                }

                public String getWebPagePath() {
                    return webPagePath;
                }

                public String getLiveInputType() {
                    return liveInputType;
                }

                public String getTitle() {
                    return title;
                }

                public String getPullm3u8() {
                    return pullm3u8;
                }

                public int getUid() {
                    return uid;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
