// Stands in for the Umeng/agoo Meizu push channel.
package org.android.agoo.mezu;

import android.content.Context;

/**
 * No vendor push service runs here, so there is nothing to register with.
 */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
