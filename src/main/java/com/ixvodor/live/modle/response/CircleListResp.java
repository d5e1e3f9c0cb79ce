/*
 * Lists circles grouped by type. Each CircleInfoTypeList carries a type id and name, a list of
 * CircleInfoListBean and a hasNextMark string, plus an isSelected boolean with its own accessors.
 */
package com.ixvodor.live.modle.response;

import com.ixvodor.live.modle.CircleInfoListBean;

import java.util.List;

public class CircleListResp {


    private List<CircleInfoTypeList> circleInfoTypeList;



    public List<CircleInfoTypeList> getCircleInfoTypeList() {
        return circleInfoTypeList;
    }

    public void setCircleInfoTypeList(List<CircleInfoTypeList> circleInfoTypeList) {
        this.circleInfoTypeList = circleInfoTypeList;
    }

    /**
     * Static, so it can be built without an enclosing CircleListResp instance.
     */
    public static class CircleInfoTypeList {
        /**
         * circleTypeId : 分类ID
         * circleTypeName : 分类名称
         */
        private String hasNextMark;//	在 类型为全部的时候 是否有下一页

        private int circleTypeId;
        private String circleTypeName;
        private List<CircleInfoListBean> circleInfoList;

        /**
         * Defaults to false. The bean accessors below expose it as the property selected, not
         * isSelected.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Returns the marker as a String, unlike the int hasNextMark in CenterVideoListResp and
         * AttentionBean, so callers compare text rather than numbers.
         */
        public String getHasNextMark() {
            return hasNextMark;
        }

        public void setHasNextMark(String hasNextMark) {
            this.hasNextMark = hasNextMark;
        }

        public int getCircleTypeId() {
            return circleTypeId;
        }

        public void setCircleTypeId(int circleTypeId) {
            this.circleTypeId = circleTypeId;
        }

        public String getCircleTypeName() {
            return circleTypeName;
        }

        public void setCircleTypeName(String circleTypeName) {
            this.circleTypeName = circleTypeName;
        }

        public List<CircleInfoListBean> getCircleInfoList() {
            return circleInfoList;
        }

        public void setCircleInfoList(List<CircleInfoListBean> circleInfoList) {
            this.circleInfoList = circleInfoList;
        }

    }
}
