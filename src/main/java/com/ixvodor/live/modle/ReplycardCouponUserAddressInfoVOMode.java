/*
 * Serializable value holder for a partner's name and platform account, a contact type and account,
 * a telephone, an address, a receiver, an int related id and a remark. Every field is set and read
 * through plain accessors with no checks, so each String may be null and useRelateId reads 0 until
 * a setter or a deserializer fills it. toString renders the values for logging.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

public class ReplycardCouponUserAddressInfoVOMode implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after recompiling;
     * changing this value makes Java serialization reject streams written with the old one.
     */
    private static final long serialVersionUID = -8135248219971643268L;
    private String partnerName;
    private String platformAccount;
    private String contactType;
    private String contactAcount;
    private String telephone;
    private String address;
    private String receiver;
    /**
     * Primitive int, so an absent value reads as 0 rather than null, and callers cannot tell
     * "unset" apart from a real 0.
     */
    private int useRelateId;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPlatformAccount() {
        return platformAccount;
    }

    public void setPlatformAccount(String platformAccount) {
        this.platformAccount = platformAccount;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactAcount() {
        return contactAcount;
    }

    public void setContactAcount(String contactAcount) {
        this.contactAcount = contactAcount;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getUseRelateId() {
        return useRelateId;
    }

    public void setUseRelateId(int useRelateId) {
        this.useRelateId = useRelateId;
    }

    @Override
    public String toString() {
        // Each String value is wrapped in single quotes and a null prints as 'null', while
        // useRelateId is printed unquoted; for example a receiver of Li gives receiver='Li'.
        return "ReplycardCouponUserAddressInfoVOMode{" +
                "partnerName='" + partnerName + '\'' +
                ", platformAccount='" + platformAccount + '\'' +
                ", contactType='" + contactType + '\'' +
                ", contactAcount='" + contactAcount + '\'' +
                ", telephone='" + telephone + '\'' +
                ", address='" + address + '\'' +
                ", receiver='" + receiver + '\'' +
                ", useRelateId=" + useRelateId +
                '}';
    }
}
