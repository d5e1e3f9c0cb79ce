/*
 * Holds a list of StyleInfoList pairs and a hasNextMark integer on top of NetJsonBean, with the
 * same shape as MasterVideoResp. Each pair joins an EventInfoBean with a StyleInfo, which is a
 * flat record of ints and strings with plain accessors.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.EventInfoBean;
import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

public class MienResp extends NetJsonBean {


    private int hasNextMark;
    private List<StyleInfoList> styleInfoList;

    /**
     * Passes the Parcel to NetJsonBean only. hasNextMark and styleInfoList are not read from it
     * and stay 0 and null until set.
     */
    protected MienResp(Parcel in) {
        super(in);
    }

    public int getHasNextMark() {
        return hasNextMark;
    }

    public void setHasNextMark(int hasNextMark) {
        this.hasNextMark = hasNextMark;
    }

    public void setStyleInfoList(List<StyleInfoList> styleInfoList) {
        this.styleInfoList = styleInfoList;
    }

    public List<StyleInfoList> getStyleInfoList() {
        return styleInfoList;
    }

    /**
     * Either half of the pair may be null when not set, and nothing here requires both.
     */
    public static class StyleInfoList {

        private EventInfoBean eventInfo;
        private StyleInfo styleInfo;

        public void setEventInfo(EventInfoBean eventInfo) {
            this.eventInfo = eventInfo;
        }

        public EventInfoBean getEventInfo() {
            return eventInfo;
        }

        public void setStyleInfo(StyleInfo styleInfo) {
            this.styleInfo = styleInfo;
        }

        public StyleInfo getStyleInfo() {
            return styleInfo;
        }
    }

    public static class StyleInfo {

        /**
         * sort is stored as given, and no code here orders styleInfoList by it.
         */
        private int sort;
        private String styleUrl;
        /**
         * newPage and type are ints with no range check, and both start at 0 when unset.
         */
        private int newPage;
        private String content;
        private int type;
        private String title;
        private String imageUrl;
        private int id;

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {
            return sort;
        }

        public void setStyleUrl(String styleUrl) {
            this.styleUrl = styleUrl;
        }

        public String getStyleUrl() {
            return styleUrl;
        }

        public void setNewPage(int newPage) {
            this.newPage = newPage;
        }

        public int getNewPage() {
            return newPage;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
