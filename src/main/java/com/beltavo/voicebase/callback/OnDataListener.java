/*
 * Generic result callback: onSuccess gets typed data, onError an ApiHttpException.
 */
package com.beltavo.voicebase.callback;

import com.beltavo.voicebase.exception.ApiHttpException;

public interface OnDataListener<T> {

    void onSuccess(T data);

    void onError(ApiHttpException error);

}
