package com.beltavo.voicebase.network;

import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.utils.LogUtils;

import rx.Subscriber;

/**
 * Turns every failure into an ApiHttpException through HttpExceptionHandler. Subscribers that do
 * not override onError(ApiHttpException) only get it logged.
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onError(HttpExceptionHandler.processException(e));
    }

    protected void onError(ApiHttpException e) {
        LogUtils.e("http error > " + e);
    }
}
