/*
 * Callback that does a unit of work and pushes its results into an RxJava emitter.
 */
package com.ixvodor.live.rxjava;

import io.reactivex.ObservableEmitter;

public interface OnRxJavaProcessListener {
    /**
     * 具体处理
     */
    void process(ObservableEmitter<Object> emitter);
}
