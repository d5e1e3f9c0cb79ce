/*
 * Login result callback: onSuccess carries nothing, onError an ApiHttpException.
 */
package com.beltavo.voicebase.callback;

import com.beltavo.voicebase.exception.ApiHttpException;

public interface OnLoginStatusListener {

    void onSuccess();

    void onError(ApiHttpException error);

}
