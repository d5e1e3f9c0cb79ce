/*
 * Loads the current room's fans-level gifts from the network and shows them as ViewPager pages,
 * each a five-column grid of up to ten gifts. The user picks one gift and a quantity, then sends
 * it. All selection state is kept on the shared Gift objects in mDataList; each page adapter shows
 * a slice of those same objects, so every change marks the list and then refreshes all page
 * adapters. A quantity can also arrive as an EventBus message with id 116, which sets the count on
 * the selected gift. Sending posts EventBus messages 54 (carrying the gift) and 93, then clears
 * the selection. EventBus registration is tied to onCreate and onDestroy.
 */
package com.ixvodor.live.ui.roomgift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.CYJDialogUtil;
import com.ixvodor.live.dialog.PopWinGift;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.CustomPagerAdapter;
import com.ixvodor.live.ui.chatroom.Gift;
import com.ixvodor.live.ui.circle.publish.PublishingCircleActivity;
import com.ixvodor.live.ui.live.SendProjectActivity;
import com.ixvodor.live.ui.livechatroom.GiftAdapter;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.roomgift.modle.RoomGiftlist;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftFansFragment extends Fragment {
    private Context mContext;
    public LinearLayout rl_emoticon_2_v;
    private ViewPager vp_emoticon_2_v;
    private ImageView imageView;
    /**
     * Page indicator dots, one per pager page, rebuilt by CustomPagerGift and recoloured by
     * GuidePageChangeListener.
     */
    private ImageView[] imageViews;
    private ViewGroup group;
    private TextView tv_gift_total;
    private LinearLayout rl_send_gifts;
    private TextView tv_zs;
    private TextView clean_gift, exchange_diamonds, send_gifts;
    private PopWinGift mPopWinGift;
    /**
     * Quantity options handed to the quantity popup, filled from the server's send-number array on
     * each successful load.
     */
    ArrayList<String> lis = new ArrayList<>();
    /**
     * Default quantity text: starts as "1" and, after a load, holds the last entry of the
     * send-number array; it becomes the count of a freshly tapped gift and the badge text after a
     * reset, so it must parse as an int.
     */
    private String minZS = "1";
    private int giftTotal = 0;
    /**
     * The selected gift, the same object held in mDataList; while it is null, tapping send does
     * nothing.
     */
    private Gift sendGift = null;
    /**
     * Every gift in server order; each gift's giftPosition equals its index here, which is how a
     * tap on any page finds its entry.
     */
    private List<Gift> mDataList = new ArrayList<>();
    /**
     * One adapter per pager page, in page order; all are notified after any selection change
     * because the previously selected gift may sit on another page.
     */
    private List<GiftAdapter> mGiftAdapterLsit = new ArrayList<>();
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    private int from = 0;
    // 当前房间id
    private String roomId;

    public String getJoinFansTeamDiamond() {
        return joinFansTeamDiamond;
    }

    public void setJoinFansTeamDiamond(String joinFansTeamDiamond) {
        this.joinFansTeamDiamond = joinFansTeamDiamond;
    }

    public String joinFansTeamDiamond;

    public GiftFansFragment() {}

    /**
     * Also stores the room id in the arguments, which onCreate reads back.
     */
    public GiftFansFragment(String roomId) {
        this.roomId = roomId;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a page the system recreates loads the same room's gifts.
        roomId = getArguments().getString("roomId");
        // Paired with the unregister in onDestroy; onMessageEvent receives events on the main
        // thread.
        EventBus.getDefault().register(this);
        // The host activity, later cast to Activity and AppCompatActivity for the popup, inflater,
        // adapters and confirmation dialog.
        mContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_dialog_1, container, false);
        iniView(view);
        return view;
    }


    //弹出礼物数量选择窗口
    private void showPopWinGift() {
        // The popup is built only once and reused for later taps.
        if (mPopWinGift == null) {
            View.OnClickListener itemsOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Math.random();
                    if (v.getId() == R.id.layout_pdsp) {
                        Log.e("showPopWinShare", "layout_pdsp");
                        if (mPopWinGift != null) {
                            mPopWinGift.dismiss();
                        }
                    } else if (v.getId() == R.id.layout_fbqz) {
                        Log.e("showPopWinShare", "layout_fbqz");
                        Bundle bundle = new Bundle();
                        bundle.putInt("circle_id", 0);
                        bundle.putString("circle_name", null);
                        bundle.putInt("circle_from", 1);
                        IntentStart.starLogin(mContext, PublishingCircleActivity.class, bundle);
                        if (mPopWinGift != null) {
                            mPopWinGift.dismiss();
                        }
                    } else if (v.getId() == R.id.layout_fbtd) {
                        Log.e("showPopWinShare", "layout_fbtd");
                        IntentStart.star(mContext, SendProjectActivity.class);
                        if (mPopWinGift != null) {
                            mPopWinGift.dismiss();
                        }
                    }
                }
            };
            // The popup is given the quantity options loaded from the server.
            mPopWinGift = new PopWinGift((Activity) mContext, lis, 2);
            //监听窗口的焦点事件，失去焦点则取消显示
            mPopWinGift.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mPopWinGift.dismiss();
                    }
                }
            });
        }
        // 使其聚集（要想监听菜单里控件的事件就必须要调用此方法）
        mPopWinGift.setFocusable(true);
        int[] location = new int[2];
        tv_gift_total.getLocationOnScreen(location);

        // Anchored to the quantity badge, offset by the badge's width and twice its height from
        // the bottom-right.
        mPopWinGift.showAtLocation(tv_gift_total, Gravity.RIGHT | Gravity.BOTTOM, tv_gift_total.getWidth(), tv_gift_total.getHeight() * 2);
        mPopWinGift.update();//更新

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dpValue;
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void iniView(View view) {
        Log.e("GiftFragment", "--1--");
        tv_gift_total = (TextView) view.findViewById(R.id.tv_gift_total);
        rl_send_gifts = (LinearLayout) view.findViewById(R.id.rl_send_gifts);
        rl_emoticon_2_v = (LinearLayout) view.findViewById(R.id.rl_emoticon_2_v);
        vp_emoticon_2_v = (ViewPager) view.findViewById(R.id.vp_emoticon_2_v);
        tv_zs = (TextView) view.findViewById(R.id.tv_zs);
        clean_gift = (TextView) view.findViewById(R.id.clean_gift);
        exchange_diamonds = (TextView) view.findViewById(R.id.exchange_diamonds);
        send_gifts = (TextView) view.findViewById(R.id.send_gifts);
        group = (ViewGroup) view.findViewById(R.id.layout_dot);
        Log.e("GiftFragment", "--2--");
        // The request starts right after the views are bound, because its success callback writes
        // into tv_zs and the pager.
        getGiftList(roomId);
        Log.e("GiftFragment", "--3--");
        // Opens the exchange center through the login-aware starter, and only while a context is
        // held.
        exchange_diamonds.setOnClickListener(view1 -> {
            if (mContext != null) {
                IntentStart.starLogin(mContext, ExchangeCenterActivity.class);       //兑换中心
            }
        });
        // Clears the selection exactly as a completed send does: count 0, no gift, badge hidden,
        // send button back to its idle background.
        clean_gift.setOnClickListener(v -> {
            giftTotal = 0;
            sendGift = null;
            tv_gift_total.setVisibility(View.GONE);
            tv_gift_total.setText(minZS);
            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setGiftSelect(false);
                mDataList.get(i).setGiftTotal(0);
            }
            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }
        });
        rl_send_gifts.setOnClickListener(v -> {
            // A user who is not logged in is sent to the login screen and nothing is sent.
            if (!SignOutUtil.getIsLogin()) { //未登陆
                IntentStart.star(mContext, LoginActivity.class);
                return;
            }
            if (sendGift == null) {
                return;
            }
            // Type "3" gifts are sent only from the confirmation dialog's callback; every other
            // type is sent at once.
            if ("3".equals(sendGift.getType())) {  //一支穿云箭，千军万马来相见！此礼物将在本直播间集结全站全员抢红包！
                CYJDialogUtil.normalDialog((AppCompatActivity) mContext, "一支穿云箭，千军万马来相见！此礼物将在本直播间集结全站全员抢红包！", () -> {
                    setSendGifts();
                });
            } else {
                setSendGifts();
            }
        });
        // Tapping the quantity badge opens the quantity popup.
        tv_gift_total.setOnClickListener(v -> {
            Log.e("tv_gift_total", "tv_gift_totaltv_gift_total");
            showPopWinGift();
        });
    }

    //粉丝等级礼物列表
    private void getGiftList(String roomId) {
        Log.e("GiftFragment1", "--1--");
        // Before each request the selection is dropped and the list emptied, so a tap cannot match
        // a gift from an earlier load.
        giftTotal = 0;
        sendGift = null;
        mDataList.clear();
        Log.e("GiftFragment1", "--2--");
        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }
        if (mChatRoomImpl != null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        Log.e("GiftFragment1", "--3--" + roomId);
        String userId = SignOutUtil.getUserId();
        // The request is keyed by the logged-in user's id and the room id.
        mChatRoomImpl.getGiftListPHP(userId, roomId, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("getGiftList1111", "--onSuccess--" + result);
                // If parsing yields no object or no data block, the method returns and the pager
                // is left as it was.
                RoomGiftlist gifts = new Gson().fromJson(result, RoomGiftlist.class);
                if (gifts == null || gifts.getData() == null) {
                    return;
                }
                String myMoney = gifts.getData().getCoin();
                // The user's coin balance from the response is shown as text.
                tv_zs.setText("" + myMoney);

                // Each entry is appended to the popup's options, and minZS ends as the last one:
                // for ["1", "10", "66"] the options gain 1, 10 and 66, and minZS becomes "66".
                for (int i = 0; i < gifts.getData().getSen_num().length; i++) {
                    lis.add("" + gifts.getData().getSen_num()[i]);
                    Log.e("getSen_num", "--onSuccess--" + "[" + gifts.getData().getSen_num()[i]);
                    minZS = gifts.getData().getSen_num()[i];
                }

                Log.e("getGiftList1111", "--onSuccess--" + "[" + gifts.getData().getFansgiftlist());
                if (gifts.getData().getFansgiftlist() != null) {
                    mDataList.clear();
                    // Each server gift is copied into a Gift with its index as giftPosition and
                    // selection off.
                    for (int i = 0; i < gifts.getData().getFansgiftlist().size(); i++) {
                        int dataNum = i;
                        Gift giftInfo = new Gift();
                        giftInfo.setType(gifts.getData().getFansgiftlist().get(dataNum).getType());      // 3 发红包礼物
                        giftInfo.setGiftName(gifts.getData().getFansgiftlist().get(dataNum).getGiftname());
                        giftInfo.setGiftPrice(gifts.getData().getFansgiftlist().get(dataNum).getNeedcoin() + "");
                        giftInfo.setGiftID(gifts.getData().getFansgiftlist().get(dataNum).getId() + "");
                        giftInfo.setGiftPosition(i);
                        giftInfo.setGiftSelect(false);
                        String giftimgUrl = gifts.getData().getFansgiftlist().get(i).getGifticon();
                        // Icon paths not starting with "http" are treated as relative and prefixed
                        // with the base URL.
                        if (!giftimgUrl.startsWith("http")) {
                            giftimgUrl = Constants.getBaseUrl() + giftimgUrl;
                        }
                        giftInfo.setGiftImg(giftimgUrl);
                        giftInfo.setFans_grade(gifts.getData().getFansgiftlist().get(dataNum).getFans_grade());
                        Log.e("mDataList", "[" + i + "]");
                        mDataList.add(giftInfo);
                    }
                    // The pager is built only when the response carries a gift list.
                    CustomPagerGift();
                }

            }

            @Override
            public void onFault(String errorCode) {
                Log.e("setNodeInfo", "--onSuccess--" + errorCode);
            }
        }));
    }

    private void setSendGifts() {
        // The gift is posted with message 54; message 93 is posted after it.
        MessageEvent mySend = new MessageEvent(54);
        mySend.setGift(sendGift);
        EventBus.getDefault().post(mySend);
        MessageEvent msgHide = new MessageEvent(93);
        EventBus.getDefault().post(msgHide);
        // Same reset as the clear button, so the next send needs a fresh selection.
        giftTotal = 0;
        sendGift = null;
        tv_gift_total.setVisibility(View.GONE);
        tv_gift_total.setText(minZS);
        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setGiftSelect(false);
            mDataList.get(i).setGiftTotal(0);
        }
        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }
    }

    private void CustomPagerGift() {
        ArrayList<View> pagerView = new ArrayList<>();
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        int dataTatol = mDataList.size();
        Log.e("WrongConstant", "" + dataTatol);
        int pageTotal;
        // Page count is the gift count divided by ten, rounded up: 23 gifts give 2 with remainder
        // 3, so 3 pages; 20 give 2; an empty list gives 0 pages and 0 dots.
        if (dataTatol % 10 > 0) {
            pageTotal = (dataTatol / 10) + 1;
        } else {
            pageTotal = (dataTatol / 10);
        }
        for (int a = 0; a < pageTotal; a++) {
            //使用View来构造ViewPager页

            RecyclerView view = (RecyclerView) inflater.inflate(R.layout.item_gift_gv_1, null);
            GridLayoutManager gridLayoutManager = new GridLayoutManager((Activity) mContext, 5);
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);

            view.setLayoutManager(gridLayoutManager);
            List<Gift> mGiftLsit = new ArrayList<>();
            // Page a takes indices 10a up to 10a+9, stopping at the end of the list; with 23 gifts
            // the third page holds indices 20 to 22.
            for (int b = 0 + (a * 10); b < mDataList.size(); b++) {
                if (mGiftLsit.size() < 10) {
                    mGiftLsit.add(mDataList.get(b));
                } else {
                    break;
                }
            }
            GiftAdapter mGiftAdapter = new GiftAdapter((Activity) mContext, mGiftLsit);
            // Adapters are added in page order.
            mGiftAdapterLsit.add(mGiftAdapter);
            view.setAdapter(mGiftAdapter);

            // The click handler is attached in a posted Runnable, so it is set on the adapter
            // after the current layout pass is queued.
            view.post(new Runnable() {
                @Override
                public void run() {
                    mGiftAdapter.setOnclick(new GiftAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int position, Gift mGift) {
                            // Only the tapped gift stays selected: its count is set to minZS and
                            // it becomes sendGift, while every other gift is deselected and set to
                            // 0. For minZS "66", a tap sets that gift's count to 66.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getGiftPosition() == (mGift.getGiftPosition())) {
                                    if (mDataList.get(i).isGiftSelect()) {
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    } else {
                                        giftTotal = 1;
                                    }
                                    mDataList.get(i).setGiftSelect(true);
                                    tv_gift_total.setText(minZS);
                                    mDataList.get(i).setGiftTotal(Integer.parseInt(minZS));
                                    sendGift = mDataList.get(i);

                                    if (sendGift != null) {
                                        // A positive count shows the badge and the active send
                                        // background; otherwise both go back to idle.
                                        if (sendGift.getGiftTotal() > 0) {
                                            tv_gift_total.setVisibility(View.VISIBLE);
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_3_1);
                                        } else {
                                            tv_gift_total.setVisibility(View.GONE);
                                            tv_gift_total.setText(minZS);
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                                        }
                                    } else {
                                        tv_gift_total.setVisibility(View.GONE);
                                        tv_gift_total.setText(minZS);
                                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                                    }

                                } else {
                                    mDataList.get(i).setGiftSelect(false);
                                    giftTotal = 0;
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                }
                            }
                            // Refreshes every page so that a deselection on another page is
                            // redrawn.
                            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

            pagerView.add(view);
        }

        CustomPagerAdapter mCustomPagerAdp = new CustomPagerAdapter((Activity) mContext, pagerView);
        vp_emoticon_2_v.setAdapter(mCustomPagerAdp);

        if (imageViews != null) {
            imageViews = null;
        }
        // Old dots are removed first so reloads do not stack indicators.
        if (group != null) {
            group.removeAllViews();
        }
        // 定义底部标签图片大小和位置
        imageViews = new ImageView[pageTotal];
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each dot is 5 by 5 pixels with a 30-pixel left margin and a 10-pixel bottom margin; the
        // first page's dot starts blue.
        layParams.setMargins(30, 0, 0, 10);
        // 循环加入底部图标
        for (int i = 0; i < pageTotal; i++) {
            imageView = new ImageView(mContext);
            // 设置小圆点imageview的参数
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
            imageViews[i] = imageView;
            // 设置默认焦点
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_blue);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
            }
            group.addView(imageViews[i], layParams);
        }
        /**
         * 注册事件
         */
        vp_emoticon_2_v.setOnPageChangeListener(new GuidePageChangeListener());

    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The selected page's dot is set blue and every other dot gray.
            for (int i = 0; i < imageViews.length; i++) {
                //切换小圆点的选中背景
                imageViews[arg0].setBackgroundResource(R.drawable.bottom_circle_blue);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
                }
            }
        }
    }

    /**
     * 处理选择礼物数量的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message id 116 is acted on; any other id falls through the switch and does nothing.
        int msg = event.getMsgId();
        Log.e("SET_GITT_NUM", "sss");

        switch (msg) {
            case 116:
                Log.e("SET_GITT_NUM", "" + event.getContent());
                // The event text is shown on the badge before it is parsed, so text that is not a
                // number stays on screen while the exception is caught below and the count stays
                // unchanged.
                tv_gift_total.setText(event.getContent());
                if (mPopWinGift != null) {
                    mPopWinGift.dismiss();
                }
                try {
                    for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                        mGiftAdapterLsit.get(i).notifyDataSetChanged();
                    }
                    giftTotal = Integer.parseInt(event.getContent());
                    sendGift.setGiftTotal(giftTotal);
                    if (sendGift != null) {
                        // A positive count shows the badge and the active send background; zero or
                        // less hides the badge and resets its text to "1".
                        if (sendGift.getGiftTotal() > 0) {
                            tv_gift_total.setVisibility(View.VISIBLE);
                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_3_1);
                        } else {
                            tv_gift_total.setVisibility(View.GONE);
                            tv_gift_total.setText("1");
                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                        }
                    } else {
                        tv_gift_total.setVisibility(View.GONE);
                        tv_gift_total.setText("1");
                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
        }


    }
}
