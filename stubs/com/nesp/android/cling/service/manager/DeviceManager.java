// Stands in for the Cling helper library's DeviceManager: holds the selected device.
package com.nesp.android.cling.service.manager;

import com.nesp.android.cling.entity.ClingDevice;

public class DeviceManager {

    private ClingDevice mSelectedDevice;

    public ClingDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    public void setSelectedDevice(ClingDevice selectedDevice) {
        mSelectedDevice = selectedDevice;
    }
}
