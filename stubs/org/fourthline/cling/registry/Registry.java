// Stands in for Cling's Registry: the devices found on the network and who listens for them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * No UPnP renderer answers in this stand-in, so it finds no device and its listeners hear nothing.
 */
public class Registry {

    private final List<RegistryListener> mListeners = new ArrayList<>();

    public void addListener(RegistryListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAllListeners() {
        mListeners.clear();
    }

    public Collection<Device> getDevices() {
        return Collections.emptyList();
    }
}
