/*
 * A popup shown for one seat, offering two actions. The left button opens the room member dialog
 * for that seat. The right button sends a seat command through VoiceRoomManage with the current
 * user's id: status 1 sends CMD_CLOSE_SEAT, status 2 sends CMD_OPEN_SEAT, and any other status
 * sends nothing. The popup closes after either action.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.dialog.RoomMembersDialog;

public class MicPopupWindow extends PopupWindow implements View.OnClickListener {
    private final View rootView;
    private TextView rightIcon,leftIcon;
    private FragmentActivity fragmentActivity;
    private int seatPosition;
    private int status;

    public MicPopupWindow(Context context, int status, int seatPosition) {
        super(context);
        fragmentActivity = (FragmentActivity) context;
        this.status = status;
        this.seatPosition = seatPosition;
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        rootView = View.inflate(context, R.layout.popup_view_mic_vs, null);
        rightIcon = rootView.findViewById(R.id.rightIcon);
        leftIcon  = rootView.findViewById(R.id.leftIcon);
        rightIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(this);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable, so only the inflated layout is drawn.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The right button's label depends on status; any value other than 1 gets the second
        // label.
        if (status == 1) {
            rightIcon.setText("锁麦");
        } else {
            rightIcon.setText("解麦");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftIcon) {
            RoomMembersDialog roomMembersDialog = new RoomMembersDialog(seatPosition);
            roomMembersDialog.show(fragmentActivity.getSupportFragmentManager(), MicPopupWindow.class.getName());
            dismiss();
        } else if (id == R.id.rightIcon) { //锁麦/解麦
            // The current user's id is read at click time and sent with the seat command.
            String uid = LoginManager.getInstance().getVoiceUserInfo().getId();
            if (status == 1) {
                VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_CLOSE_SEAT, seatPosition, uid);
            } else if (status == 2) {
                VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_OPEN_SEAT, seatPosition, uid);
            }
            dismiss();
        }
    }
}
