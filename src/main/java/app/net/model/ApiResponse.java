/*
 * Holds a parsed response envelope made of a numeric code, a message and one ActivityInfo payload.
 * Both classes implement Serializable, so the whole object can go through Java serialization.
 * Every field is public and also has a getter and setter, so callers may use either form.
 */
package app.net.model;

import java.io.Serializable;

public class ApiResponse implements Serializable {
    public int code;
    /**
     * The nested type must itself be Serializable; otherwise serializing a response with a
     * non-null payload would throw NotSerializableException.
     */
    public ActivityInfo data;
    public String message;

    /**
     * Stores the arguments as given with no null checks, so data and message may be null.
     */
    public ApiResponse(int code, ActivityInfo data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public ActivityInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ActivityInfo data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A plain data holder for identity, display data, status and several int timestamps; none of
     * its methods compare timestamps or interpret status.
     */
    public static class ActivityInfo implements Serializable {
        public int id;
        public String name;

        public String showIcon;

        public String activityitemid;

        public String frontendHomePage;

        public int status;

        /**
         * Stored as an int like the other timestamps, so values above Integer.MAX_VALUE cannot be
         * held.
         */
        public int nowTimestamp;

        public int activityTimestamp;

        public int activityEndTimestamp;

        public int getActivityEndTimestamp() {
            return activityEndTimestamp;
        }

        public int getActivityStartTimestamp() {
            return activityStartTimestamp;
        }

        public int getActivityTimestamp() {
            return activityTimestamp;
        }

        public String getActivityitemid() {
            return activityitemid;
        }

        public String getFrontendHomePage() {
            return frontendHomePage;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNowTimestamp() {
            return nowTimestamp;
        }

        public String getShowIcon() {
            return showIcon;
        }

        public int getStatus() {
            return status;
        }

        public void setActivityEndTimestamp(int activityEndTimestamp) {
            this.activityEndTimestamp = activityEndTimestamp;
        }

        public void setActivityStartTimestamp(int activityStartTimestamp) {
            this.activityStartTimestamp = activityStartTimestamp;
        }

        public void setActivityTimestamp(int activityTimestamp) {
            this.activityTimestamp = activityTimestamp;
        }

        public void setActivityitemid(String activityitemid) {
            this.activityitemid = activityitemid;
        }

        public void setFrontendHomePage(String frontendHomePage) {
            this.frontendHomePage = frontendHomePage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNowTimestamp(int nowTimestamp) {
            this.nowTimestamp = nowTimestamp;
        }

        public void setShowIcon(String showIcon) {
            this.showIcon = showIcon;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Declared after the accessors that use it; Java resolves fields regardless of declaration
         * order, so getActivityStartTimestamp and its setter compile against this field.
         */
        public int activityStartTimestamp;
    }
}
