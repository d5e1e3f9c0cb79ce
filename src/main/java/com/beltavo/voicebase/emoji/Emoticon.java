package com.beltavo.voicebase.emoji;

/**
 * One entry of the emoticon asset: id names the mipmap, tag is the text it stands for, such as
 * "[smile]".
 */
public class Emoticon {

    private String id;
    private String name;
    private String tag;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
