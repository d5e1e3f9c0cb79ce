/*
 * Callback pair receiving either a result object or an error message.
 */
package com.ixvodor.live.newtwork;

public interface OnPersenterListener {

    void onSuccess(Object obj);

    void onFault(String errorMsg);
}
