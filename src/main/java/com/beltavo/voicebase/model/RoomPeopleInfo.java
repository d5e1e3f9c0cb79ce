/*
 * Holds a single head count for a room, peopleNum, which is 0 when not filled.
 */
package com.beltavo.voicebase.model;

public class RoomPeopleInfo {

    /**
     * peopleNum : 123
     */

    private int peopleNum;

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
