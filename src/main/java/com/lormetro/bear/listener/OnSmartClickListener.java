/*
 * Generic click callback that carries the clicked item itself, such as a Barrage.
 */
package com.lormetro.bear.listener;

public interface OnSmartClickListener<T> {
    void onSmartClick(T t);
}
