/*
 * Models a response made of one label set, two integer type codes and two lists, built from four
 * nested static classes. MarketOddsLabelBean holds four label strings, and MarketOddsBean holds a
 * channel name with three odd and content string pairs. Those two are Parcelable and can go into a
 * Parcel on their own, while the outer class, MarketValueListBean and MarketOddsListBean cannot.
 * MarketOddsListBean groups a list of MarketOddsBean under one marketValue string, and
 * marketValueList holds bare marketValue strings; no code here links the two lists or checks that
 * their values match.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer class is not Parcelable; the Parcelable import serves its nested classes. The list
 * getters return the stored list itself, so changes made through a returned list show up in this
 * object.
 */
public class MarketOddsResp {

    /**
     * Null until setMarketOddsLabel is called, since no constructor here fills it.
     */
    private MarketOddsLabelBean marketOddsLabel;
    private int playType;
    private int sportsType;
    /**
     * Both lists start as null, not empty, so a caller that iterates them must check for null
     * first.
     */
    private List<MarketValueListBean> marketValueList;
    private List<MarketOddsListBean> marketOddsList;

    public MarketOddsLabelBean getMarketOddsLabel() {
        return marketOddsLabel;
    }

    public void setMarketOddsLabel(MarketOddsLabelBean marketOddsLabel) {
        this.marketOddsLabel = marketOddsLabel;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getSportsType() {
        return sportsType;
    }

    public void setSportsType(int sportsType) {
        this.sportsType = sportsType;
    }

    public List<MarketValueListBean> getMarketValueList() {
        return marketValueList;
    }

    public void setMarketValueList(List<MarketValueListBean> marketValueList) {
        this.marketValueList = marketValueList;
    }

    public List<MarketOddsListBean> getMarketOddsList() {
        return marketOddsList;
    }

    public void setMarketOddsList(List<MarketOddsListBean> marketOddsList) {
        this.marketOddsList = marketOddsList;
    }

    /**
     * Static, so it needs no outer MarketOddsResp instance and can be built and parcelled by
     * itself.
     */
    public static class MarketOddsLabelBean implements Parcelable {

        private String channelLabel;
        private String homeLabel;
        private String neutralLabel;
        private String awayLabel;

        /**
         * Reads the four labels in the order writeToParcel writes them: channel, home, neutral,
         * away. As the only constructor and a protected one, it leaves CREATOR as the way for code
         * outside this package to build an instance.
         */
        protected MarketOddsLabelBean(Parcel in) {
            channelLabel = in.readString();
            homeLabel = in.readString();
            neutralLabel = in.readString();
            awayLabel = in.readString();
        }

        public String getChannelLabel() {
            return channelLabel;
        }

        public void setChannelLabel(String channelLabel) {
            this.channelLabel = channelLabel;
        }

        public String getHomeLabel() {
            return homeLabel;
        }

        public void setHomeLabel(String homeLabel) {
            this.homeLabel = homeLabel;
        }

        public String getNeutralLabel() {
            return neutralLabel;
        }

        public void setNeutralLabel(String neutralLabel) {
            this.neutralLabel = neutralLabel;
        }

        public String getAwayLabel() {
            return awayLabel;
        }

        public void setAwayLabel(String awayLabel) {
            this.awayLabel = awayLabel;
        }

        /**
         * Returns 0 because there are no file descriptors among the fields.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(channelLabel);
            dest.writeString(homeLabel);
            dest.writeString(neutralLabel);
            dest.writeString(awayLabel);
        }

        /**
         * Must stay public, static and named CREATOR for Parcel to rebuild the object. newArray
         * only sizes an empty array.
         */
        public static final Creator<MarketOddsLabelBean> CREATOR = new Creator<MarketOddsLabelBean>() {
            @Override
            public MarketOddsLabelBean createFromParcel(Parcel in) {
                return new MarketOddsLabelBean(in);
            }

            @Override
            public MarketOddsLabelBean[] newArray(int size) {
                return new MarketOddsLabelBean[size];
            }
        };
    }

    /**
     * Wraps a single string with no Parcel support and no validation.
     */
    public static class MarketValueListBean {

        private String marketValue;

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }
    }

    /**
     * One group holds a marketValue string and the MarketOddsBean rows under it. Its list is null
     * until set and is returned without copying.
     */
    public static class MarketOddsListBean {

        private String marketValue;
        private List<MarketOddsBean> marketOdds;

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public List<MarketOddsBean> getMarketOdds() {
            return marketOdds;
        }

        public void setMarketOdds(List<MarketOddsBean> marketOdds) {
            this.marketOdds = marketOdds;
        }

        /**
         * Every odd and its content are Strings, so odds arrive and leave as text, and no parsing
         * or number formatting happens here.
         */
        public static class MarketOddsBean implements Parcelable{

            private String channelName;
            private String homeOdd;
            private String homeOddContent;
            private String neutralOdd;
            private String neutralOddContent;
            private String awayOdd;
            private String awayOddContent;

            /**
             * Reads seven strings in writeToParcel's order. A new field must be added at the same
             * position in both places, or every later field shifts by one.
             */
            protected MarketOddsBean(Parcel in) {
                channelName = in.readString();
                homeOdd = in.readString();
                homeOddContent = in.readString();
                neutralOdd = in.readString();
                neutralOddContent = in.readString();
                awayOdd = in.readString();
                awayOddContent = in.readString();
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getHomeOdd() {
                return homeOdd;
            }

            public void setHomeOdd(String homeOdd) {
                this.homeOdd = homeOdd;
            }

            public String getHomeOddContent() {
                return homeOddContent;
            }

            public void setHomeOddContent(String homeOddContent) {
                this.homeOddContent = homeOddContent;
            }

            public String getNeutralOdd() {
                return neutralOdd;
            }

            public void setNeutralOdd(String neutralOdd) {
                this.neutralOdd = neutralOdd;
            }

            public String getNeutralOddContent() {
                return neutralOddContent;
            }

            public void setNeutralOddContent(String neutralOddContent) {
                this.neutralOddContent = neutralOddContent;
            }

            public String getAwayOdd() {
                return awayOdd;
            }

            public void setAwayOdd(String awayOdd) {
                this.awayOdd = awayOdd;
            }

            public String getAwayOddContent() {
                return awayOddContent;
            }

            public void setAwayOddContent(String awayOddContent) {
                this.awayOddContent = awayOddContent;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes home, neutral and away in turn, each odd followed by its content, matching
             * the constructor's reads.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(channelName);
                dest.writeString(homeOdd);
                dest.writeString(homeOddContent);
                dest.writeString(neutralOdd);
                dest.writeString(neutralOddContent);
                dest.writeString(awayOdd);
                dest.writeString(awayOddContent);
            }

            /**
             * The Parcel framework finds this field by the name CREATOR, and createFromParcel
             * reaches the protected constructor.
             */
            public static final Creator<MarketOddsBean> CREATOR = new Creator<MarketOddsBean>() {
                @Override
                public MarketOddsBean createFromParcel(Parcel in) {
                    return new MarketOddsBean(in);
                }

                @Override
                public MarketOddsBean[] newArray(int size) {
                    return new MarketOddsBean[size];
                }
            };
        }
    }
}
