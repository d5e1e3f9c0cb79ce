/*
 * Holds an int id and a cover string, both read through getters.
 */
package com.ixvodor.live.modle;

public class SpecialNews {
    private int id;
    private String cover;

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }
}
