/*
 * Popup data: a read-only boolean status and two level/number pairs, level1 with number1 and
 * level2 with number2, which have setters so they can be changed after the bean is filled.
 */
package com.ixvodor.live.modle;

/**
 * 签到、抽奖弹窗的数据
 */
public class MoreMode {
    private boolean status;
    private String level1;
    private String level2;
    private int number1;
    private int number2;

    public boolean isStatus() {
        return status;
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

    public int getNumber1() {
        return number1;
    }

    public void setNumber1(int number1) {
        this.number1 = number1;
    }

    public int getNumber2() {
        return number2;
    }

    public void setNumber2(int number2) {
        this.number2 = number2;
    }
}
