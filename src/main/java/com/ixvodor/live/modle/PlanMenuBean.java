/*
 * Holds two menu definitions. The first is a flat list of plan menu entries, each with a name, an
 * int sort position and an int query type. The second is a tree of talent menus, in which each
 * node may hold child nodes of the same type. Nothing here sorts entries by positionSort or walks
 * the tree; callers do both.
 */
package com.ixvodor.live.modle;

import java.util.List;

public class PlanMenuBean {

    private List<PlanMenuListBean> planMenuList;
    private List<TalentListMenu> talentListMenu;

    public List<PlanMenuListBean> getPlanMenuList() {
        return planMenuList;
    }

    public void setPlanMenuList(List<PlanMenuListBean> planMenuList) {
        this.planMenuList = planMenuList;
    }

    public List<TalentListMenu> getTalentListMenu() {
        return talentListMenu;
    }

    public void setTalentListMenu(List<TalentListMenu> talentListMenu) {
        this.talentListMenu = talentListMenu;
    }

    public static class PlanMenuListBean {
        private String menuName;
        /**
         * Stored as given; the list order is not rearranged to match it.
         */
        private int positionSort;
        private int queryType;


        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public int getPositionSort() {
            return positionSort;
        }

        public void setPositionSort(int positionSort) {
            this.positionSort = positionSort;
        }

        public int getQueryType() {
            return queryType;
        }

        public void setQueryType(int queryType) {
            this.queryType = queryType;
        }
    }
    /**
     * A recursive node whose nextLevelMenu holds children of the same type, so the class sets no
     * limit on depth. isHasNextMenu is stored separately, and nothing keeps it in step with
     * whether nextLevelMenu is null or empty.
     */
    public static class TalentListMenu {

        private String menuName;
        private int menuType;
        private boolean isHasNextMenu;
        private List<TalentListMenu> nextLevelMenu;

        public boolean isIsHasNextMenu() {
            return isHasNextMenu;
        }

        public void setIsHasNextMenu(boolean isHasNextMenu) {
            this.isHasNextMenu = isHasNextMenu;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public int getMenuType() {
            return menuType;
        }

        public void setMenuType(int menuType) {
            this.menuType = menuType;
        }

        public List<TalentListMenu> getNextLevelMenu() {
            return nextLevelMenu;
        }

        public void setNextLevelMenu(List<TalentListMenu> nextLevelMenu) {
            this.nextLevelMenu = nextLevelMenu;
        }
    }


}
