// Stands in for the Cling helper library's DeviceListChangedListener.
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.IDevice;

public interface DeviceListChangedListener {

    void onDeviceAdded(IDevice device);

    void onDeviceRemoved(IDevice device);
}
