/*
 * Holds one assistantDownloadAddr string with a getter and a setter. It stays null until set, and
 * nothing here checks its format.
 */
package com.ixvodor.live.modle.response;

public class LiveHelperUrlResp {
    private String assistantDownloadAddr;

    public String getAssistantDownloadAddr() {
        return assistantDownloadAddr;
    }

    public void setAssistantDownloadAddr(String assistantDownloadAddr) {
        this.assistantDownloadAddr = assistantDownloadAddr;
    }
}
