// Stands in for Cling's Device: a UPnP device on the network.
package org.fourthline.cling.model.meta;

public class Device {

    private final DeviceDetails mDetails;

    public Device(DeviceDetails details) {
        mDetails = details;
    }

    public DeviceDetails getDetails() {
        return mDetails;
    }
}
