/*
 * Holds the text of one sensitive word; only a getter is defined.
 */
package com.beltavo.voicebase.model;

/**
 * 敏感词
 */
public class Word {

    private String content;

    public String getContent() {
        return content;
    }
}
