/*
 * Shows one message in the reminder layout. The text is applied in onCreate, so only the
 * constructor taking a message shows text, and the other two show an empty string.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvodor.live.R;

/**
 * Description: 预约成功提醒
 */
public class ReminderDialog extends Dialog {

    /**
     * Defaults to empty so the other constructors pass setText a blank string, not null.
     */
    private String message = "";

    public ReminderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReminderDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    protected ReminderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reminder);
        TextView tv_message = findViewById(R.id.tv_message);
        tv_message.setText(message);
    }
}
