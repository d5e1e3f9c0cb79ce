/*
 * Lets a listener receive one selected GoodsChildAttrs.
 */
package com.ixvodor.live.ui.mall.callback;

import com.ixvodor.live.modle.GoodsChildAttrs;

public interface SelectAttrsCallback {

    void onSelect(GoodsChildAttrs info);
}
