// Stands in for Cling's DeviceDetails: what a UPnP device says about itself.
package org.fourthline.cling.model.meta;

public class DeviceDetails {

    private final String mFriendlyName;

    public DeviceDetails(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }
}
