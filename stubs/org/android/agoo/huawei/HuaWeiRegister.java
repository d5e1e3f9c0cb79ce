// Stands in for the Umeng/agoo Huawei push channel. No vendor push service runs here, so there is
// nothing to register with.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
