/*
 * A mutable bean with no logic beyond toString. The three constructors set type, id and content,
 * and every other field is set through its setter. Unset fields keep Java defaults (0, false,
 * null), except type, which starts as "text", and hoverTime, which starts at 3000.
 */
package com.lormetro.bear.entity;

/**
 * One barrage (danmu) item, also used as a four-column history row (level1 to level4).
 * Resource fields hold ids and 0 means none. type is "text" (content only) or "image_text"
 * (avatar, badge, name and content).
 */
public class Barrage {

    /**
     * id has no setter, so it is fixed by the constructor; Barrage(String) leaves it 0.
     */
    private int id;
    /**
     * The "text" default survives only with Barrage(int, String); the other two constructors
     * overwrite it with whatever they are given, null included.
     */
    private String type = "text";
    /**
     * Stays null with Barrage(String) until setContent runs.
     */
    private String content;
    private String level1;
    private String level2;
    private String level3;
    private String level4;

    private int background;
    private int barrageHeight;
    private boolean fillBarrageWidth;
    private int barrageLayout;
    private int gifIvId;
    private int markBackground;
    private int circleIvId;
    private String circleLink;
    private int lightIvId;
    private String userName;

    /**
     * With hoverRecoil the barrage slides in, stays hoverTime ms at the start edge, then slides
     * out; barrageHoverSpeed is the duration of each slide, or of the whole flight otherwise.
     */
    private boolean hoverRecoil;
    /**
     * 3000 ms, three seconds at the start edge; the value matters only when hoverRecoil is true.
     */
    private long hoverTime = 3000;
    /**
     * Starts at 0 until setBarrageHoverSpeed runs.
     */
    private long barrageHoverSpeed;

    /**
     * Sets only type, so id is 0 and content is null, as for a row filled through the level
     * setters.
     */
    public Barrage(String type) {
        this.type = type;
    }

    public Barrage(int id, String content) {
        this.id = id;
        this.content = content;
    }

    /**
     * new Barrage(7, "image_text", "hi") gives an avatar-style item with id 7; its resource fields
     * stay 0 until set.
     */
    public Barrage(int id, String type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public String getLevel3() {
        return level3;
    }

    public void setLevel3(String level3) {
        this.level3 = level3;
    }

    public String getLevel4() {
        return level4;
    }

    public void setLevel4(String level4) {
        this.level4 = level4;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getBarrageHeight() {
        return barrageHeight;
    }

    public void setBarrageHeight(int barrageHeight) {
        this.barrageHeight = barrageHeight;
    }

    public boolean isFillBarrageWidth() {
        return fillBarrageWidth;
    }

    public void setFillBarrageWidth(boolean fillBarrageWidth) {
        this.fillBarrageWidth = fillBarrageWidth;
    }

    public int getBarrageLayout() {
        return barrageLayout;
    }

    public void setBarrageLayout(int barrageLayout) {
        this.barrageLayout = barrageLayout;
    }

    public int getGifIvId() {
        return gifIvId;
    }

    public void setGifIvId(int gifIvId) {
        this.gifIvId = gifIvId;
    }

    public int getMarkBackground() {
        return markBackground;
    }

    public void setMarkBackground(int markBackground) {
        this.markBackground = markBackground;
    }

    public int getCircleIvId() {
        return circleIvId;
    }

    public void setCircleIvId(int circleIvId) {
        this.circleIvId = circleIvId;
    }

    public String getCircleLink() {
        return circleLink;
    }

    public void setCircleLink(String circleLink) {
        this.circleLink = circleLink;
    }

    public int getLightIvId() {
        return lightIvId;
    }

    public void setLightIvId(int lightIvId) {
        this.lightIvId = lightIvId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isHoverRecoil() {
        return hoverRecoil;
    }

    public void setHoverRecoil(boolean hoverRecoil) {
        this.hoverRecoil = hoverRecoil;
    }

    public long getHoverTime() {
        return hoverTime;
    }

    /**
     * Stored as given, in milliseconds, with no range check.
     */
    public void setHoverTime(long hoverTime) {
        this.hoverTime = hoverTime;
    }

    public long getBarrageHoverSpeed() {
        return barrageHoverSpeed;
    }

    public void setBarrageHoverSpeed(long barrageHoverSpeed) {
        this.barrageHoverSpeed = barrageHoverSpeed;
    }

    @Override
    public String toString() {
        // Prints only id, type and content, so two barrages that differ in level or resource
        // fields print alike; new Barrage(7, "hi") prints Barrage{id=7, type=text, content=hi}.
        return "Barrage{id=" + id + ", type=" + type + ", content=" + content + "}";
    }
}
