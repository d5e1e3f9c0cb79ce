/*
 * Holds a delivery address, with names and codes for province, city and area, and defines its
 * identity by id alone.
 */
package com.ixvodor.live.modle.response;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 收货地址。Two addresses are equal when their ids are, so a list lookup by a bean made from an id
 * finds the stored one.
 */
public class AddressBean implements Serializable {
    private String id;
    private String realName;
    private String phone;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    private String address;
    private int addressType;//1 默认地址

    public AddressBean() {
    }

    /**
     * Makes a bean carrying only an id, which is enough for equals and hashCode to match a full
     * bean with the same id.
     */
    public AddressBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAddress() {
        return address;
    }

    public int getAddressType() {
        return addressType;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so any two beans without an id compare
        // equal; every field other than id is ignored.
        return o instanceof AddressBean && TextUtils.equals(id, ((AddressBean) o).id);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal ids give equal hashes, and a null id hashes to 0, which
        // matches the null-equals-null case.
        return id == null ? 0 : id.hashCode();
    }
}
