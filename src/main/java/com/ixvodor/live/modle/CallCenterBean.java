/*
 * Read-only holder whose logo and entry list stay null unless set. Entries are the nested
 * subclass, which adds no fields or methods to its parent.
 */
package com.ixvodor.live.modle;

import java.util.List;

/**
 * 客服中心：悬浮球图标及客服入口列表
 */
public class CallCenterBean {
    private String ballLogo;
    private List<CustomerServiceInfo> customerServiceInfoList;

    public String getBallLogo() {
        return ballLogo;
    }

    public List<CustomerServiceInfo> getCustomerServiceInfoList() {
        return customerServiceInfoList;
    }

    /**
     * The same entry as MyCustomerServiceInfo.CustomerServiceInfo, under this bean's name.
     */
    public static class CustomerServiceInfo extends MyCustomerServiceInfo.CustomerServiceInfo {
    }
}
