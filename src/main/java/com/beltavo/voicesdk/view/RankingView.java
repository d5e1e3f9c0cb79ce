/*
 * Shows a horizontal strip of avatars for the current voice room's online members, plus an invite
 * button and a mute-all button. Construction inflates the layout, decides button visibility from
 * an XML attribute, syncs the mute icon, builds the adapter and immediately starts one online-user
 * request whose records replace the strip's contents. Avatar taps open a HeadClickDialog for that
 * member, invite opens CallFriendsDialog, and the mute button toggles room-wide mute through
 * VoiceRoomManage. The context must be a FragmentActivity, because it is cast to one during setup
 * and used to show dialogs.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.model.RoomMemberResp;
import com.beltavo.voicebase.model.VoiceRoomRankInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.VoiceRoomActivity;
import com.beltavo.voicesdk.dialog.CallFriendsDialog;
import com.beltavo.voicesdk.dialog.HeadClickDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RankingView extends RelativeLayout implements View.OnClickListener {

    private ImageView mInvite, allMute;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private BaseQuickAdapter<VoiceRoomRankInfo, BaseViewHolder> mAdapter;
    /**
     * Backing list handed to the adapter itself, so it is always cleared and refilled in place;
     * replacing the reference would leave the adapter showing the old list.
     */
    private ArrayList<VoiceRoomRankInfo> mHeadList = new ArrayList<>();

    /**
     * Stays false when the view is built in code with no attributes, hiding both buttons; from XML
     * it defaults to true when the attribute is absent.
     */
    private boolean isShowInvite;  //是否显示邀请按钮
    private FragmentActivity fragmentActivity;

    public RankingView(Context context) {
        super(context);
        initView(context, null);
    }

    public RankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Throws ClassCastException for any context that is not a FragmentActivity.
        fragmentActivity = (FragmentActivity) context;
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below rely on.
        inflate(context, R.layout.view_ranking_vs, this);


        mInvite = findViewById(R.id.invite);
        allMute = findViewById(R.id.vv_allMute);
        mRecyclerView = findViewById(R.id.rankingRecyclerView);
        VoiceConfig.getInstance().getImageLoadEngine().load(getContext(), IconHelper.getIconUrlByKey("invite"), mInvite, R.mipmap.voice_live_seat_normal_vs);

        mInvite.setOnClickListener(this);
        allMute.setOnClickListener(this);

        if (attrs != null) {
            isShowInvite = getContext().obtainStyledAttributes(attrs, R.styleable.RankingView).getBoolean(R.styleable.RankingView_vv_invite_user, true);
        }
        if (isShowInvite) {
            mInvite.setVisibility(VISIBLE);
            allMute.setVisibility(VISIBLE);
        } else {
            mInvite.setVisibility(GONE);
            allMute.setVisibility(GONE);
        }
        // Runs even when the buttons are hidden, so the mute icon already matches the room state
        // if it is shown later.
        showAllMuteUI();
        initAdapter();
        // The request starts at construction, not on attach.
        loadData();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new BaseQuickAdapter<VoiceRoomRankInfo, BaseViewHolder>(R.layout.item_ranking_vs, mHeadList) {
            @Override
            protected void convert(BaseViewHolder helper, VoiceRoomRankInfo item) {
                ImageView headImg = helper.getView(R.id.headImg);
                ImageView managerImg = helper.getView(R.id.manager);
                // Only a value of 1 shows the badge; any other value hides it, which must be set
                // explicitly because recycled holders keep the previous item's visibility.
                if (item.getIsManager() == 1) {
                    managerImg.setVisibility(VISIBLE);
                } else {
                    managerImg.setVisibility(GONE);
                }
                ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
                imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("housingManagement"), managerImg, R.mipmap.voice_live_guanli_normal_vs);
                if (imageLoadEngine != null) {
                    imageLoadEngine.load(mContext, item.getAvatar(), headImg, R.mipmap.voice_sdk_def_icon);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mHeadList, the same list the adapter draws from, so the uid
                // matches the tapped avatar.
                String uid = String.valueOf(mHeadList.get(position).getUid());
                new HeadClickDialog(uid).show(fragmentActivity.getSupportFragmentManager(), VoiceRoomActivity.class.getName());
            }
        });
    }


    private boolean isIntercept;
    /**
     * While set to true, the whole strip swallows touches (see onInterceptTouchEvent).
     */
    public void setIntercept(boolean isIntercept){
        this.isIntercept = isIntercept;
    }

    /**
     * 是否拦截触摸事件
     *           本方法调用于 ViewGroup.dispatchTouchEvent(MotionEvent)中
     * 拦截：MotionEvent交由自己的 onTouch 事件进行处里。
     *      所以就不会把事件传递给它的子view了。
     * 不拦截：MotionEvent 不拦截当前 ViewGroup,继续把事件分发给子View。
     *
     * @param event the event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true keeps the RecyclerView and buttons from receiving any event; the events
        // go to this view's own onTouchEvent instead.
        if (isIntercept) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Replaces every entry with the given list and rebinds all items; a null list throws
     * NullPointerException from addAll.
     */
    public void notifyDataSetChanged(List<VoiceRoomRankInfo> list) {
        mHeadList.clear();
        mHeadList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite) {
            CallFriendsDialog friendsDialog = new CallFriendsDialog();
            friendsDialog.show(fragmentActivity.getSupportFragmentManager(), RankingView.class.getName());
        } else if (v.getId() == R.id.vv_allMute) {
            // The icon is redrawn by reading isAllMute again afterwards, so it shows whatever
            // state the manager holds after the toggle.
            VoiceRoomManage.getInstance().setAllRemoteMute();
            showAllMuteUI();
        }
    }

    private void showAllMuteUI() {
        // 禁麦
        if (VoiceRoomManage.getInstance().isAllMute()) {
            allMute.setImageResource(R.mipmap.live_voice_normal_mute_vs);
        } else {
            allMute.setImageResource(R.mipmap.live_voice_normal_vs);
        }
    }

    @Override
    protected void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        // Cancels the pending member request after the children are detached, so its callbacks no
        // longer touch this view.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }

    private void loadData() {
        // Cancels any earlier request first, so only the newest response can update the strip.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // The room id comes from VoiceRoomManage and the other arguments are fixed at 20 and 1, so
        // every call asks for the same slice.
        subscribe = HttpRequest.getApiImpl().getOnlineUserList(VoiceRoomManage.getInstance().getRoomId(), 20, 1)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<RoomMemberResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // On failure the message is toasted and the current avatars are left as
                        // they are.
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(RoomMemberResp resp) {
                        List<RoomMemberInfo> records = resp.getRecords();
                        List<VoiceRoomRankInfo> list = new ArrayList<>();
                        // An empty or null record list skips the refresh entirely, so the previous
                        // avatars stay visible rather than being cleared.
                        if (!ListUtils.isEmpty(records)) {
                            for (RoomMemberInfo memberInfo : records) {
                                VoiceRoomRankInfo info = new VoiceRoomRankInfo();
                                // Throws NumberFormatException if a member id is not a decimal
                                // number.
                                info.setUid(Long.parseLong(memberInfo.id));
                                info.setAvatar(memberInfo.avatar);
                                // manageStatus is copied unchanged, so a member with status 1 gets
                                // the manager badge in convert.
                                info.setIsManager(memberInfo.manageStatus);
                                list.add(info);
                            }
                            notifyDataSetChanged(list);
                        }
                    }

                });

    }


    /**
     * Holds the single in-flight online-user request, shared by loadData and
     * detachAllViewsFromParent.
     */
    private Subscription subscribe;
}
