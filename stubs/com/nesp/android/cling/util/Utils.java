// Stands in for the Cling helper library's Utils.
package com.nesp.android.cling.util;

public class Utils {

    public static boolean isNull(Object object) {
        return object == null;
    }
}
