/*
 * Builds a live-room gift panel: it fetches the room's gift list and the user's coin balance,
 * shows the gifts ten per page in five-column grids inside a ViewPager with dot indicators, and
 * sends the chosen gift. Every page adapter holds the same Gift objects as mDataList, so changing
 * selection in mDataList and notifying all adapters in mGiftAdapterLsit redraws every page.
 * Tapping a gift makes it sendGift with minZS as its count. The quantity popup's choice comes back
 * as EventBus message 114. Sending posts messages 54 and 93, then clears the selection.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

/**
 * 描述信息：------礼物弹窗-------
 */
public class GiftFragment extends Fragment {
    private Context mContext;
    private ViewGroup group; //红点的父viewgroup
    private ImageView imageView; //小红点
    private ImageView[] imageViews; //小红点数组
    private PopWinGift mPopWinGift;
    /**
     * Quantity options from the server's sen_num array, handed to PopWinGift when the popup is
     * first built.
     */
    ArrayList<String> lis = new ArrayList<>();
    public LinearLayout rl_emoticon_2_v;
    private ViewPager vp_emoticon_2_v;
    private TextView tv_zs,exchange_diamonds;
    private TextView tv_gift_total, clean_gift, send_gifts;
    private LinearLayout rl_send_gifts;
    /**
     * Default quantity text, "1" until the list loads; after that it holds the last sen_num entry.
     */
    private String minZS = "1";
    private int giftTotal =0;
    /**
     * Gift currently chosen for sending; while null, the send button returns without doing
     * anything.
     */
    private Gift sendGift = null;
    /**
     * Flat list of every gift in server order; each gift's giftPosition equals its index here.
     */
    private List<Gift> mDataList = new ArrayList<>();// 数据源
    /**
     * One adapter per ViewPager page, notified together whenever selection state changes.
     */
    private List<GiftAdapter> mGiftAdapterLsit = new ArrayList<>();
    private String roomId;
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    private int from = 0;

    /**
     * The system needs a public no-argument constructor to recreate the fragment; the roomId then
     * comes from the saved arguments.
     */
    public GiftFragment() {}

    public GiftFragment(String roomId) {
        this.roomId = roomId;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires non-null arguments, so the fragment must be built through the roomId
        // constructor or be given a Bundle with "roomId".
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a page the system recreates loads the same room's gifts.
        roomId = getArguments().getString("roomId");
        // Registration here, paired with unregistering in onDestroy, limits onMessageEvent to the
        // fragment's created lifetime.
        EventBus.getDefault().register(GiftFragment.this);
        // The host Activity; later code casts it to Activity and AppCompatActivity, so the host
        // must be an AppCompatActivity.
        mContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(GiftFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_gift_dialog_1, container, false);
        iniView(view);
        return view;
    }

    /*****This method starts the popwindow******/
    private void showPopWinGift() {
        // The popup is built once with the lis options present at that moment and reused on later
        // taps.
        if (null == mPopWinGift) {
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
            mPopWinGift = new PopWinGift((Activity) mContext, lis, 0);
            mPopWinGift.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Losing focus closes the popup, which works because it is made focusable
                    // before each show.
                    if (b == false) mPopWinGift.dismiss();
                }
            });
        }

        mPopWinGift.setFocusable(true);
        int[] location = new int[2];
        // 获取一个控件在屏幕的坐标，分别赋值给X和Y
        tv_gift_total.getLocationOnScreen(location);
        // Places the popup from the window's bottom-right corner, offset by the label's width
        // horizontally and twice its height vertically.
        mPopWinGift.showAtLocation(tv_gift_total, Gravity.BOTTOM | Gravity.RIGHT, tv_gift_total.getWidth(), tv_gift_total.getHeight() * 2);
        // 强制更新弹框位置
        mPopWinGift.update();
    }

    /*********-------dp与像素的转换--------*******************/
    public static int dip2px(Context context, float dpValue) {
        // If reading display metrics throws, dpValue is returned unconverted; e.g. density 2.0 and
        // 10dp give 20.5, truncated to 20.
        float px = dpValue;
        try {
            px = (dpValue * context.getResources().getDisplayMetrics().density) + 0.5f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) px;
    }

    /**
     * Binds the views, starts the asynchronous gift fetch, then installs the click handlers; the
     * list arrives later through the OnSuccess callback.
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
        getGiftList(roomId);  //获取礼物列表

        Log.e("GiftFragment", "--3--");
        // Opens the exchange center through the login-aware starter, and only once a context
        // exists.
        exchange_diamonds.setOnClickListener(v -> {
            if (null != mContext)
                IntentStart.starLogin(mContext, ExchangeCenterActivity.class);
        });
        // 清空
        clean_gift.setOnClickListener(v -> {
            // Resets selection: zero count, no gift, hidden quantity label, idle send background,
            // and every gift unselected with total 0 on all pages.
            giftTotal = 0;
            sendGift = null;// 发送对象置空
            tv_gift_total.setVisibility(View.GONE); //数量框隐藏
            tv_gift_total.setText(minZS);
            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
            for (int i = 0; i < mDataList.size(); i++) {
                //设置取消选中
                mDataList.get(i).setGiftSelect(false);
                mDataList.get(i).setGiftTotal(0);
            }
            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }
        });
        // 发送礼物
        rl_send_gifts.setOnClickListener(v -> {
            // A signed-out user is sent to login, and nothing is sent.
            if (!SignOutUtil.getIsLogin()) {
                IntentStart.star(mContext, LoginActivity.class);
                return;
            }
            //判断是否选择了礼物
            if (null == sendGift) return;
            // Type "3" gifts first show a confirmation dialog saying this gift starts a site-wide
            // red-envelope grab in this room; sending happens only in the dialog's confirm
            // callback.
            if ("3".equals(sendGift.getType())) {
                CYJDialogUtil.normalDialog((AppCompatActivity) mContext, "一支穿云箭，千军万马来相见！此礼物将在本直播间集结全站全员抢红包！", () -> {
                    setSendGifts();
                });
            } else {
                setSendGifts();
            }
        });

        //礼物的数量
        tv_gift_total.setOnClickListener(v -> {
            Log.e("tv_gift_total", "GiftFragment");
            // Opens the quantity popup; the picked value returns through message 114.
            showPopWinGift();
        });
    }


    //========================获取礼物的列表信息======================================
    private void getGiftList(String roomId) {
        Log.e("GiftFragment1", "--1--");
        // Clears the old selection and data before the request, then refreshes existing adapters
        // so no stale page shows a selection.
        giftTotal = 0;
        sendGift = null;// 发送对象置空
        mDataList.clear();
        Log.e("GiftFragment1", "--2--");
        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }
        if (null != mChatRoomImpl) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        Log.e("GiftFragment1", "--3--"+roomId);
        // Sends the signed-in user's id with the room id so the server can return that user's coin
        // balance along with the gifts.
        String usid = SignOutUtil.getUserId();
        mChatRoomImpl.getGiftListPHP(usid, roomId, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                Log.e("getGiftList11111", "--onSuccess--" + data);
                // Parses the response JSON with Gson; a null result or missing data leaves the
                // panel empty.
                RoomGiftlist gifts = new Gson().fromJson(data, RoomGiftlist.class);
                if (null != gifts && null != gifts.getData()) {
                    //账户余额
                    String coin = gifts.getData().getCoin();
                    tv_zs.setText("" + coin);
                    //送礼物的数量选项
                    for (int hh = 0; hh < gifts.getData().getSen_num().length; hh++) {
                        lis.add("" + gifts.getData().getSen_num()[hh]);
                        Log.e("getSen_num", "--onSuccess--[" + gifts.getData().getSen_num()[hh]);
                        minZS = gifts.getData().getSen_num()[hh];
                    }
                    Log.e("getGiftList1111", "--onSuccess--[" + gifts.getData().getGiftlist());
                    if (gifts.getData().getGiftlist() != null) {
                        mDataList.clear();
                        for (int i = 0; i < gifts.getData().getGiftlist().size(); i++) {
                            Gift gift = new Gift();
                            gift.setType(gifts.getData().getGiftlist().get(i).getType());
                            gift.setGiftName(gifts.getData().getGiftlist().get(i).getGiftname());
                            gift.setGiftPrice(""+gifts.getData().getGiftlist().get(i).getNeedcoin());
                            gift.setGiftID(""+gifts.getData().getGiftlist().get(i).getId());
                            // The index is stored as giftPosition, and the click handler matches
                            // on it to find the tapped gift in mDataList.
                            gift.setGiftPosition(i);
                            gift.setGiftSelect(false);
                            String giftIcon = gifts.getData().getGiftlist().get(i).getGifticon();
                            // Relative icon paths get the base URL prefixed; absolute http or
                            // https URLs pass through unchanged.
                            if (!giftIcon.startsWith("http")) {
                                giftIcon = Constants.getBaseUrl() + giftIcon;
                            }
                            gift.setGiftImg(giftIcon);
                            Log.e("mDataList", "[" + i + "]");
                            if (i % 2 == 0) {
                                mDataList.add(gift);
                            } else {
                                mDataList.add(gift);
                            }
                        }
                        // Pages are rebuilt only when a gift list exists, so a response without
                        // giftlist keeps the previous pager.
                        CustomPagerGift();
                    }
                }
            }

            @Override
            public void onFault(String msg) {
                Log.e("setNodeInfo", "--onSuccess--" + msg);
            }
        }));
    }

    /**
     * Only the rl_send_gifts click handler calls this, after checking login and that a gift is
     * selected, so sendGift is non-null here.
     */
    private void setSendGifts() {
        //送礼物业务处理
        MessageEvent event = new MessageEvent(54);
        event.setGift(sendGift);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        MessageEvent event2 = new MessageEvent(93);
        org.greenrobot.eventbus.EventBus.getDefault().post(event2);

        // After posting, the panel resets the same way as the clear action.
        giftTotal = 0;
        sendGift = null;// 发送对象置空
        tv_gift_total.setVisibility(View.GONE); //数量框隐藏
        tv_gift_total.setText(minZS);
        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
        for (int i = 0; i < mDataList.size(); i++) {
            //设置取消选中
            mDataList.get(i).setGiftSelect(false);
            mDataList.get(i).setGiftTotal(0);
        }
        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }

    }

    /*************ViewPage滑动监听***************/
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Colors the selected page's dot blue and the rest gray; e.g. with three pages and page 1
         * selected, dot 1 is blue and dots 0 and 2 are gray.
         */
        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.bottom_circle_blue);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
                }
            }
        }
    }

    private void CustomPagerGift() {
        ArrayList<View> vs = new ArrayList<View>();
        RecyclerView rv;
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        int count = mDataList.size();
        Log.e("WrongConstant", "" + count);
        int pcount;
        // Ceiling of count/10: 23 gifts give 23%10=3>0, so 3 pages; 20 give 2; 0 gives no pages
        // and no dots.
        if (count % 10 > 0) {
            pcount = count / 10 + 1;
        } else {
            pcount = count / 10;
        }
        /***********每页加载10个礼物*******/
        for (int j = 0; j < pcount; j++) {
            // Each page is a RecyclerView in a five-column vertical grid, so ten gifts fill two
            // rows.
            rv = (RecyclerView) inflater.inflate(R.layout.item_gift_gv_1, null);
            GridLayoutManager layoutManager =
                    new GridLayoutManager((Activity) mContext, 5);
            //设置layoutManager为垂直排布
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            //设置layoutManager
            rv.setLayoutManager(layoutManager);
            List<Gift> childlis = new ArrayList<>();
            // Starts at j*10 and keeps at most ten; for 23 gifts page 2 gets indices 20 to 22.
            for (int i = 0 + j * 10; i < mDataList.size(); i++) {
                if (childlis.size() < 10) {
                    childlis.add(mDataList.get(i));
                }
            }
            // childlis holds the same Gift instances as mDataList, so updates made through
            // mDataList appear on this page after a notify.
            GiftAdapter mGiftAdapter = new GiftAdapter((Activity) mContext, childlis);
            mGiftAdapterLsit.add(mGiftAdapter);
            rv.setAdapter(mGiftAdapter);  // 设置适配器

            // The click handler is installed in a runnable queued on the RecyclerView, so it runs
            // later on the UI thread, not during this loop.
            rv.post(new Runnable() {
                @Override
                public void run() {
                    mGiftAdapter.setOnclick(new GiftAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int position, Gift gift) {
                            // Marks only the tapped gift selected and sets its total to minZS;
                            // every other gift is unselected and zeroed. E.g. tapping position 3
                            // with minZS "1" leaves only gift 3 selected with total 1.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getGiftPosition() == gift.getGiftPosition()) {
                                    if (mDataList.get(i).isGiftSelect()) {
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    } else {
                                        giftTotal = 1;
                                    }
                                    mDataList.get(i).setGiftSelect(true);
                                    tv_gift_total.setText(minZS);

                                    //设置数据
                                    mDataList.get(i).setGiftTotal(Integer.parseInt(minZS));

                                    sendGift = mDataList.get(i);
                                    if (null != sendGift) {
                                        // A positive count shows the quantity label and the active
                                        // send background; otherwise both return to the idle
                                        // state.
                                        if (sendGift.getGiftTotal() > 0) {
                                            tv_gift_total.setVisibility(View.VISIBLE);
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_3_1);
                                        } else {
                                            tv_gift_total.setVisibility(View.GONE); //数量框隐藏
                                            tv_gift_total.setText(minZS);
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                                        }
                                    } else {
                                        tv_gift_total.setVisibility(View.GONE); //数量框隐藏
                                        tv_gift_total.setText(minZS);
                                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                                    }
                                } else {
                                    mDataList.get(i).setGiftSelect(false);
                                    giftTotal = 0;
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                }
                            }
                            // Every page is notified because the previously selected gift may sit
                            // on a different page.
                            for (int k = 0; k < mGiftAdapterLsit.size(); k++) {
                                mGiftAdapterLsit.get(k).notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

            vs.add(rv);
        }
        // Setting a new adapter replaces the previous pages; the dots are then rebuilt to match
        // pcount.
        vp_emoticon_2_v.setAdapter(new CustomPagerAdapter((Activity) mContext, vs));
        /**************设置viewpage滑动的小红点 start*********************/
        if (imageViews != null) {
            imageViews = null;
        }
        if (group != null) {
            group.removeAllViews();
        }
        //创建小圆点
        imageViews = new ImageView[pcount];
        //创建LinearLayout的LayoutParams
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels: 30 on the left and 10 at the bottom of each dot.
        layoutParams.setMargins(30, 0, 0, 10);

        for (int i = 0; i < pcount; i++) {
            imageView = new ImageView(mContext);
            //设置小圆点大小
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
            imageViews[i] = imageView;
            if (i == 0) {
                //默认第一个小圆点被选择
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_blue);
            } else {
                //其余的小圆点是灰色
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
            }
            group.addView(imageViews[i], layoutParams);
        }
        //添加滑动监听
        vp_emoticon_2_v.setOnPageChangeListener(new GuidePageChangeListener());
        /**************设置viewpage滑动的小红点 end*********************/
    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        Log.e("SET_GITT_NUM", "sss");
        // Message 114 carries the quantity picked in the popup as text. The label is updated and
        // the popup closed before parsing. A non-numeric value throws inside the try, which leaves
        // the new label text in place.
        if (msgId == 114) {
            Log.e("SET_GITT_NUM", "" + event.getContent());
            tv_gift_total.setText(event.getContent());
            if (mPopWinGift != null) {
                mPopWinGift.dismiss();
            }
            try {
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
                // The parsed count is stored on the selected gift; a positive value shows the
                // label and the active send background.
                giftTotal = Integer.parseInt(event.getContent());
                sendGift.setGiftTotal(giftTotal);
                if (null != sendGift) {
                    if (sendGift.getGiftTotal() > 0) {
                        tv_gift_total.setVisibility(View.VISIBLE);
                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_3_1);
                    } else {
                        tv_gift_total.setVisibility(View.GONE); //数量框隐藏
                        tv_gift_total.setText(minZS);
                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                    }
                } else {
                    tv_gift_total.setVisibility(View.GONE); //数量框隐藏
                    tv_gift_total.setText(minZS);
                    send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
