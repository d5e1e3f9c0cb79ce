// Stand-in for PickerView's BasePickerView: a panel at the bottom of the screen over a dimmed page.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.ixvodor.live.R;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final LinearLayout wheelsLayout;
    protected View clickView;
    private final FrameLayout rootView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColorWheel);
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        wheelsLayout = new LinearLayout(context);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            ViewGroup holder = custom.findViewById(R.id.stubs_picker_wheels);
            if (holder == null && custom instanceof ViewGroup) holder = (ViewGroup) custom;
            if (holder != null) holder.addView(wheelsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            LinearLayout titleBar = new LinearLayout(context);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            titleBar.setBackgroundColor(options.bgColorTitle);
            TextView cancel = barText(options.textContentCancel != null ? options.textContentCancel : context.getString(R.string.stubs_picker_cancel), options.textColorCancel, 17);
            TextView title = barText(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
            TextView submit = barText(options.textContentConfirm != null ? options.textContentConfirm : context.getString(R.string.stubs_picker_submit), options.textColorConfirm, 17);
            cancel.setOnClickListener(v -> dismiss());
            submit.setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
            titleBar.addView(cancel);
            titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            titleBar.addView(submit);
            content.addView(titleBar);
            content.addView(wheelsLayout);
        }
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    protected NumberPicker newWheel(NumberPicker.OnValueChangeListener listener) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 the wheels keep the platform's text size and colour, because
        // NumberPicker has these setters only from API 29; the library's own wheel applies
        // textSizeContent and textColorCenter on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
            wheel.setTextColor(mPickerOptions.textColorCenter);
        }
        wheel.setOnValueChangedListener(listener);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows {@code values} on the wheel with {@code selected} (kept in range) picked; returns the picked index. */
    protected static int setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(false);
        return wheel.getValue();
    }

    /** Hands the picked value to the listener. */
    public abstract void returnData();

    /**
     * The panel appears here at once and dismiss removes it at once, with none of the slide-in and
     * slide-out animation the library plays.
     */
    public void show() {
        if (isShowing()) return;
        decorView().addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    private ViewGroup decorView() {
        if (mPickerOptions.decorView != null) return mPickerOptions.decorView;
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return ((Activity) c).findViewById(android.R.id.content);
    }
}
