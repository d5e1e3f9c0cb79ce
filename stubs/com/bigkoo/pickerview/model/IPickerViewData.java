// Stand-in for PickerView's IPickerViewData: an option that gives its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
