// Stands in for EasyFloat 1.3's OnInvokeView: called with the float's inflated layout.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
