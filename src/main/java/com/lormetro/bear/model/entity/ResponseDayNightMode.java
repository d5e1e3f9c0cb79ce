package com.lormetro.bear.model.entity;

/**
 * The saved theme choice. The name is what gets stored, so valueOf reads it back.
 */
public enum ResponseDayNightMode {
    DAY(1),
    NIGHT(2),
    SYSTEM(0);

    private final int code;

    ResponseDayNightMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name();
    }
}
