package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 全站公告
 */
public class ReplyNoticeMode implements Serializable {
    private String type;
    private String message;
    private String app_link;
    private String is_show;
    private int position;
    private ExtendMode extend;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ExtendMode getExtend() {
        return extend;
    }

    public static class ExtendMode implements Serializable {
        private String template;

        public String getTemplate() {
            return template;
        }
    }
}
