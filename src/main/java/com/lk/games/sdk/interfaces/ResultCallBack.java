/*
 * Single-method generic callback that delivers a result of type T to success.
 */
package com.lk.games.sdk.interfaces;

public interface ResultCallBack<T> {
    void success(T data);

}
