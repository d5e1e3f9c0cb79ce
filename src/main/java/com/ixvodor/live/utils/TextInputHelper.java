package com.ixvodor.live.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a form's button only while every watched field holds text, the first one at least
 * setNumber characters.
 */
public class TextInputHelper implements TextWatcher {
    private final View button;
    private final List<TextView> views = new ArrayList<>();
    private int number;

    public TextInputHelper(View button) {
        this.button = button;
    }

    /** The least length of the first field; 0 (the default) asks only for some text. */
    public void setNumber(int number) {
        this.number = number;
    }

    public void addViews(TextView... textViews) {
        for (TextView view : textViews) {
            views.add(view);
            view.addTextChangedListener(this);
        }
        afterTextChanged(null);
    }

    public void removeViews() {
        for (TextView view : views) {
            view.removeTextChangedListener(this);
        }
        views.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (int i = 0; i < views.size() && filled; i++) {
            int length = views.get(i).getText().toString().trim().length();
            filled = length > 0 && (i > 0 || length >= number);
        }
        button.setEnabled(filled);
    }
}
