// Stands in for the Cling helper library's ClingUpnpService.
package com.nesp.android.cling.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.registry.Registry;

/**
 * The bound service that owns the UPnP registry.
 */
public class ClingUpnpService extends Service {

    private final Registry mRegistry = new Registry();
    private final LocalBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public Registry getRegistry() {
        return mRegistry;
    }
}
