/*
 * Shows a simple dialog with a message and a close icon. The message comes from the String
 * constructor and is written into the layout in onCreate, and tapping the icon dismisses the
 * dialog.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvodor.live.R;

public class KingRegisteredReminderDialog extends Dialog {

    /**
     * It defaults to empty, so dialogs built with the other two constructors show an empty message
     * rather than null.
     */
    private String message = "";

    public KingRegisteredReminderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public KingRegisteredReminderDialog(@NonNull Context context, String message) {
        super(context, R.style.MyDialog);
        this.message = message;
    }

    protected KingRegisteredReminderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set in onCreate, so findViewById returns the layout's views only
        // from here on.
        setContentView(R.layout.dialog_king_registered_reminder);

        TextView tvMessage        = (TextView) findViewById(R.id.tv_message);
        tvMessage.setText(message);
        ImageView ivClose         = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
