/*
 * Holds a list of sports type names, each wrapped in a SportsTypeList object with one string. The
 * Parcel constructor only forwards to NetJsonBean, so the list stays null until setPortsTypeList
 * is called.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

public class GetPlanSportTypeResp extends NetJsonBean {
    private List<SportsTypeList> sportsTypeList;

    protected GetPlanSportTypeResp(Parcel in) {
        super(in);
    }

    /**
     * The accessor pair is named getPortsTypeList and setPortsTypeList and works on the
     * sportsTypeList field.
     */
    public List<SportsTypeList> getPortsTypeList() {
        return sportsTypeList;
    }

    public void setPortsTypeList(List<SportsTypeList> sportsTypeList) {
        this.sportsTypeList = sportsTypeList;
    }

    public static class SportsTypeList  {
        private String sportsType;

        public String getSportsType() {
            return sportsType;
        }

        public void setSportsType(String sportsType) {
            this.sportsType = sportsType;
        }

    }
}
