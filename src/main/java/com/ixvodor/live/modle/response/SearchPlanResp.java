/*
 * Response bean extending NetJsonBean that adds a list of league-match entries, each a
 * LeagueMatchList holding one String.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

public class SearchPlanResp extends NetJsonBean {


    private List<LeagueMatchList> leagueMatchList;


    /**
     * Hands the parcel straight to the NetJsonBean constructor.
     */
    protected SearchPlanResp(Parcel in) {
        super(in);
    }

    public List<LeagueMatchList> getLeagueMatchList() {
        return leagueMatchList;
    }

    public void setLeagueMatchList(List<LeagueMatchList> leagueMatchList) {
        this.leagueMatchList = leagueMatchList;
    }

    /**
     * Static, so it can be created without an enclosing SearchPlanResp instance. Its only field
     * starts null.
     */
    public static class LeagueMatchList {
        private String leagueMatch;

        public String getLeagueMatch() {
            return leagueMatch;
        }

        public void setLeagueMatch(String leagueMatch) {
            this.leagueMatch = leagueMatch;
        }
    }
}
