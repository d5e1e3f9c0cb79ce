// Stands in for the Umeng/agoo Huawei push channel.
package org.android.agoo.huawei;

import android.app.Application;

/**
 * No vendor push service runs here, so there is nothing to register with.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
