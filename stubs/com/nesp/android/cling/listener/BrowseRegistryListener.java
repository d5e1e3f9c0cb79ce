// Stands in for the Cling helper library's BrowseRegistryListener.
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.ClingDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

/**
 * Passes the registry's device changes on as ClingDevices.
 */
public class BrowseRegistryListener implements RegistryListener {

    private DeviceListChangedListener mOnDeviceListChangedListener;

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        mOnDeviceListChangedListener = listener;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, Device device) {
        if (mOnDeviceListChangedListener != null) {
            mOnDeviceListChangedListener.onDeviceAdded(new ClingDevice(device));
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, Device device) {
        if (mOnDeviceListChangedListener != null) {
            mOnDeviceListChangedListener.onDeviceRemoved(new ClingDevice(device));
        }
    }
}
