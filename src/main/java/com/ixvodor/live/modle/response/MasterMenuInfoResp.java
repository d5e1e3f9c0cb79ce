/*
 * Wraps a list of menu entries, each a menu name with an int collection id.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class MasterMenuInfoResp {
    private List<MasterMenuInfo> masterMenuInfo;

    public List<MasterMenuInfo> getMasterMenuInfo() {
        return masterMenuInfo;
    }

    public static class MasterMenuInfo {
        private String menuName;
        /**
         * An int, so an id that was never filled reads as 0 and cannot be told apart from a real
         * 0.
         */
        private int collectionId;

        public String getMenuName() {
            return menuName;
        }

        public int getCollectionId() {
            return collectionId;
        }
    }
}
