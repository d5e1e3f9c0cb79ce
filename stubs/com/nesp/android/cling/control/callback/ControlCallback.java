// Stands in for the Cling helper library's ControlCallback: the outcome of a play-control call.
package com.nesp.android.cling.control.callback;

import com.nesp.android.cling.entity.IResponse;

public interface ControlCallback {

    void success(IResponse response);

    void fail(IResponse response);
}
