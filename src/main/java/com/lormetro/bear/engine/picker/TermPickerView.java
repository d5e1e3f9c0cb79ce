package com.lormetro.bear.engine.picker;

import android.content.Context;
import android.view.Gravity;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks one item of a list, shown by its toString. The listener gets the index in the list as
 * options1; the other two options are always 0 because there is one column.
 */
public class TermPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel;
    private OnOptionsSelectListener onOptionsSelectListener;

    public TermPickerView(Context context) {
        super(context);
        wheel = addWheel(Gravity.CENTER);
    }

    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setValue(0);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.onOptionsSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (onOptionsSelectListener != null) {
            onOptionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0);
        }
    }
}
