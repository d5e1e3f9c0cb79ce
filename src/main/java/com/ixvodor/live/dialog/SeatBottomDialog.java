/*
 * Bottom dialog offering two actions for one seat, taking it off and disabling it, where the seat
 * is identified by rtcId and position. onCreate styles and sizes the window. A tap on either
 * action passes both values unchanged to the registered ISeatControlListener and closes the
 * dialog. setListener must be called before the user taps, because without a listener a tap does
 * nothing and the dialog stays open.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.ScreenUtils;

public class SeatBottomDialog extends Dialog implements View.OnClickListener {
    TextView seatOff;
    TextView disableSeat;
    private String rtcId;
    private int position;

    public SeatBottomDialog(@NonNull Context context, String rtcId, int position) {
        super(context);
        this.rtcId = rtcId;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(attributes);
        // requestFeature has to come before setContentView, which Android enforces by throwing.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_seat_bottom);
        seatOff = findViewById(R.id.seatOff);
        disableSeat = findViewById(R.id.disableSeat);

        seatOff.setOnClickListener(this);
        disableSeat.setOnClickListener(this);

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // The window takes the full screen width and 28% of the screen height, cut to an int, so a
        // 2000 px high screen gives a 560 px dialog.
        getWindow().setLayout(screenWidth, (int) ((double) screenHeight * 0.28));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seatOff:
                // dismiss sits inside the null check, so the dialog closes only after a listener
                // has received the action.
                if (mListener != null) {
                    mListener.offSeat(rtcId, position);
                    dismiss();
                }
                break;
            case R.id.disableSeat:
                if (mListener != null) {
                    mListener.disableSeat(rtcId, position);
                    dismiss();
                }
                break;
        }
    }

    private ISeatControlListener mListener;

    public void setListener(ISeatControlListener listener) {
        mListener = listener;
    }

    public interface ISeatControlListener {
        void offSeat(String rtcId, int position);

        void disableSeat(String rtcId, int position);
    }
}
