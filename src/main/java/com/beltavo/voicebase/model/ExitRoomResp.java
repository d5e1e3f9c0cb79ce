/*
 * Plain holder for room exit figures: chat time, entry count, coins received and guard count, plus
 * a coin description string and a currency string.
 */
package com.beltavo.voicebase.model;

public class ExitRoomResp {

    /**
     * chatTime : 0
     * enterNum : 0
     * receiveGoldCoins : 0
     */

    private int chatTime;
    /**
     * All int fields stay 0 and both strings stay null when a value is not filled in.
     */
    private int enterNum;
    private int receiveGoldCoins;
    private int guardNum;
    /**
     * Kept separately from receiveGoldCoins; no code here derives one from the other.
     */
    private String receiveGoldCoinsDesc;
    private String currency;

    public int getChatTime() {
        return chatTime;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public int getEnterNum() {
        return enterNum;
    }

    public void setEnterNum(int enterNum) {
        this.enterNum = enterNum;
    }

    public int getReceiveGoldCoins() {
        return receiveGoldCoins;
    }

    public void setReceiveGoldCoins(int receiveGoldCoins) {
        this.receiveGoldCoins = receiveGoldCoins;
    }

    public int getGuardNum() {
        return guardNum;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }

    public String getReceiveGoldCoinsDesc() {
        return receiveGoldCoinsDesc;
    }

    public void setReceiveGoldCoinsDesc(String receiveGoldCoinsDesc) {
        this.receiveGoldCoinsDesc = receiveGoldCoinsDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
