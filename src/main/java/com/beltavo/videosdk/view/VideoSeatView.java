/*
 * Shows the room's mic seats in a horizontal RecyclerView whose adapter reads seatList directly,
 * so setData and setItemData change what the adapter shows. A styled attribute chooses landscape
 * mode, which lists only occupied seats and sends every seat or invite tap through
 * VideoSeatInterface to switch to portrait first. In portrait mode a seat tap depends on the
 * user's role and the seat status: it shows a user dialog, an invite dialog, a "seat locked"
 * message or an up-seat command. The view registers with VoiceEventBus when built and unregisters
 * on detach. The all-mute button posts all_mute_audio, which comes back to onEventMessage to
 * refresh the button icon.
 */
package com.beltavo.videosdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.beltavo.videosdk.adapter.VideoSeatGridAdapter;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.utils.ClickUtil;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomActivity;
import com.beltavo.voicesdk.dialog.CallFriendsDialog;
import com.beltavo.voicesdk.dialog.HeadClickDialog;
import com.beltavo.voicesdk.dialog.InviteUpSeatDialog;
import com.beltavo.voicesdk.view.RankingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频麦位列表控件
 */
public class VideoSeatView extends FrameLayout implements View.OnClickListener {
    //全屏坐席与小屏坐席的展示效果是不一样的,通过这个变量来区分
    private boolean isLandSeat;

    /**
     * Both context fields are the same object; the cast to FragmentActivity requires a
     * FragmentActivity host, whose fragment manager shows the dialogs.
     */
    private Context mContext;
    private FragmentActivity fragmentActivity;
    /**
     * Optional host hook; in landscape mode seat taps do nothing while it is unset.
     */
    private VideoSeatInterface videoSeatInterface;

    //麦位List
    private List<MicListInfo.MicDataListBean> seatList = new ArrayList<>();
    //麦位列表适配器
    private VideoSeatGridAdapter mSeatAdapter;
    private ImageView allMute;
    private RecyclerView rvMicControl;
    private ImageView invite;

    public VideoSeatView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VideoSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Registered during construction, so the view receives events before it is attached.
        VoiceEventBus.register(this);
        fragmentActivity = (FragmentActivity) context;
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_gridview_vs, null);
        //麦位列表
        rvMicControl = (RecyclerView) view.findViewById(R.id.vv_seatRecyclerView);
        invite = view.findViewById(R.id.vv_invite);
        allMute = view.findViewById(R.id.vv_allMute);
        invite.setOnClickListener(this);
        allMute.setOnClickListener(this);

        // Loads the invite icon by key through the configured image engine, with a local image as
        // the fallback.
        VoiceConfig.getInstance().getImageLoadEngine().load(getContext(), IconHelper.getIconUrlByKey("invite"), invite, R.mipmap.voice_live_seat_normal_vs);
        // Must be read before the adapter is created, because the adapter takes isLandSeat once at
        // construction; with no attributes the mode stays portrait.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VideoSeatView);
            isLandSeat = typedArray.getBoolean(R.styleable.VideoSeatView_vs_is_land_seat, false);
        }
        //配置底部麦位列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMicControl.setLayoutManager(linearLayoutManager);
        // The adapter is given seatList itself, so the field must be changed in place and never
        // reassigned.
        mSeatAdapter = new VideoSeatGridAdapter(seatList, isLandSeat);
        rvMicControl.setAdapter(mSeatAdapter);
        mSeatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are dropped whenever ClickUtil.hasExecute() returns false.
                if (!ClickUtil.hasExecute()) return;
                // position indexes seatList, which is filtered in landscape mode, so there it is
                // not the seat number.
                MicListInfo.MicDataListBean seatBean = seatList.get(position);
                // In both role branches status 0 is a locked seat, 1 an occupied seat and anything
                // else an empty seat.
                int seatStatus = seatBean.getMicLocationStatus();
                String uid = seatBean.getId();
                if (isLandSeat) {//全屏模式下操作麦位
                    if (videoSeatInterface != null) {
                        videoSeatInterface.portraitScreen();
                        //弹出用户信息
                        showClickHead(uid, position);
                    }
                } else {//小屏模式下操作麦位
                    // Owners and managers get InviteUpSeatDialog mode 2 on a locked seat and mode
                    // 1 on an empty seat.
                    if (VoiceRoomManage.getInstance().isHouseOwner() || VoiceRoomManage.getInstance().isManager()) {//管理员/房主
                        if (seatStatus == 0) {
                            new InviteUpSeatDialog(2, position).show(fragmentActivity.getSupportFragmentManager(), "SeatView");
                        } else if (seatStatus == 1) {
                            showClickHead(uid, position);
                        } else {
                            new InviteUpSeatDialog(1, position).show(fragmentActivity.getSupportFragmentManager(), "SeatView");
                        }
                    } else {//游客或者普通用户
                        if (seatStatus == 0) {//麦位已锁
                            ToastUtils.toastS("麦位已锁");
                        } else if (seatStatus == 1) {//麦位上有人，弹窗显示用户信息
                            showClickHead(uid, position);
                        } else {//空麦位，自己上麦
                            //是否游客登录
                            if (LoginManager.getInstance().isGuestAndLogin(mContext)) return;
                            String currentUserId = LoginManager.getInstance().getVoiceUserInfo().getId();
                            // A new dialog is shown for each up-seat request and closed on success
                            // or error; exceptions from dismiss are swallowed.
                            LoadingDialog loadingDialog = new LoadingDialog();
                            loadingDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "sendCmd");
                            //3：上麦指令
                            VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_UP_SEAT, position, currentUserId, new OnDataListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                    try {
                                        loadingDialog.dismiss();
                                    } catch (Exception ignored) {
                                    }
                                }

                                @Override
                                public void onError(ApiHttpException exception) {
                                    try {
                                        loadingDialog.dismiss();
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        //全体静音按钮状态
        showAllMuteUI();
        // Inflated without a parent, so the child is added with FrameLayout default params rather
        // than its XML root params.
        addView(view);
    }

    /**
     * 显示用户信息弹窗
     *
     * @param uid
     */
    private void showClickHead(String uid, int position) {
        // Opens the profile dialog for the uid; position is not used.
        new HeadClickDialog(uid).show(fragmentActivity.getSupportFragmentManager(), VoiceRoomActivity.class.getName());
    }

    /**
     * 设置麦位列表
     *
     * @param list
     */
    public void setData(List<MicListInfo.MicDataListBean> list) {
        // Clears and refills the shared list. In landscape only status 1 seats are kept: statuses
        // [1, 2, 1, 0] give two items.
        seatList.clear();
        if (isLandSeat) {//全屏
            for (MicListInfo.MicDataListBean bean : list) {
                if (bean.getMicLocationStatus() == 1) {
                    seatList.add(bean);
                }
            }
        } else {
            seatList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 加载一条信息
     *
     * @param bean
     * @param position
     */
    public void setItemData(MicListInfo.MicDataListBean bean, int position) {
        // Replaces an item without refreshing the list, so the caller must follow with
        // notifyItemChanged; an index outside the list throws.
        seatList.set(position, bean);
    }

    /**
     * 更新数据
     */
    public void notifyDataSetChanged() {
        mSeatAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新指定位置的麦位数据
     *
     * @param position
     */
    public void notifyItemChanged(int position) {
        mSeatAdapter.notifyItemChanged(position);
    }

    public void notifyItemChangedByUid(String currentUserId, boolean showAnimation) {
        // Finds the seat by a bean built from the uid; a negative result means no match, and a
        // match is refreshed only when showAnimation is true, with the payload "show animation".
        int position = ListUtils.getPosition(mSeatAdapter.getData(), new MicListInfo.MicDataListBean(currentUserId));
        if (position >= 0) {
            if (showAnimation) {
                mSeatAdapter.notifyItemChanged(position, "show animation");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vv_allMute) {//全体静音
            // Mutes all remote audio, then posts the event that seat views, and this view's own
            // subscriber, use to refresh.
            VoiceRoomManage.getInstance().setAllRemoteMute();
            //用于更新麦位UI
            VoiceEventBus.post(new MessageEvent(MessageEvent.all_mute_audio));
        } else if (id == R.id.vv_invite) {//邀请好友
            //如果是全屏模式，则切换到小屏模式
            if (isLandSeat && videoSeatInterface != null) videoSeatInterface.portraitScreen();
            //显示邀请好友弹窗
            new CallFriendsDialog().show(fragmentActivity.getSupportFragmentManager(), RankingView.class.getName());
        }
    }

    /**
     * 显示全体静音
     */
    private void showAllMuteUI() {
        // The icon follows the manager's all-mute flag; this runs once at start and again on each
        // all_mute_audio event.
        if (VoiceRoomManage.getInstance().isAllMute()) {
            allMute.setImageResource(R.mipmap.live_voice_normal_mute_vs);
        } else {
            allMute.setImageResource(R.mipmap.live_voice_normal_vs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }

    /**
     * Delivered on the main thread, so it can change the ImageView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        int eventType = event.getEventType();
        if (eventType == MessageEvent.all_mute_audio) {//麦位上 静音/取消静音 更新
            showAllMuteUI();
        }
    }

    public void setVideoSeatInterface(VideoSeatInterface videoSeatInterface) {
        this.videoSeatInterface = videoSeatInterface;
    }

    /**
     * 全屏模式下点击麦位区域或者邀请按钮，需要切换到小屏模式显示麦位视图
     */
    interface VideoSeatInterface {
        //全屏模式下的麦位区域被点击
        void portraitScreen();

        //显示底部静音按钮
        void showMuteBtn();
    }
}
