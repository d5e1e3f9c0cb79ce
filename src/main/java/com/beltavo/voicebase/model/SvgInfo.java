/*
 * Pairs an id with an svga path, as in the sample, and prints both in toString.
 */
package com.beltavo.voicebase.model;

public class SvgInfo {

    /**
     * id : 4
     * svga : media/aqq8j4ulji
     */

    private int id;
    private String svga;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    @Override
    public String toString() {
        // svga is printed inside quotes, so a null value shows as svga='null'.
        return "SvgInfo{" +
                "id=" + id +
                ", svga='" + svga + '\'' +
                '}';
    }
}
