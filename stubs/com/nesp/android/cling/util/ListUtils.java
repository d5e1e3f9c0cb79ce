// Stands in for the Cling helper library's ListUtils.
package com.nesp.android.cling.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
