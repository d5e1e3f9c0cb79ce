package com.lormetro.bear.presenter.net;

import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.faster.Convert;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Runs a raw-body request and hands the listener the body text on success, or the user message
 * of the failure (see InternetException). Both arrive on the main thread.
 */
public class InternetObserver extends DisposableObserver<ResponseBody> {

    private final OnStatusListener listener;

    public InternetObserver(OnStatusListener listener) {
        this.listener = listener;
    }

    public void request(Observable<ResponseBody> observable) {
        observable.compose(Convert.io_main()).subscribe(this);
    }

    @Override
    public void onNext(ResponseBody body) {
        String text;
        try {
            text = body.string();
        } catch (IOException e) {
            onError(e);
            return;
        } finally {
            body.close();
        }
        listener.success(text);
    }

    @Override
    public void onError(Throwable e) {
        new InternetException() {
            @Override
            public void onError(int code, String msg) {
                listener.failure(msg);
            }
        }.accept(e);
    }

    @Override
    public void onComplete() {
    }
}
