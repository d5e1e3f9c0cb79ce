/*
 * Loads a room's privilege gifts from the server and shows them as pages of ten in a five-column
 * grid inside a ViewPager, with one dot per page. It lets the user pick a single gift and a
 * quantity, then sends the pick by posting EventBus events. The flow is onCreate, then
 * onCreateView and iniView, then getGiftList, whose async callback fills mDataList and calls
 * CustomPagerGift. Selection state is held in mDataList's Gift objects, sendGift and minZS, and is
 * shared by the grid click handler, the clear and send buttons, and the id-115 event handler.
 * Every path that changes a selection ends by notifying each page adapter.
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

public class GiftPrivilegeFragment extends Fragment {
    private PopWinGift mPopWinGift;
    private Context mContext;
    private ViewPager vp_emoticon_2_v;
    private LinearLayout rl_send_gifts;
    public LinearLayout rl_emoticon_2_v;
    /**
     * One dot view per ViewPager page; rebuilt by CustomPagerGift and recoloured by
     * GuidePageChangeListener.
     */
    private ImageView[] imageViews;
    private ImageView imageView;
    private ViewGroup group;

    private TextView clean_gift, exchange_diamonds;
    private TextView send_gifts, tv_gift_total;
    /**
     * Quantity counter; reset to 0 on clear, send and reload, and set from an id-115 event's
     * content.
     */
    private int giftTotal = 0;
    /**
     * The currently selected gift, or null when nothing is picked; the send button returns early
     * while it is null.
     */
    private Gift sendGift = null;

    /**
     * Flat list of all gifts across pages; each page adapter holds a sublist of these same Gift
     * objects, so flag changes made here show once the adapters are notified.
     */
    private List<Gift> mDataList = new ArrayList<Gift>();
    /**
     * One adapter per page, in page order; every selection change notifies all of them, because
     * the selected gift may be on any page.
     */
    private List<GiftAdapter> mGiftAdapterLsit = new ArrayList<GiftAdapter>();
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    private int from = 0;
    private TextView tv_zs;
    private String roomId;

    public GiftPrivilegeFragment() {}

    /**
     * Stores roomId in the fragment arguments as well as the field, so onCreate can read it back
     * from the Bundle.
     */
    public GiftPrivilegeFragment(String roomId) {
        this.roomId = roomId;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a page the system recreates loads the same room's gifts.
        roomId = getArguments().getString("roomId");
        // Registered here and unregistered in onDestroy, so the subscription matches the
        // fragment's lifetime rather than its view's.
        EventBus.getDefault().register(this);
        // The hosting activity; later cast to Activity for inflating and for the adapters, and to
        // AppCompatActivity for the confirmation dialog.
        mContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_dialog_1, container, false);
        iniView(view);
        return view;
    }

    /**
     * Quantity options handed to the popup; each load's callback appends the server's sen_num
     * entries as strings and does not clear the list first.
     */
    ArrayList<String> lis = new ArrayList<String>();

    /**
     * Builds the popup lazily on first use and reuses it afterwards, then shows it anchored to the
     * quantity label.
     */
    private void showPopWinGift() {
        if (mPopWinGift == null) {

            View.OnClickListener itemClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double num = Math.random();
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
            // 设置popWindow
            mPopWinGift = new PopWinGift((Activity) mContext, lis, 1);
            // Closes the popup as soon as its content view loses focus.
            mPopWinGift.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus == false) {
                        mPopWinGift.dismiss();
                    }

                }
            });
        }
        // Made focusable so the popup can take focus and close through the focus listener above.
        mPopWinGift.setFocusable(true);
        // 在底部显示
        int loc[] = new int[2];
        tv_gift_total.getLocationOnScreen(loc);
        // Places the popup at the bottom-right, offset by the label's width horizontally and twice
        // its height vertically.
        mPopWinGift.showAtLocation(tv_gift_total, Gravity.BOTTOM | Gravity.RIGHT,
                tv_gift_total.getWidth(), tv_gift_total.getHeight() * 2);
        mPopWinGift.update();
    }

    /**
     * Converts by multiplying by the display density and adding 0.5, so the int cast rounds
     * instead of truncating; e.g. 3 at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5. If the
     * context throws, the input is returned truncated.
     */
    public static int dip2px(Context context, float pxValue) {
        try {
            pxValue = pxValue * context.getResources().getDisplayMetrics().density + 0.5f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) pxValue;
    }

    /**
     * Binds the views, starts the gift load, then wires the listeners; the list arrives
     * asynchronously, so the pager stays empty until the callback runs.
     */
    private void iniView(View view) {
        Log.e("GiftFragment", "--1--");
        tv_gift_total = (TextView) view.findViewById(R.id.tv_gift_total);
        rl_send_gifts = (LinearLayout) view.findViewById(R.id.rl_send_gifts);
        rl_emoticon_2_v = (LinearLayout) view.findViewById(R.id.rl_emoticon_2_v);
        vp_emoticon_2_v = view.findViewById(R.id.vp_emoticon_2_v);
        tv_zs = view.findViewById(R.id.tv_zs);
        clean_gift = view.findViewById(R.id.clean_gift);
        exchange_diamonds = view.findViewById(R.id.exchange_diamonds);
        send_gifts = view.findViewById(R.id.send_gifts);
        group = (ViewGroup) view.findViewById(R.id.layout_dot);
        Log.e("GiftFragment", "--2--");
        getGiftList(roomId);
        Log.e("GiftFragment", "--3--");
        exchange_diamonds.setOnClickListener(v -> {
            if (null != mContext) {
                IntentStart.starLogin(mContext, ExchangeCenterActivity.class);
            }
        });

        // Clears the pick: no gift, the label hidden and reset to minZS, the send button back to
        // its unselected background.
        clean_gift.setOnClickListener(v -> {
            giftTotal = 0;
            sendGift = null;
            tv_gift_total.setVisibility(View.GONE);
            tv_gift_total.setText(minZS);
            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);

            //更新直播间的礼物选中状态
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setGiftSelect(false);
                mDataList.get(i).setGiftTotal(0);
            }
            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }

        });

        // Sending requires a logged-in user and a selected gift; otherwise it opens the login
        // screen or does nothing.
        rl_send_gifts.setOnClickListener(v -> {
            if (!SignOutUtil.getIsLogin()) {
                IntentStart.star(mContext, LoginActivity.class);
                return;
            }

            if (sendGift == null)
                return;

            // Gifts of type "3" first show a confirmation dialog, and setSendGifts runs only from
            // that dialog's callback.
            if ("3".equals(sendGift.getType())) {
                CYJDialogUtil.normalDialog((AppCompatActivity) mContext, "一支穿云箭，千军万马来相见！此礼物将在本直播间集结全站全员抢红包！", () -> {
                    setSendGifts();
                });
            } else {
                setSendGifts();
            }
        });

        // Tapping the quantity label opens the quantity popup.
        tv_gift_total.setOnClickListener(v -> {
            Log.e("tv_gift_total", "GiftFragment");
            showPopWinGift();

        });


    }


    /**
     * 初始化礼物列表
     */
    private void getGiftList(String roomId) {
        // Resets the selection, requests the gift list with the user id and roomId, and rebuilds
        // the UI in the callback.
        Log.e("GiftFragment1", "--1--");
        giftTotal = 0;
        sendGift = null;
        mDataList.clear();
        Log.e("GiftFragment1", "--2--");

        //更新直播间的礼物选中状态
        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            // Existing page adapters redraw here; they still hold their own sublists until
            // CustomPagerGift builds new ones.
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }

        if (mChatRoomImpl != null)
            mChatRoomImpl = new ChatRoomImpl();

        Log.e("GiftFragment1", "--3--" + roomId);
        String uid = SignOutUtil.getUserId();
        mChatRoomImpl.getGiftListPHP(uid, roomId, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                Log.e("getGiftList1111", "--onSuccess--" + data);
                RoomGiftlist gift_list = new Gson().fromJson(data, RoomGiftlist.class);
                // A null parse result or null data leaves the current UI as it is.
                if (null == gift_list || null == gift_list.getData()) {
                    return;
                }
                // The coin balance from the response goes into tv_zs.
                String coins = gift_list.getData().getCoin();
                tv_zs.setText(coins + "");
                // Each sen_num entry is appended to lis, and minZS ends up holding the last one;
                // e.g. [1, 10, 99] gives lis "1", "10", "99" and minZS 99.
                for (int i = 0; i < gift_list.getData().getSen_num().length; i++) {
                    lis.add("" + gift_list.getData().getSen_num()[i]);
                    Log.e("getSen_num", "--onSuccess--[" + gift_list.getData().getSen_num()[i]);
                    minZS = gift_list.getData().getSen_num()[i];
                }
                Log.e("getGiftList1111", "--onSuccess--[" + gift_list.getData().getPrivilegegiftlist());

                // The grid is rebuilt only when privilegegiftlist is present; if it is null, the
                // old pages stay.
                if (null != gift_list.getData().getPrivilegegiftlist()) {
                    mDataList.clear();
                    for (int i = 0; i < gift_list.getData().getPrivilegegiftlist().size(); i++) {

                        Gift mGift = new Gift();
                        mGift.setType(gift_list.getData().getPrivilegegiftlist().get(i).getType());
                        mGift.setGiftName(gift_list.getData().getPrivilegegiftlist().get(i).getGiftname());
                        mGift.setGiftPrice(gift_list.getData().getPrivilegegiftlist().get(i).getNeedcoin() + "");
                        mGift.setGiftID(gift_list.getData().getPrivilegegiftlist().get(i).getId() + "");
                        // The index in the full list; click handling matches gifts by this value
                        // because adapter positions restart at 0 on each page.
                        mGift.setGiftPosition(i);
                        mGift.setGiftSelect(false);
                        String gifticon = gift_list.getData().getPrivilegegiftlist().get(i).getGifticon();
                        // Icon paths not starting with "http" are treated as relative and prefixed
                        // with Constants.getBaseUrl(); both http and https URLs are kept as they
                        // are.
                        if (!gifticon.startsWith("http")) {
                            gifticon = Constants.getBaseUrl() + gifticon;
                        }
                        mGift.setGiftImg(gifticon);
                        mGift.setNeed_grade(gift_list.getData().getPrivilegegiftlist().get(i).getNeed_grade());
                        Log.e("mDataList", "[" + i + "]");
                        mDataList.add(mGift);

                    }
                    // Pages are built only after mDataList is fully filled.
                    CustomPagerGift();
                }
            }

            @Override
            public void onFault(String errMsg) {
                // A failed request is only logged, so the pager keeps whatever it showed before.
                Log.e("setNodeInfo", "--onSuccess--" + errMsg);
            }

        }));
    }

    /**
     * Posts a MessageEvent with id 54 carrying the selected Gift, then one with id 93, then resets
     * the selection the same way the clear button does.
     */
    private void setSendGifts() {


        MessageEvent event = new MessageEvent(54);
        event.setGift(sendGift);
        EventBus.getDefault().post(event);

        MessageEvent event_red = new MessageEvent(93);
        EventBus.getDefault().post(event_red);

        giftTotal = 0;
        sendGift = null;
        tv_gift_total.setVisibility(View.GONE);
        tv_gift_total.setText(minZS);
        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);

        //更新直播间的礼物选中状态
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setGiftSelect(false);
            mDataList.get(i).setGiftTotal(0);
        }
        for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }


    }

    /**
     * Splits mDataList into pages of ten and installs them in the ViewPager, along with one dot
     * per page.
     */
    private void CustomPagerGift() {

        ArrayList<View> pageview = new ArrayList<View>();
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        int count = mDataList.size();
        Log.e("WrongConstant", "" + count);
        int pageCount = 1;
        /*棋盘排列有多少页*/


        if (count % 10 > 0) {
            // The page count is the ceiling of count / 10: 23 gifts give 23 % 10 = 3 > 0, so 2 + 1
            // = 3 pages; 20 gifts give 2 pages; 0 gifts give 0 pages and no dots.
            pageCount = count / 10 + 1;
        } else {
            pageCount = count / 10;
        }

        for (int i = 0; i < pageCount; i++) {

            // Each page is its own RecyclerView with a five-column vertical grid, so a full page
            // of ten gifts fills two rows.
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_gift_gv_1, null);
            GridLayoutManager layoutManager = new GridLayoutManager((Activity) mContext, 5);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            List<Gift> mDataListitem = new ArrayList<Gift>();
            // Takes at most ten gifts starting at i * 10; e.g. with 23 gifts, page i = 2 gets
            // indices 20 to 22.
            for (int m = 0 + i * 10; m < mDataList.size(); m++) {
                if (mDataListitem.size() < 10) {
                    mDataListitem.add(mDataList.get(m));
                }
            }
            final GiftAdapter mGiftAdapter = new GiftAdapter((Activity) mContext, mDataListitem);
            // Adapters are added to mGiftAdapterLsit without clearing it, so adapters from an
            // earlier build remain in the list and are still notified.
            mGiftAdapterLsit.add(mGiftAdapter);
            recyclerView.setAdapter(mGiftAdapter);
            // The click handler is attached in a posted runnable, so it takes effect only once
            // that runnable runs on the UI thread.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mGiftAdapter.setOnclick(new GiftAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int position, Gift mGift) {
                            // Single selection: the gift whose giftPosition matches the click
                            // becomes selected, and every other gift is deselected with its total
                            // set to 0.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getGiftPosition() == mGift.getGiftPosition()) {
                                    if (mDataList.get(i).isGiftSelect()) {
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    } else {
                                        giftTotal = 1;
                                    }
                                    mDataList.get(i).setGiftSelect(true);
                                    tv_gift_total.setText(minZS);
                                    // The clicked gift's total always becomes minZS parsed as an
                                    // int, however often it is tapped; e.g. with minZS "1" the
                                    // total is 1. A non-numeric minZS makes parseInt throw
                                    // NumberFormatException.
                                    mDataList.get(i).setGiftTotal(Integer.parseInt(minZS));
                                    sendGift = mDataList.get(i);

                                    if (sendGift != null) {
                                        // A positive total shows the quantity label and switches
                                        // the send button to its selected background.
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

                            //更新直播间的礼物选中状态
                            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }

                        }
                    });
                }
            });

            pageview.add(recyclerView);

        }
        //设置适配器
        vp_emoticon_2_v.setAdapter(new CustomPagerAdapter((Activity) mContext, pageview));
        /*设置圆点*/
        if (imageViews != null)
            imageViews = null;
        // Old dots are removed so the dot count always matches pageCount.
        if (group != null)
            group.removeAllViews();

        imageViews = new ImageView[pageCount];
        LinearLayout.LayoutParams lp_two = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in raw pixels; the 5x5 params set below are replaced by lp_two when the view
        // is added, so a dot's size comes from its background drawable.
        lp_two.setMargins(30, 0, 0, 10);
        for (int i = 0; i < pageCount; i++) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
            imageViews[i] = imageView;
            // Page 0 is shown first, so its dot starts blue and all others start gray.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_blue);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
            }
            group.addView(imageViews[i], lp_two);
        }

        // Keeps the dots in step with the page the user swipes to.
        vp_emoticon_2_v.setOnPageChangeListener(new GuidePageChangeListener());

    }

    /**
     * 页面切换时更新底部圆点
     */
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * 当当前页面被滑动时调用
         *
         * @param arg0 当前页面，及你点击滑动的页面
         * @param arg1 当前页面偏移的百分比
         * @param arg2 当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * 当新的页面被选中时调用
         */
        @Override
        public void onPageSelected(int arg0) {

            // Colours the selected page's dot blue and all the others gray; arg0 is the selected
            // page index and is used to index imageViews.
            for (int i = 0; i < imageViews.length; i++) {
                // 设置底部小点选中状态
                imageViews[arg0].setBackgroundResource(R.drawable.bottom_circle_blue);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);

                }


            }


        }

    }

    /**
     * Runs on the main thread and acts only on events with id 115, whose content is the chosen
     * quantity as text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        Log.e("SET_GITT_NUM", "sss");
        if (msgId == 115) {
            Log.e("SET_GITT_NUM", "" + event.getContent());
            // The new quantity is shown and the popup is closed before parsing, so the label keeps
            // this text even if parsing fails.
            tv_gift_total.setText(event.getContent());
            if (mPopWinGift != null) {
                mPopWinGift.dismiss();
            }

            try {
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
                // Non-numeric content throws NumberFormatException, and with no selected gift
                // setGiftTotal throws NullPointerException; both are caught below and skip the
                // button update.
                giftTotal = Integer.parseInt(event.getContent());
                sendGift.setGiftTotal(giftTotal);
                if (sendGift != null) {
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
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Default quantity text until a gift list loads; after that it holds the last sen_num entry
     * from the server.
     */
    private String minZS = "1";

}
