/*
 * A quantity stepper made of a minus button, a number field and a plus button, all inflated from a
 * layout. The count lives only in the field's text and has no field of its own. The buttons call
 * sub and add, which read the text through getNumber, write it back with setNumber and recolour
 * the buttons. Every text change, typed or set, passes through the watcher, which pulls values
 * above max back to max and then reports the number to the optional callback.
 */
package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.mall.callback.OnNumberChangeCallback;
import com.ixvodor.live.utils.ColorUtil;

public class SubAddEditTextView extends LinearLayout {
    private int           min                  = 0;
    private int           max                  = 10;
    private TextView      mWsaBtSub;
    private EditText      mWsaEtNumber;
    private TextView      mWsaBtAdd;
    private OnNumberChangeCallback numberChangeCallback;

    public void setMin(int min) { this.min = min; }

    /**
     * Lowering max below the current count rewrites the field, which also runs the watcher and the
     * callback.
     */
    public void setMax(int max) {
        this.max = max;
        if (getNumber() > max) {
            setNumber(max);
        }
        updateButtonUI();
    }

    public SubAddEditTextView(Context context) {
        this(context, null);
    }

    public SubAddEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates into this layout itself, so the three ids below must exist in that layout;
        // initListener must come after the lookups because it uses all three views.
        View.inflate(context, R.layout.wedget_sub_add_edit_text, this);
        setGravity(Gravity.CENTER);
        mWsaBtSub = findViewById(R.id.wsa_bt_sub);
        mWsaEtNumber = findViewById(R.id.wsa_et_number);
        mWsaBtAdd = findViewById(R.id.wsa_bt_add);
        initListener();
        updateButtonUI();
    }

    public void add() {
        // With an empty or non-numeric field getNumber gives -1, so add writes 0, while sub's
        // guard sees -1 <= min and does nothing.
        if (getNumber() > max) {
            return;
        }
        setNumber(getNumber() + 1);
        updateButtonUI();
    }

    public void sub() {
        if (getNumber() <= min) {
            return;
        }
        setNumber(getNumber() - 1);
        updateButtonUI();
    }

    private void updateButtonUI() {
        // Each button greys out at its bound: with min 0 and max 10, a count of 0 greys minus and
        // a count of 10 greys plus.
        mWsaBtSub.setTextColor(ColorUtil.getColor(getNumber() <= min ? R.color.c_e0e0e0 : R.color.c_262626));
        mWsaBtAdd.setTextColor(ColorUtil.getColor(getNumber() < max ? R.color.c_262626 : R.color.c_e0e0e0));

    }

    public void setNumber(int number) {
        mWsaEtNumber.setText(String.valueOf(number));
        // Keeps the cursor after the new digits.
        mWsaEtNumber.setSelection(mWsaEtNumber.getText().toString().length());
    }

    public int getNumber() {
        String number = mWsaEtNumber.getText().toString();
        // -1 is returned for text that is not an int, including an empty field.
        int    face   = -1;
        try {
            face = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return face;
    }

    private void initListener() {
        mWsaBtSub.setOnClickListener((v) -> {
            sub();
        });
        mWsaBtAdd.setOnClickListener((v) -> {
            add();
        });
        mWsaEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The setText here re-enters this watcher with the value max, so the nested call
                // also updates the buttons and reports max to the callback before this call
                // continues.
                if (getNumber() > max) {
                    mWsaEtNumber.setText(String.valueOf(max));
                    mWsaEtNumber.setSelection(getLength());
                }
                updateButtonUI();

                if (numberChangeCallback != null) {
                    numberChangeCallback.onChange(getNumber());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public int getLength() {
        Editable text = mWsaEtNumber.getText();
        if (text == null) {
            return 0;
        }
        return text.toString().length();
    }

    public void setOnNumberChangeCallback(OnNumberChangeCallback numberChangeCallback) {
        this.numberChangeCallback = numberChangeCallback;
    }
}
