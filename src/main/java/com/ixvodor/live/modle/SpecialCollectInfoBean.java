/*
 * Holds a list of BestSpecialBean entries, each pairing an EventInfoBean with a SpecialInfoBean
 * that carries a title, an id and a logo string. The outer object starts with an empty list, so a
 * fresh instance can be iterated without a null check.
 */
package com.ixvodor.live.modle;

import java.util.ArrayList;
import java.util.List;

public class SpecialCollectInfoBean {
    private List<BestSpecialBean> bestSpecial ;

    /**
     * Starts the list empty so getBestSpecial() returns a usable list, not null, until a setter
     * replaces it.
     */
    public SpecialCollectInfoBean() {
        bestSpecial = new ArrayList<>();
    }

    public List<BestSpecialBean> getBestSpecial() {
        return bestSpecial;
    }

    /**
     * Stores the given reference as it is, so passing null brings back the null case that the
     * constructor avoids. Later changes made through the caller's list also show here.
     */
    public void setBestSpecial(List<BestSpecialBean> bestSpecial) {
        this.bestSpecial = bestSpecial;
    }

    public static class BestSpecialBean {
        private EventInfoBean eventInfo;
        private SpecialInfoBean specialInfo;

        public EventInfoBean getEventInfo() {
            return eventInfo;
        }

        public void setEventInfo(EventInfoBean eventInfo) {
            this.eventInfo = eventInfo;
        }

        public SpecialInfoBean getSpecialInfo() {
            return specialInfo;
        }

        public void setSpecialInfo(SpecialInfoBean specialInfo) {
            this.specialInfo = specialInfo;
        }

        /**
         * Static nested holder. The logo is a plain String, and nothing here checks its format.
         */
        public static class SpecialInfoBean {
            private String title;
            private int specialId;
            private String logo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getSpecialId() {
                return specialId;
            }

            public void setSpecialId(int specialId) {
                this.specialId = specialId;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
