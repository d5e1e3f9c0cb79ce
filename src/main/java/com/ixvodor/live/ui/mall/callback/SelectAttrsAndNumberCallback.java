/*
 * Lets a listener receive a list of GoodsAttrs together with an int goods count.
 */
package com.ixvodor.live.ui.mall.callback;

import com.ixvodor.live.modle.GoodsAttrs;

import java.util.List;

public interface SelectAttrsAndNumberCallback {

    void onSelect(List<GoodsAttrs> attrs , int goodsNumber);
}
