/*
 * Holds competition data as a three-level tree. At the top is a list of categories, each with a
 * name, an int code and a list of entries. Each entry pairs a CompetitionInfo, a name and an id,
 * with a shared EventInfoBean. All nested classes are non-static inner classes, so each instance
 * is tied to an enclosing HomeDataResp. The Parcel constructor only forwards to NetJsonBean, and
 * the list stays null until setCompetitionList is called.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.EventInfoBean;
import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

public class HomeDataResp extends NetJsonBean{
    private List<CompetitionList> competitionList;

    protected HomeDataResp(Parcel in) {
        super(in);
    }

    public void setCompetitionList(List<CompetitionList> competitionList) {
        this.competitionList = competitionList;
    }

    public List<CompetitionList> getCompetitionList() {
        return competitionList;
    }


    /**
     * id defaults to 0 when not set.
     */
    public class CompetitionInfo {
        private String competitionName;
        private int id;

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
    /**
     * Either reference may be null on its own, so check both before dereferencing.
     */
    public class SubCompetitionList {
        private CompetitionInfo competitionInfo;
        private EventInfoBean eventInfo;

        public void setEventInfo(EventInfoBean eventInfo) {
            this.eventInfo = eventInfo;
        }

        public EventInfoBean getEventInfo() {
            return eventInfo;
        }

        public void setCompetitionInfo(CompetitionInfo competitionInfo) {
            this.competitionInfo = competitionInfo;
        }

        public CompetitionInfo getCompetitionInfo() {
            return competitionInfo;
        }
    }


    /**
     * category is an int code kept beside the categoryName text, and the class does nothing to
     * keep the two consistent.
     */
    public class CompetitionList {
        private String categoryName;
        private int category;
        private List<SubCompetitionList> subCompetitionList;

        public void setSubCompetitionList(List<SubCompetitionList> subCompetitionList) {
            this.subCompetitionList = subCompetitionList;
        }

        public List<SubCompetitionList> getSubCompetitionList() {
            return subCompetitionList;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getCategory() {
            return category;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
