/*
 * Base SeekBar listener with empty touch-start and touch-stop callbacks, so subclasses only
 * implement onProgressChanged.
 */
package com.beltavo.voicesdk.simple;

import android.widget.SeekBar;

public abstract class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
