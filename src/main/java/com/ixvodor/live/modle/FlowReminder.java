/*
 * Holds two independent strings, flowReminder and flowReminderLink; neither is checked against or
 * derived from the other.
 */
package com.ixvodor.live.modle;

public class FlowReminder {
    private String flowReminder;
    private String flowReminderLink;

    public String getFlowReminder() {
        return flowReminder;
    }

    public void setFlowReminder(String flowReminder) {
        this.flowReminder = flowReminder;
    }

    public String getFlowReminderLink() {
        return flowReminderLink;
    }

    public void setFlowReminderLink(String flowReminderLink) {
        this.flowReminderLink = flowReminderLink;
    }
}
