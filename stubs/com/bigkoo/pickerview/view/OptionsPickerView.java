// Stand-in for PickerView's OptionsPickerView: up to three linked wheels of options.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;
    private int option1, option2, option3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        // Only the first wheel's starting choice is read from the options; option2 and option3
        // start at 0, while the library's picker also applies those two from the options.
        option1 = pickerOptions.option1;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Each wheel lists the options under the ones picked on the wheels before it. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = newWheel((picker, oldVal, newVal) -> {
            option1 = newVal;
            option2 = option3 = 0;
            refresh();
        });
        wheel2 = options2Items == null ? null : newWheel((picker, oldVal, newVal) -> {
            option2 = newVal;
            option3 = 0;
            refresh();
        });
        wheel3 = options3Items == null ? null : newWheel((picker, oldVal, newVal) -> option3 = newVal);
        refresh();
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        option2 = option3 = 0;
        if (wheel1 != null) refresh();
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private void refresh() {
        option1 = setValues(wheel1, texts(options1Items), option1);
        if (wheel2 != null) option2 = setValues(wheel2, texts(at(options2Items, option1)), option2);
        if (wheel3 != null) option3 = setValues(wheel3, texts(at(at(options3Items, option1), option2)), option3);
    }

    private static String[] texts(List<?> items) {
        if (items == null) items = Collections.emptyList();
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }
}
