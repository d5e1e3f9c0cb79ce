/*
 * A bottom-sheet dialog for sending gifts in a voice room. It loads the gift list from the server
 * and splits it into pages of up to eight gifts, shown as four-column grids inside a ViewPager
 * with a row of page indicators. The user picks a gift, a count and a recipient; the selection
 * lives on the GiftInfo objects themselves, and currentCount is pushed into every page's adapter.
 * A send calls the API, and on success posts a chat message locally, broadcasts it as JSON through
 * RtmManager and closes the dialog. Three subscriptions (gift list, coin refresh, send) are each
 * cancelled before a new request and all cancelled in onDestroyView.
 */
package com.beltavo.voicesdk.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.CallbackManager;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.GiftInfo;
import com.beltavo.voicebase.model.GiftListResp;
import com.beltavo.voicebase.model.GiftMessage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.CircleImageView;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.GiftListAdapter;
import com.beltavo.voicesdk.adapter.GiftPointAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GiftDialog extends BaseDialogFragment{

    private LinearLayout mDgvLayoutSelectUser;
    private TextView mDgvTvGive;
    private CircleImageView mDgvIvUserIcon;
    private TextView mDgvIvUserName;
    private ViewPager mDgvGiftVp;
    private RecyclerView mDgvPointRlv;
    private TextView mDgvTvAmount;
    private FrameLayout mDgvBtSelectCount;
    private TextView mDgvTvGiftCount;
    private FrameLayout mDgvBtSendGift;
    /**
     * Number of gifts to send, starting at 1. It is changed by the count popup or by tapping the
     * already selected gift again, and is never reset when a different gift is chosen.
     */
    private int currentCount = 1;
    private Subscription subscribe;
    /**
     * Whether the count came from custom input in the popup. It is handed back to the popup on the
     * next open so the popup can restore its state.
     */
    private boolean isCustom= false;
    /**
     * One inner list per ViewPager page, each at most eight gifts. Pages made with subList are
     * views over the server's list, not copies.
     */
    private List<List<GiftInfo>> datas = new ArrayList<>();
    private Subscription sendGiftSubscribe;
    private GiftPointAdapter pointAdapter;
    /**
     * Gift recipient; null means nobody is chosen, which sendGift rejects.
     */
    private MicListInfo.MicDataListBean micDataListBean;
    private Subscription freshCoinSubscribe;
    /**
     * Last tapped gift, used to detect a repeated tap on the same item.
     */
    private GiftInfo preItem;

    public GiftDialog() {
    }

    /**
     * Presets the recipient, but defSelectUser replaces it with the room owner whenever the owner
     * branch applies.
     */
    public GiftDialog(MicListInfo.MicDataListBean micSelecteDataBean) {
        this.micDataListBean = micSelecteDataBean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_gift_vs;
    }

    @Override
    protected void initView(View view) {
        mDgvLayoutSelectUser = view.findViewById(R.id.dgv_layout_select_user);
        mDgvTvGive = view.findViewById(R.id.dgv_tv_give);
        mDgvIvUserIcon = view.findViewById(R.id.dgv_iv_user_icon);
        mDgvIvUserName = view.findViewById(R.id.dgv_iv_user_name);
        mDgvGiftVp = view.findViewById(R.id.dgv_gift_vp);
        mDgvPointRlv = view.findViewById(R.id.dgv_point_rlv);
        mDgvTvAmount = view.findViewById(R.id.dgv_tv_amount);
        mDgvBtSelectCount = view.findViewById(R.id.dgv_bt_select_count);
        mDgvTvGiftCount = view.findViewById(R.id.dgv_tv_gift_count);
        mDgvBtSendGift = view.findViewById(R.id.dgv_bt_send_gift);
        // Horizontal row of page-indicator dots under the gift pager.
        mDgvPointRlv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        defSelectUser();
    }

    /**
     * Picks a default recipient. If room info has an owner and micStatus is not 1, the owner
     * always becomes the recipient. Otherwise a preset recipient is kept, or the first mic seat is
     * used when there is none. Example: micStatus 1, no preset and two mic seats gives seat 0.
     */
    private void defSelectUser() {
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if(roomInfo != null && roomInfo.getHomeOwner() != null && roomInfo.getMicStatus() != 1){
            VoiceUserInfo homeOwner = roomInfo.getHomeOwner();
            micDataListBean = new MicListInfo.MicDataListBean();
            micDataListBean.setId(homeOwner.getId());
            micDataListBean.setUserName(homeOwner.getUserName());
            micDataListBean.setAvatar(homeOwner.getAvatar());
        }else {
            List<MicListInfo.MicDataListBean> micList = VoiceRoomManage.getInstance().getMicList();
            if(!ListUtils.isEmpty(micList) && micDataListBean == null){
                micDataListBean = micList.get(0);
            }
        }
        updateSelectUserUI();
    }

    @Override
    protected void initData() {
        mDgvGiftVp.setAdapter(viewPagerAdapter);
        // Starts with no data; loadSuccess fills in one indicator per page.
        pointAdapter = new GiftPointAdapter(null);
        mDgvPointRlv.setAdapter(pointAdapter);
        loadData();
    }

    /**
     * The loading dialog is dismissed on both the error and the success path, so it cannot stay on
     * screen after the request ends.
     */
    private void loadData() {
        showLoadingDialog();
        if(subscribe != null){
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl().getGiftList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<GiftListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(GiftListResp giftListResp) {
                        dismissLoadingDialog();
                        loadSuccess(giftListResp);
                    }
                });
    }

    /**
     * Repeats the gift-list request only to read the user's coin balance; the pages are left
     * alone. It runs on every onResume, for example after coming back from the coin exchange
     * screen.
     */
    private void freshCoin() {
        if(freshCoinSubscribe != null){
            freshCoinSubscribe.unsubscribe();
        }
        freshCoinSubscribe = HttpRequest.getApiImpl().getGiftList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<GiftListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(GiftListResp giftListResp) {
                        freshCoin(giftListResp);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        freshCoin();
    }

    private void freshCoin(GiftListResp giftListResp) {
        mDgvTvAmount.setText(String.valueOf(giftListResp.getUserCoin()));
    }

    /**
     * An empty gift list returns early, leaving no pages and an empty indicator. A single page
     * hides the indicator with INVISIBLE, which keeps its space in the layout.
     */
    private void loadSuccess(GiftListResp giftListResp) {
        if(ListUtils.isEmpty(giftListResp.getGiftList())){
            return;
        }
        processData(giftListResp.getGiftList());
        List<Integer> points = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            points.add(i);
        }
        if(points.size() <= 1){
            mDgvPointRlv.setVisibility(View.INVISIBLE);
        }else {
            mDgvPointRlv.setVisibility(View.VISIBLE);
        }
        pointAdapter.setNewData(points);
        viewPagerAdapter.notifyDataSetChanged();
        // Keeping every page attached lets notifyAllRlv, which walks the ViewPager's children,
        // reach all pages and not only the ones near the current page.
        mDgvGiftVp.setOffscreenPageLimit(datas.size());
        // The height is read inside post so that a layout pass has already measured the pager;
        // read directly, it could still be zero.
        mDgvGiftVp.post(()->{
            viewPagerHeight = mDgvGiftVp.getMeasuredHeight();
            updateLayout();
        });
        mDgvTvAmount.setText(String.valueOf(giftListResp.getUserCoin()));
    }

    /**
     * Splits the list into chunks of eight. Example: 19 gifts gives page = 2, then sublists [0,8)
     * and [8,16), and since 19 > 16 a third sublist [16,19). With 16 gifts the remainder check
     * fails, so there are exactly two pages. With eight or fewer gifts the whole list is one page.
     */
    private void processData(List<GiftInfo> giftList) {
        if(giftList.size() > 8){
            int page = giftList.size() / 8;
            for (int i = 0; i < page; i++) {
                datas.add(giftList.subList(i*8,8+i*8));
            }
            if(giftList.size() > page*8){
                datas.add(giftList.subList(page*8,giftList.size()));
            }
        }else {
            datas.add(giftList);
        }
    }

    /**
     * Builds each page as a new four-column RecyclerView bound to its chunk of datas. The page
     * count follows datas.size().
     */
    PagerAdapter viewPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView rlv = new RecyclerView(container.getContext());
            rlv.setMinimumHeight(SizeUtils.dp2px(200));
            rlv.setNestedScrollingEnabled(false);
            rlv.setLayoutManager(new GridLayoutManager(container.getContext(),4));
            GiftListAdapter adapter = new GiftListAdapter(datas.get(position));
            rlv.setAdapter(adapter);
            rlv.setPadding(SizeUtils.dp2px(4),0,SizeUtils.dp2px(4),0);
            // Clears the select flag on every gift on every page before selecting the tapped one,
            // so at most one gift is selected, which getSelectGift relies on. Tapping the same
            // gift again raises the count, for example from 1 to 2.
            adapter.setOnItemClickListener((adapter1, view1, i) -> {
                for (List<GiftInfo> datum : datas) {
                    for (GiftInfo giftInfo : datum) {
                        giftInfo.setSelect(false);
                    }
                }
                GiftInfo giftInfo = adapter.getItem(i);
                giftInfo.setSelect(true);
                if(giftInfo.equals(preItem)){
                    currentCount++;
                    updateGiftCountUI();
                }
                preItem = giftInfo;
                notifyAllRlv();
            });
            // Pages wrap their content height, with the 200dp minimum set above.
            container.addView(rlv, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            return rlv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Casts every ViewPager child to RecyclerView and GiftListAdapter. This depends on the pager
     * holding only views created by instantiateItem.
     */
    private void notifyAllRlv() {
        for (int i = 0; i < mDgvGiftVp.getChildCount(); i++) {
            RecyclerView rlv = (RecyclerView) mDgvGiftVp.getChildAt(i);
            GiftListAdapter adapter = (GiftListAdapter) rlv.getAdapter();
            adapter.setSelectCount(currentCount);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        mDgvGiftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted indicator dot in step with the visible page.
                pointAdapter.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mDgvBtSelectCount.setOnClickListener(v -> showCountPopWindow());
        mDgvBtSendGift.setOnClickListener(v -> sendGift());
        // The recipient picker opens only when micStatus is 1 or room info is missing; otherwise
        // the recipient stays the owner chosen in defSelectUser.
        mDgvLayoutSelectUser.setOnClickListener(v -> {
            VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
            if(roomInfo != null){
                if(roomInfo.getMicStatus() != 1){
                    return;
                }
            }
            showSelectGiveUserDIalog();
        });
        mDgvTvAmount.setOnClickListener(v -> {
            CallbackManager.getInstance().callExchangeCoin(getContext());
        });
    }

    private void showSelectGiveUserDIalog() {
        SelectGiveUserDialog dialog = new SelectGiveUserDialog();
        dialog.setOnSelectGiveUserListener(data -> {
            micDataListBean = data;
            updateSelectUserUI();
        });
        dialog.show(getChildFragmentManager(),"gift");
    }

    /**
     * With no recipient, the "give" label and avatar are hidden and a prompt text is shown instead
     * of a user name.
     */
    private void updateSelectUserUI() {
        if(micDataListBean == null){
            mDgvTvGive.setVisibility(View.GONE);
            mDgvIvUserIcon.setVisibility(View.GONE);
            mDgvIvUserName.setText("选择要赠送的人");
        }else {
            mDgvTvGive.setVisibility(View.VISIBLE);
            mDgvIvUserIcon.setVisibility(View.VISIBLE);
            VoiceConfig.getInstance().getImageLoadEngine().load(getContext(),micDataListBean.getAvatar(),mDgvIvUserIcon,R.mipmap.voice_sdk_def_icon);
            mDgvIvUserName.setText(micDataListBean.getUserName());
        }
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        // The arrow appears only when micStatus is 1, the case where the click handler opens the
        // picker. When room info is null the drawable is left unchanged.
        if(roomInfo != null){
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.voice_sdk_black_right_arrow_vs);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds come from
            // the drawable's intrinsic minimum size.
            drawable.setBounds(0,0,  drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mDgvIvUserName.setCompoundDrawables(null,null,roomInfo.getMicStatus() == 1 ? drawable : null,null);
        }
    }

    private void showCountPopWindow() {
        // The popup gets the current count and custom flag; its callback stores both and pushes
        // the new count to every page.
        SelectGiftCountPopWindow selectGiftCountPopWindow = new SelectGiftCountPopWindow(getContext(),currentCount,isCustom);
        selectGiftCountPopWindow.setOnSelectCountListener((data,isCustom)->{
            this.isCustom = isCustom;
            this.currentCount = data;
            updateGiftCountUI();
            notifyAllRlv();
        });
        selectGiftCountPopWindow.showTop(mDgvBtSelectCount);
    }

    private void updateGiftCountUI() {
        mDgvTvGiftCount.setText(String.valueOf(currentCount));
    }

    /**
     * Checks run in this order: a selected gift, then a recipient (opening the picker if missing),
     * then room info; only after all three does the request start. The recipient id is sent as a
     * string.
     */
    private void sendGift() {
        GiftInfo selectGift = getSelectGift();
        if(selectGift == null){
            ToastUtils.toastS("请选择要发送的礼物！");
            return;
        }
        if(micDataListBean == null){
            ToastUtils.toastS("请选择要赠送的人！");
            showSelectGiveUserDIalog();
            return;
        }
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        if(roomInfo == null){
            ToastUtils.toastS("房间信息未获取到");
            return;
        }
        showLoadingDialog();
        if(sendGiftSubscribe != null){
            sendGiftSubscribe.unsubscribe();
        }
        sendGiftSubscribe = HttpRequest.getApiImpl().sendGift(selectGift.getGiftId(),currentCount,String.valueOf(micDataListBean.getId()),roomInfo.getId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<GiftListResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                        // The "coin not enough" error code, after the toast, also offers a top-up
                        // through the exchange callback.
                        if("user_coin_not_enough".equals(e.getErrorCode())){
                            showExchangeDialog();
                        }
                    }

                    @Override
                    public void onNext(GiftListResp giftListResp) {
                        dismissLoadingDialog();
                        ToastUtils.toastS("赠送成功");
                        sendMessage(selectGift);
                        dismiss();
                        LoginManager.getInstance().updateUserInfo();
                    }
                });
    }

    private void showExchangeDialog() {
        new DefHintDialog.DefHintBuilder()
                .content("账户余额不足，请立即充值！")
                .leftButtonText("算了")
                .rightButtonText("立即充值")
                .onRightButtonClickListener(dialog -> {
                    CallbackManager.getInstance().callExchangeCoin(getContext());
                    return false;
                }).build().show(getChildFragmentManager(), "Exchange");
    }

    /**
     * Copies the gift's name, icon, id, amount (as price) and effect flag (1 with effects, 0
     * without) into the message model. The recipient comes from micDataListBean and the count from
     * currentCount.
     */
    private void sendMessage(GiftInfo item) {
        TextMessage textMessage = new TextMessage();
        GiftMessage giftMessage = new GiftMessage();
        GiftMessage.GiftInfo giftItem = new GiftMessage.GiftInfo();
        giftItem.setGiftName(item.getGiftName());
        giftItem.setGiftIcon(item.getGiftIcon());
        giftItem.setGiftId(item.getGiftId());
        giftItem.setGiftPrice(item.getAmount());
        giftItem.setGiftCategory(item.isEffects() ? 1 : 0);
        giftItem.setSvga(item.getSvga());
        giftMessage.setGiftItem(giftItem);
        VoiceUserInfo receiver = new VoiceUserInfo();
        receiver.setUserName(micDataListBean.getUserName());
        receiver.setAvatar(micDataListBean.getAvatar());
        receiver.setId(micDataListBean.getId());
        giftMessage.setReceiver(receiver);
        giftMessage.setGiftNum(currentCount);
        textMessage.setGiftModel(giftMessage);
        VoiceUserInfo voiceUserInfo = LoginManager.getInstance().getVoiceUserInfo();
        VoiceRoomResp roomInfo = VoiceRoomManage.getInstance().getRoomInfo();
        // Sets the room role on the object LoginManager returns, so the message shows the sender's
        // role in this room.
        voiceUserInfo.setRole(roomInfo.getRole());
        textMessage.setUserInfo(voiceUserInfo);
        textMessage.setMessageType(ChatMessage.send_gift_text);
        // The event adds the gift message to the local chat list; the same content is then wrapped
        // in a ChatMessage, serialized with Gson and sent over RTM to the other room members.
        VoiceEventBus.post(new MessageEvent(MessageEvent.room_add_message_to_list,textMessage));
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setContent(textMessage);
        chatMessage.setMessageType(ChatMessage.send_gift_text);
        String chatMessageJson = new Gson().toJson(chatMessage);
        LogUtils.i("send gift message > "+chatMessageJson);
        RtmManager.getInstance().sendMessage(chatMessageJson, null);
    }

    /**
     * Returns the first gift whose select flag is set, or null when none is set, including before
     * the list loads.
     */
    private GiftInfo getSelectGift() {
        for (List<GiftInfo> datum : datas) {
            for (GiftInfo giftInfo : datum) {
                if(giftInfo.isSelect()){
                    return giftInfo;
                }
            }
        }
        return null;
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    /**
     * Before the pager is measured, it returns WRAP_CONTENT. Afterwards it returns the decor view
     * height if that already exceeds the pager height, otherwise the sum. Example: pager 600 and
     * decor 500 gives 1100; decor 900 gives 900.
     */
    @Override
    protected int setDialogHeight() {
        if(viewPagerHeight == 0){
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int measuredHeight = getDialog().getWindow().getDecorView().getMeasuredHeight();
        if(measuredHeight > viewPagerHeight){
            return measuredHeight;
        }
        return viewPagerHeight+measuredHeight;
    }

    /**
     * Measured pager height in pixels, set in loadSuccess's post callback; it stays 0 until the
     * gift list has loaded.
     */
    private int viewPagerHeight;

    /**
     * Cancels all outstanding requests so their callbacks do not touch views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(subscribe != null){
            subscribe.unsubscribe();
        }
        if(sendGiftSubscribe != null){
            sendGiftSubscribe.unsubscribe();
        }
        if(freshCoinSubscribe != null){
            freshCoinSubscribe.unsubscribe();
        }
    }
}
