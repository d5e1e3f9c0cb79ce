/*
 * Builds the shared picker dialog: a title-less Dialog from the bear_picker layout, with the wheel
 * row and two text buttons found by id. Subclasses add NumberPicker columns with addWheel and
 * implement onSubmit, which runs only after a submit tap has closed the dialog. The text setters
 * restyle the buttons right away, but setDialogMode only sets a flag that show reads, so it must
 * be called before show. show sets the window gravity and width on every call, then shows the
 * dialog.
 */
package com.lormetro.bear.engine.picker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lormetro.bear.R;

/**
 * The dialog shared by the pickers: a cancel and a submit button over a row of wheels. It sits
 * at the bottom of the screen unless setDialogMode puts it in the middle.
 */
abstract class BasePickerView {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout wheels;
    private final TextView tvCancel;
    private final TextView tvSubmit;
    private boolean dialogMode;

    BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bear_picker);
        wheels = dialog.findViewById(R.id.llPickerWheels);
        tvCancel = dialog.findViewById(R.id.tvPickerCancel);
        tvSubmit = dialog.findViewById(R.id.tvPickerSubmit);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed first and onSubmit runs after, so subclasses read wheel values
        // from views that are no longer on screen; the values stay in the pickers.
        tvSubmit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
    }

    /**
     * Called once per submit tap, after dismiss; a subclass reads its wheels here and reports
     * them.
     */
    protected abstract void onSubmit();

    /**
     * Adds a wheel column; gravity places the wheel inside its column.
     */
    protected NumberPicker addWheel(int gravity) {
        FrameLayout column = new FrameLayout(context);
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values cannot be typed and a tap does not open the soft keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        column.addView(picker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        // Zero width with weight 1 splits the row evenly, so each of two wheels gets half of it.
        wheels.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * The picker must come from addWheel, since only then are its layout params FrameLayout
     * params; any other parent makes the cast throw. requestLayout applies the new gravity.
     */
    protected static void setColumnGravity(NumberPicker picker, int gravity) {
        ((FrameLayout.LayoutParams) picker.getLayoutParams()).gravity = gravity;
        picker.requestLayout();
    }

    /**
     * Nothing clears the flag, so once set, every later show centres the dialog.
     */
    public void setDialogMode() {
        dialogMode = true;
    }

    public void setCancelTextColor(int color) {
        tvCancel.setTextColor(color);
    }

    /**
     * Sizes in sp follow the user's font scale.
     */
    public void setCancelTextSize(float sp) {
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setSubmitText(String text) {
        tvSubmit.setText(text);
    }

    public void setSubmitTextColor(int color) {
        tvSubmit.setTextColor(color);
    }

    public void setSubmitTextSize(float sp) {
        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void show() {
        Window window = dialog.getWindow();
        // getWindow may be null, and then the dialog shows with default placement and width.
        if (window != null) {
            window.setGravity(dialogMode ? Gravity.CENTER : Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // On a display 1080 pixels wide, dialog mode gives 918 pixels; bottom mode spans the
            // full width.
            params.width = dialogMode ? (int) (width * 0.85f) : WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.show();
    }
}
