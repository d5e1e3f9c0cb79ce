/*
 * Popup that lets the user pick a gift count from a fixed list or type a custom one, and reports
 * each choice through OnSelectCountListener. Preset rows highlight the row equal to currentCount.
 * When currentCount is not a preset, or once the custom button is pressed, updateUI replaces the
 * button with an edit field prefilled with the count and opens the keyboard. A preset tap reports
 * its count with isCustom false and closes the popup. Every edit of the field reports the parsed
 * number with isCustom true and leaves the popup open.
 */
package com.beltavo.voicesdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicebase.utils.KeyboardUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicesdk.R;

import java.util.Arrays;
import java.util.List;

public class SelectGiftCountPopWindow extends PopupWindow {
    private View rootView;

    private EditText mPsgcEtCustom;
    private TextView mPsgcBtCustom;
    private RecyclerView mPsgcRlv;


    /**
     * Preset counts in display order; updateUI uses list.contains to decide whether currentCount
     * is a preset.
     */
    private List<Integer> list = Arrays.asList(520, 233, 88, 50, 10, 1);
    private int currentCount;

    BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_custom_count_vs, list) {
        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.setText(R.id.iccv_tv_count, String.valueOf(item));
            // Comparing the int to the Integer item unboxes it, so the highlight matches by value.
            helper.itemView.setBackgroundColor(ColorUtil.getColor(currentCount == item ? R.color.voice_sdk_black_f6 : R.color.white));
        }
    };
    private boolean isCustom;

    public SelectGiftCountPopWindow(Context context, int currentCount, boolean isCustom) {
        super(context);
        this.currentCount = currentCount;
        initView(context);
        initPop();
        // initListener runs after initView, so the text prefilled by the first updateUI does not
        // fire the TextWatcher.
        initListener();
    }

    private void initPop() {
        // Fixed 92dp width with wrapped height; focusable so the edit field can take keyboard
        // input, and with a background set, touches outside dismiss the popup.
        setWidth(SizeUtils.dp2px(92));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.pop_select_gift_count_vs, null);
        setContentView(rootView);
        mPsgcEtCustom = rootView.findViewById(R.id.psgc_et_custom);
        mPsgcBtCustom = rootView.findViewById(R.id.psgc_bt_custom);
        mPsgcRlv = rootView.findViewById(R.id.psgc_rlv);
        mPsgcRlv.setLayoutManager(new LinearLayoutManager(context));
        mPsgcRlv.setAdapter(adapter);
        updateUI();
    }

    private void initListener() {
        adapter.setOnItemClickListener((adapter1, view, i1) -> {
            if (onSelectCountListener != null) {
                onSelectCountListener.onSelectCount(list.get(i1), false);
            }
            dismiss();
        });

        mPsgcEtCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Falls back to 1 when the text is not an int, such as an empty field or a number
                // too large for int; "25" reports 25 and "" reports 1.
                int customCount = 1;
                try {
                    customCount = Integer.parseInt(mPsgcEtCustom.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (onSelectCountListener != null) {
                    onSelectCountListener.onSelectCount(customCount, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPsgcBtCustom.setOnClickListener(v -> {
            // Enters custom mode; updateUI then sets the field to currentCount, which fires the
            // TextWatcher and reports that count as custom.
            isCustom = true;
            updateUI();
            adapter.notifyDataSetChanged();
        });
    }

    private void updateUI() {
        // Example: a currentCount of 88 shows the custom button, while 99 shows the field
        // prefilled with 99.
        if (list.contains(currentCount) && !isCustom) {
            mPsgcEtCustom.setVisibility(View.GONE);
            mPsgcBtCustom.setVisibility(View.VISIBLE);
        } else {
            mPsgcEtCustom.setVisibility(View.VISIBLE);
            mPsgcEtCustom.setText(String.valueOf(currentCount));
            mPsgcBtCustom.setVisibility(View.GONE);

            mPsgcEtCustom.setFocusable(true);
            mPsgcEtCustom.setFocusableInTouchMode(true);
            mPsgcEtCustom.requestFocus();
            KeyboardUtils.showSoftInput(mPsgcEtCustom);
        }
    }

    /**
     * Measures the content first so its size is known, then shifts the drop-down up by its height
     * plus the anchor's height plus 10dp, which places it above the anchor. It also shifts left by
     * half the width difference; a 92 px popup over a 60 px anchor moves 16 px left.
     */
    public void showTop(View parent) {
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindowCompat.showAsDropDown(this
                , parent, -Math.abs(rootView.getMeasuredWidth() - parent.getWidth()) / 2
                , -(rootView.getMeasuredHeight() + parent.getHeight() + SizeUtils.dp2px(10))
                , Gravity.START);
    }

    private OnSelectCountListener onSelectCountListener;

    public void setOnSelectCountListener(OnSelectCountListener onSelectCountListener) {
        this.onSelectCountListener = onSelectCountListener;
    }

    public interface OnSelectCountListener {
        /**
         * 选择数量
         *
         * @param count
         * @param isCustom 是否自定义
         */
        void onSelectCount(int count, boolean isCustom);
    }
}
