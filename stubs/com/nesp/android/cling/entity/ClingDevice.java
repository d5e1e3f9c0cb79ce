// Stands in for the Cling helper library's ClingDevice: a found device and whether it is selected.
package com.nesp.android.cling.entity;

import org.fourthline.cling.model.meta.Device;

public class ClingDevice implements IDevice<Device> {

    private final Device mDevice;
    private boolean mSelected;

    public ClingDevice(Device device) {
        mDevice = device;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
