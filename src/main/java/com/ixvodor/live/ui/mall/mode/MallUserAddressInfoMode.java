/*
 * Holds the consignee and avatar strings of an order's address part. It is Serializable so that it
 * can be saved as part of MallOderListMode. The accessors only store and return values, and each
 * field may be null.
 */
package com.ixvodor.live.ui.mall.mode;

import java.io.Serializable;

public class MallUserAddressInfoMode implements Serializable {

    private static final long serialVersionUID = 3857594464706551566L;
    private String consigneeAddress;
    private String avatar;
    private String consigneeName;
    private String consigneeMobile;

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    /**
     * Prints all four fields, including the address and the mobile number.
     */
    @Override
    public String toString() {
        return "MallUserAddressInfoMode{" +
                "consigneeAddress='" + consigneeAddress + '\'' +
                ", avatar='" + avatar + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneeMobile='" + consigneeMobile + '\'' +
                '}';
    }
}
