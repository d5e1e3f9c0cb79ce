/*
 * Wraps a list of AddressBean entries, which stays null if never filled.
 */
package com.ixvodor.live.modle.response;

import java.util.List;

public class AddressList {
    private List<AddressBean> addressList;

    public List<AddressBean> getAddressList() {
        return addressList;
    }
}
