/*
 * Leaves beforeTextChanged and afterTextChanged empty, so a subclass only has to implement
 * onTextChanged.
 */
package com.ixvodor.live.ui.mall;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
