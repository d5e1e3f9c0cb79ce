// Stands in for the Cling helper library's ClingManager.
package com.nesp.android.cling.service.manager;

import android.content.Context;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.service.ClingUpnpService;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The bound UPnP service, its registry, device search and the selected renderer. No renderer answers a
 * search here, so the device list is empty.
 */
public class ClingManager {

    private static final ClingManager INSTANCE = new ClingManager();

    private ClingUpnpService mUpnpService;
    private DeviceManager mDeviceManager;

    public static ClingManager getInstance() {
        return INSTANCE;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        mUpnpService = upnpService;
    }

    public void setDeviceManager(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    public Registry getRegistry() {
        return mUpnpService == null ? null : mUpnpService.getRegistry();
    }

    /** Sends a search; found renderers would reach the registry's listeners. None answers here. */
    public void searchDevices() {
    }

    /** The renderers found, or null without a bound service. */
    public Collection<ClingDevice> getDmrDevices() {
        if (mUpnpService == null) {
            return null;
        }
        Collection<ClingDevice> devices = new ArrayList<>();
        for (Device device : mUpnpService.getRegistry().getDevices()) {
            devices.add(new ClingDevice(device));
        }
        return devices;
    }

    public void setSelectedDevice(ClingDevice device) {
        if (mDeviceManager != null) {
            mDeviceManager.setSelectedDevice(device);
        }
    }

    public ClingDevice getSelectedDevice() {
        return mDeviceManager == null ? null : mDeviceManager.getSelectedDevice();
    }

    // Subscriptions to the selected renderer's transport and volume events. The stand-in has no
    // renderer to send them, so no playback broadcast follows.

    public void registerAVTransport(Context context) {
    }

    public void registerRenderingControl(Context context) {
    }

    public void destroy() {
        if (mUpnpService != null) {
            mUpnpService.getRegistry().removeAllListeners();
        }
        mUpnpService = null;
        mDeviceManager = null;
    }
}
