/*
 * Wraps the list of seats. Each MicDataListBean holds the seated user's details, the seat number
 * and the status codes, and compares by user id.
 */
package com.beltavo.voicebase.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 麦位列表消息内容
 */
public class MicListInfo {

    private List<MicDataListBean> micDataList;

    public List<MicDataListBean> getMicDataList() {
        return micDataList;
    }

    /**
     * 一个麦位。座位上的用户按 id 判断相等，所以可以用只带 id 的对象查找
     */
    public static class MicDataListBean implements Serializable {
        private String id; // 麦上用户id，空麦位为空
        private String userName;
        private String avatar;
        private String role;
        private String showLevel;
        private int micNum; // 麦位号，从1开始
        private int micStatus; // 0 静音，1 开麦，2 封麦
        private int micLocationStatus; // 0 锁麦，1 有人，其他 空麦位
        /**
         * 收到的麦位动效，显示一次后清空，只在本地
         */
        private transient AnimationResp seatAnimationContent;

        /**
         * Leaves every field at its default, so the new seat reads as empty until an id is set.
         */
        public MicDataListBean() {
        }

        /**
         * A key with only id set, for finding the seat of a user with indexOf or contains.
         */
        public MicDataListBean(String id) {
            this.id = id;
        }

        /**
         * Only id decides: a seat with id "" or null counts as empty whatever micLocationStatus
         * says.
         */
        public boolean isEmpty() {
            return id == null || id.isEmpty();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRole() {
            return role;
        }

        public String getShowLevel() {
            return showLevel;
        }

        public int getMicNum() {
            return micNum;
        }

        public int getMicStatus() {
            return micStatus;
        }

        public int getMicLocationStatus() {
            return micLocationStatus;
        }

        public AnimationResp getSeatAnimationContent() {
            return seatAnimationContent;
        }

        /**
         * The field is transient, so Java serialization skips it and a copied seat arrives with it
         * null. Because AnimationResp is not Serializable, this also keeps serializing a seat from
         * failing on it.
         */
        public void setSeatAnimationContent(AnimationResp seatAnimationContent) {
            this.seatAnimationContent = seatAnimationContent;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // Two seats with null ids are equal, so new MicDataListBean(null) matches the first
            // seat whose id is null, while "" and null do not match.
            return Objects.equals(id, ((MicDataListBean) o).id);
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, consistent with equals.
            return Objects.hashCode(id);
        }
    }
}
