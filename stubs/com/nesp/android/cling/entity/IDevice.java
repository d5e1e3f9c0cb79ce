// Stands in for the Cling helper library's IDevice: a wrapped device.
package com.nesp.android.cling.entity;

public interface IDevice<T> {
    T getDevice();
}
