/*
 * Wraps one AddressBean in the addAddressInfo field, which is read and replaced only through its
 * getter and setter.
 */
package com.ixvodor.live.modle.response;

public class AddressInfo {

    private AddressBean addAddressInfo;

    public AddressBean getAddAddressInfo() {
        return addAddressInfo;
    }

    public void setAddAddressInfo(AddressBean addAddressInfo) {
        this.addAddressInfo = addAddressInfo;
    }


}
