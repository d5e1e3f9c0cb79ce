/*
 * Builds a bottom sheet for one seat from a status and a seat position passed to the constructor.
 * Status 1 offers locking the seat, plus a take-seat row for a manager whom isSeat reports as not
 * seated. Any other status shows the unlock label and hides the take-seat rows. Each action either
 * sends a room command under a loading dialog or opens the member list for this seat, then closes
 * the sheet.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicesdk.R;

public class InviteUpSeatDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView up_seat, invite_up_seat, mCancel;
    private TextView closeSeat;
    private int seatPosition;
    /**
     * 1 sends the lock command and 2 the unlock command; any other value shows the unlock label,
     * but its button sends nothing.
     */
    private int status;
    private LinearLayout up_seat_ll, pullUpSeat;

    public InviteUpSeatDialog(int status, int seatPosition) {
        this.status = status;
        this.seatPosition = seatPosition;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_invite_up_seat_vs;
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    protected void initView(View view) {
        up_seat = view.findViewById(R.id.up_seat);
        invite_up_seat = view.findViewById(R.id.invite_up_seat);
        pullUpSeat = view.findViewById(R.id.pullUpSeat);
        closeSeat = view.findViewById(R.id.closeSeat);
        mCancel = view.findViewById(R.id.blackCancel);
        up_seat_ll = view.findViewById(R.id.up_seat_ll);

        up_seat.setOnClickListener(this);
        invite_up_seat.setOnClickListener(this);
        closeSeat.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // In status 1, the take-seat row is only ever made visible here and never hidden, so
        // otherwise its layout default applies.
        if (status == 1) {
            closeSeat.setText("锁麦");
            if (VoiceRoomManage.getInstance().isManager() &&
                    !VoiceRoomManage.getInstance().isSeat(LoginManager.getInstance().getVoiceUserInfo().getId())) {
                up_seat_ll.setVisibility(View.VISIBLE);
            }
        } else {
            closeSeat.setText("解麦");
            pullUpSeat.setVisibility(View.GONE);
            up_seat_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every command carries the current user's id, including lock and unlock.
        String userId = LoginManager.getInstance().getVoiceUserInfo().getId();
        if (id == R.id.up_seat) {
            sendCmd(RoomCmd.CMD_UP_SEAT, seatPosition, userId);
            dismiss();
        } else if (id == R.id.invite_up_seat) {
            // Passes this seat's position on to the member list dialog before closing the sheet.
            RoomMembersDialog roomMembersDialog = new RoomMembersDialog(seatPosition);
            roomMembersDialog.show(getActivity().getSupportFragmentManager(), RoomMembersDialog.class.getName());
            dismiss();
        } else if (id == R.id.closeSeat) {
            if (status == 1) {
                sendCmd(RoomCmd.CMD_CLOSE_SEAT, seatPosition, userId);
            } else if (status == 2) {
                sendCmd(RoomCmd.CMD_OPEN_SEAT, seatPosition, userId);
            }
            dismiss();
        } else if (id == R.id.blackCancel) {
            dismiss();
        }
    }

    /**
     * The loading dialog goes on the activity's fragment manager so it outlives this sheet, which
     * is dismissed right after sendCmd. Both callbacks close it and swallow any exception dismiss
     * throws.
     */
    private void sendCmd(int cmd, int position, String userId) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(getActivity().getSupportFragmentManager(), "sendCmd");
        VoiceRoomManage.getInstance().sendCmd(cmd, position, userId, new OnDataListener() {
            @Override
            public void onSuccess(Object model) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ApiHttpException e) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e2) {

                }
            }
        });

    }
}
