/*
 * Base for one row type of a multi-type list adapter. A subclass gives its viewType and layout and
 * binds a holder to an item in convert. The click, long-click and payload hooks do nothing by
 * default, and onLongClick returns false.
 */
package com.obrevia.library.adapter.base2.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrevia.library.adapter.base2.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T>mData;

    /**
     * 必须实现的方法
     */
    public abstract void convert(@NonNull V holder, T data, int position);

    /**
     * 对应数据type
     */
    public abstract int viewType();

    /**
     * item布局
     */
    public abstract int layout();

    public boolean onLongClick(@NonNull V helper, T data, int position){return false;}

    public void onClick(@NonNull V helper, T data, int position){}

    public void convertPayloads(@NonNull V helper, T data, int position, @NonNull List<Object> payloads){}

}
