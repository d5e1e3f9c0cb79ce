// Stands in for the Cling helper library's ClingDeviceList: the last device list shown.
package com.nesp.android.cling.entity;

import java.util.Collection;

public class ClingDeviceList {

    private static final ClingDeviceList INSTANCE = new ClingDeviceList();

    private Collection<ClingDevice> mClingDeviceList;

    public static ClingDeviceList getInstance() {
        return INSTANCE;
    }

    public void setClingDeviceList(Collection<ClingDevice> clingDeviceList) {
        mClingDeviceList = clingDeviceList;
    }

    public void destroy() {
        mClingDeviceList = null;
    }
}
