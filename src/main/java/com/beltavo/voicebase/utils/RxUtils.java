/*
 * Reusable RxJava 1 transformers for the network calls. One moves work off the main thread and
 * back, the other unwraps the server's NetResponse envelope. PassphraseUtils applies them in that
 * order.
 */
package com.beltavo.voicebase.utils;

import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.NetResponse;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {

    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return rxSchedulerHelper(0);
    }

    public static <T> Observable.Transformer<T, T> rxSchedulerHelper(final long d) {
        // Subscription runs on a fresh thread, each emission is delayed by d milliseconds, and
        // subscribers receive results on the Android main thread. d = 0 adds no wait.
        return observable -> observable.subscribeOn(Schedulers.newThread())
                .delay(d, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<NetResponse<T>, T> handleResult() {
        // A successful response becomes one emission of its data followed by completion. Otherwise
        // the stream fails with an ApiHttpException carrying the server's message and code, which
        // reaches the subscriber's onError.
        return tObservable -> tObservable.flatMap(tNetResponse -> {
            if (tNetResponse.isSuccess()) {
                return createData(tNetResponse.getData());
            } else {
                return Observable.error(new ApiHttpException(tNetResponse.getMsg(), tNetResponse.getCode()));
            }
        });
    }

    public static <T> Observable<T> createData(final T t) {
        return Observable.unsafeCreate(subscriber -> {
            // If the subscriber's onNext throws, the exception is passed to onError instead of
            // escaping.
            try {
                subscriber.onNext(t);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }
}
