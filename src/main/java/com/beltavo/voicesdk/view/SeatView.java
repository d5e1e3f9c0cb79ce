/*
 * Shows the room's mic seats in a four-column grid backed by seatList, which SeatGridAdapter draws
 * from directly. A tap reads the seat's lock status and occupant from VoiceRoomManage's mic list
 * at the same position, then branches on whether the user is owner or manager. Owners and managers
 * get an InviteUpSeatDialog or the occupant's HeadClickDialog. Other users get a locked-seat
 * toast, the HeadClickDialog, or a take-seat command sent with a loading dialog. setData and
 * setItemData change the data without refreshing the adapter, so callers must follow them with one
 * of the notify methods.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.utils.ClickUtil;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomActivity;
import com.beltavo.voicesdk.adapter.SeatGridAdapter;
import com.beltavo.voicesdk.dialog.HeadClickDialog;
import com.beltavo.voicesdk.dialog.InviteUpSeatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础房间麦位
 */
public class SeatView extends FrameLayout {

    /**
     * Shared with SeatGridAdapter, so it is only mutated in place.
     */
    private List<MicListInfo.MicDataListBean> seatList = new ArrayList<>();
    private RecyclerView rvMicControl;
    private SeatGridAdapter mSeatAdapter;
    private Context mContext;
    private FragmentActivity fragmentActivity;

    public SeatView(Context context) {
        super(context);
        init(context);
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        fragmentActivity = (FragmentActivity) context;
        // Inflated with a null root, so the layout root's own width and height attributes are
        // dropped; the addView at the end gives it FrameLayout's default match_parent parameters.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_gridview_vs, null);
        rvMicControl = inflate.findViewById(R.id.rv_grid);
        rvMicControl.setLayoutManager(new GridLayoutManager(context, 4));
        mSeatAdapter = new SeatGridAdapter(seatList);
        rvMicControl.setAdapter(mSeatAdapter);
        mSeatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                // When ClickUtil.hasExecute() returns false the tap is dropped.
                if (!ClickUtil.hasExecute()) {
                    return;
                }

                // Seat data is read from VoiceRoomManage rather than seatList, so both lists must
                // keep the same order for the tapped seat to match.
                MicListInfo.MicDataListBean listBean = VoiceRoomManage.getInstance().getMicList().get(position);
                int lockStatus = listBean.getMicLocationStatus();
                String uid = listBean.getId();
                if (VoiceRoomManage.getInstance().isHouseOwner() || VoiceRoomManage.getInstance().isManager()) {
                    // 房主或管理员点击麦位
                    if (lockStatus == 0) {
                        // Status 0 opens the dialog in mode 2, status 1 shows the occupant's
                        // profile, and any other status opens it in mode 1.
                        InviteUpSeatDialog inviteUpSeatDialog = new InviteUpSeatDialog(2, position);
                        inviteUpSeatDialog.show(fragmentActivity.getSupportFragmentManager(), "SeatView");
                    } else if (lockStatus == 1) {
                        showClickHead(uid, position);
                    } else {
                        InviteUpSeatDialog inviteUpSeatDialog = new InviteUpSeatDialog(1, position);
                        inviteUpSeatDialog.show(fragmentActivity.getSupportFragmentManager(), "SeatView");
                    }
                } else {
                    // 普通用户，点击麦位
                    if (lockStatus == 0) {
                        // For ordinary users, status 0 is reported as a locked seat and nothing is
                        // sent.
                        ToastUtils.toastS("麦位已锁");
                    } else if (lockStatus == 1) {
                        showClickHead(uid, position);
                    } else {
                        // Guests get no take-seat request; the method returns once isGuestAndLogin
                        // is true.
                        boolean guestAndLogin = LoginManager.getInstance().isGuestAndLogin(mContext);
                        if (guestAndLogin) {
                            return;
                        }
                        String userId = LoginManager.getInstance().getVoiceUserInfo().getId();
                        // The loading dialog is shown before the command and dismissed in both
                        // callbacks, so it covers the whole request.
                        LoadingDialog dialog = new LoadingDialog();
                        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "sendCmd");
                        // Asks to put the current user on the tapped seat, passing the adapter
                        // position as the seat index.
                        VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_UP_SEAT, position, userId, new OnDataListener() {
                            @Override
                            public void onSuccess(Object data) {
                                try {
                                    // Exceptions from dismiss are ignored, such as the
                                    // IllegalStateException a DialogFragment throws after the
                                    // activity has saved its state.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onError(ApiHttpException e) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e2) {
                                }
                            }
                        });
                    }
                }
            }
        });
        addView(inflate);
    }

    private void showClickHead(String uid, int position) {
        new HeadClickDialog(uid).show(fragmentActivity.getSupportFragmentManager(), VoiceRoomActivity.class.getName());
    }


    /**
     * Replaces all seats without refreshing; call notifyDataSetChanged afterwards. A null list
     * throws from addAll.
     */
    public void setData(List<MicListInfo.MicDataListBean> list) {
        seatList.clear();
        seatList.addAll(list);

    }

    public void setItemData(MicListInfo.MicDataListBean listBean, int position) {
        // The position must already exist in seatList, otherwise set throws
        // IndexOutOfBoundsException; no refresh happens here.
        seatList.set(position, listBean);
    }

    public void notifyDataSetChanged() {
        mSeatAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新麦位
     *
     * @param position 麦位item
     */
    public void notifyItemChanged(int position) {
        mSeatAdapter.notifyItemChanged(position);
    }

    public void notifyItemChangedByUid(String uid, boolean isShowVolumeAnimation) {
        // The value from getPositionByUserId is shifted down by one to give an adapter index, so 3
        // maps to item 2 and any result of 0 or less is skipped.
        int position = VoiceRoomManage.getInstance().getPositionByUserId(uid) - 1;
        if (position >= 0) {
            if (isShowVolumeAnimation) {
                // Passes a payload so the adapter can do a partial rebind; with
                // isShowVolumeAnimation false the call does nothing.
                mSeatAdapter.notifyItemChanged(position, "show animation");
            }
        }
    }

}
