/*
 * A dialog pinned to the bottom of the screen loads the room's gift list and lets the user pick a
 * gift and a count to send. The list is shown as pages of ten in a ViewPager, with a row of dots
 * marking the current page. onCreate lays out the window, binds the views and starts the request.
 * The success callback rebuilds mDataList and calls CustomPagerGift, which makes one GiftAdapter
 * per page over the same Gift objects. Taps change the shared mDataList flags, giftTotal and
 * sendGift, and then refresh every page adapter. Sending posts sendGift on EventBus, resets that
 * state and closes the dialog.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.CustomPagerAdapter;
import com.ixvodor.live.ui.chatroom.Emoticon;
import com.ixvodor.live.ui.chatroom.Gift;
import com.ixvodor.live.ui.chatroom.GiftChat;
import com.ixvodor.live.ui.chatroom.MessageChatEmoticonGvAdapter;
import com.ixvodor.live.ui.circle.publish.PublishingCircleActivity;
import com.ixvodor.live.ui.live.SendProjectActivity;
import com.ixvodor.live.ui.livechatroom.GiftAdapter;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomGiftInputDialog extends Dialog {


    /**
     * Read only by LengthFilter together with mLastClickTime, so a second rejected keystroke less
     * than 3000 ms after the last warning shows no toast.
     */
    public static final long TIME_INTERVAL = 3000;// 两次弹出toast的间隔，单位是毫秒
    /**
     * 发送消息的回调。
     */
    private SendMsgDialogCallBack callBack;
    /**
     * 当前回复目标
     */
    private String replyTarget;
    /**
     * Used only once, in initView, as the argument of the gift list request.
     */
    private String roomId;
    private Context mContext;


    private TextView tv_gift_total;//礼物合计
    private LinearLayout rl_send_gifts;
    public LinearLayout rl_emoticon_2_v;
    private ViewPager vp_emoticon_2_v;

    private ImageView     imageView;
    private ImageView[]   imageViews;

    private LinearLayout           layout_dot;
    private MessageChatEmoticonGvAdapter emoticonGvAdapter;

    private String   minZS     = "1";
    /**
     * Count for the selected gift, built up by repeated taps on the same item and reset to 0 by
     * clear, send and reload.
     */
    private int      giftTotal = 0;
    /**
     * Gift from mDataList that the send button acts on; while it is null, a tap on send does
     * nothing after the login check.
     */
    private Gift     sendGift  = null;
    /**
     * Created lazily on the first tap on tv_gift_total and reused on later taps.
     */
    private PopWinGift mPopWinGift;

    /**
     * 包裹点点的ViewGroup
     */
    private ViewGroup group;


    /**
     * Master list across all pages; each page adapter holds a sublist of these same Gift objects,
     * so flags set here show up on any page after notifyDataSetChanged.
     */
    private List<Gift>        mDataList      = new ArrayList<>();//礼物列表
    /**
     * One adapter per page in page order, appended by CustomPagerGift; every selection change
     * loops over all of them.
     */
    private List<GiftAdapter> mGiftAdapterLsit=new ArrayList<>();
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    /**
     * Passed unchanged to PopWinGift.
     */
    private int from = 0;
    private TextView tv_zs;
    private TextView clean_gift;
    private TextView exchange_diamonds;
    private TextView send_gifts;

    private List<Emoticon> emoticonList = new ArrayList<>();

    /**
     * Time of the last "too long" toast; starting at 0 means the first overflow always shows a
     * toast, since the current time minus 0 is far above TIME_INTERVAL.
     */
    private long mLastClickTime = 0;

    /**
     * No views exist yet; they are bound in onCreate. callBack must be non-null because the
     * dismiss listener calls it without a check, and context must be an Activity (an
     * AppCompatActivity for type 3 gifts) because later code casts it.
     */
    public ChatRoomGiftInputDialog(Context context, String roomId, int from, SendMsgDialogCallBack callBack) {
        super(context, R.style.ReplyMsgDialog);
        this.callBack = callBack;
        this.roomId = roomId;
        this.from = from;
        this.mContext = context;
    }

    /**
     * Posts event code 72 each time the dialog starts; onStop posts 73, so each on-screen period
     * is bracketed by the pair.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MessageEvent msg = new MessageEvent(72);
        EventBus.getDefault().post(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageEvent msg = new MessageEvent(73);
        EventBus.getDefault().post(msg);
    }

    /**
     * setContentView must come before initView, whose findViewById calls need the inflated layout;
     * initView then fires the network request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_input);
        // 设置dialog的基本属性
        setLayout();
        initView();

    }

    /**
     * Makes the window full width and as tall as its content at the bottom of the screen; the
     * hidden input state keeps the keyboard closed when the dialog opens.
     */
    private void setLayout() {
        // 底部栏靠底部
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 清除FLAG_ALT_FOCUSABLE_IM，使窗口可以与软键盘交互
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * The popup is built once with an empty list; losing focus dismisses it, and
     * setFocusable(true) before showing is what lets it hold focus so that this listener can fire.
     */
    private void showPopWinGift() {
        if (mPopWinGift == null) {
            View.OnClickListener itemClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Math.random();

                    // Every branch dismisses the popup; layout_fbqz opens PublishingCircleActivity
                    // through starLogin with circle_id 0, a null name and circle_from 1, and
                    // layout_fbtd opens SendProjectActivity.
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
            ArrayList<String> list = new ArrayList<String>();
            mPopWinGift = new PopWinGift((Activity) mContext, list, from);

            mPopWinGift.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mPopWinGift.dismiss();
                    }
                }
            });
        }

        mPopWinGift.setFocusable(true);


        //parent  x y  显示在父控件的位置
        mPopWinGift.showAsDropDown(tv_gift_total, 0, 0);
        // Applies the focusable change to the popup while it is already showing.
        mPopWinGift.update();

    }


    /***
     * 根据手机的分辨率从 dp 的单位 转成 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28. Any exception, such as from a null context, falls back to the dp value
        // truncated.
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) dpValue;
        }
    }

    /**
     * group, the dot container, is also the view whose window token closeKeyBoard uses, so it must
     * be bound before the keyboard can be closed.
     */
    private void initView() {

        tv_gift_total = findViewById(R.id.tv_gift_total);
        rl_send_gifts = findViewById(R.id.rl_send_gifts);
        rl_emoticon_2_v = findViewById(R.id.rl_emoticon_2_v);
        vp_emoticon_2_v = findViewById(R.id.vp_emoticon_2_v);
        tv_zs = findViewById(R.id.tv_zs);
        clean_gift = findViewById(R.id.clean_gift);
        exchange_diamonds = findViewById(R.id.exchange_diamonds);
        send_gifts = findViewById(R.id.send_gifts);

        group = (ViewGroup) findViewById(R.id.layout_dot);
        getGiftList(roomId);

        // dismiss fires the dismiss listener, so callBack.dialogClose runs after the exchange
        // screen is started.
        exchange_diamonds.setOnClickListener(v -> {
             if (mContext != null)
            {
                IntentStart.starLogin(mContext, ExchangeCenterActivity.class);
                dismiss();
            }
        });

        // Drops any selection without sending: every gift is unflagged with count 0, the send
        // button goes back to the idle arc_4 background, and all pages redraw.
        clean_gift.setOnClickListener(v -> {
            giftTotal = 0;
            sendGift = null;

            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setGiftSelect(false);
                mDataList.get(i).setGiftTotal(0);
            }
            for (int i=0;i<mGiftAdapterLsit.size();i++)
            {
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }
        });

        tv_gift_total.setOnClickListener(v -> showPopWinGift());

        // The login check comes first, so a logged-out user is sent to LoginActivity and keeps the
        // current selection.
        rl_send_gifts.setOnClickListener(v -> {

            if (!SignOutUtil.getIsLogin())
            {
                IntentStart.star(mContext, LoginActivity.class);
                return;
            }

            if (sendGift == null)
                return;
            // 类型3的礼物发送前需要确认
            if ("3".equals(sendGift.getType()))
            {
                CYJDialogUtil.normalDialog((AppCompatActivity) mContext, "一支穿云箭，千军万马来相见！此礼物将在本直播间集结全站全员抢红包！", () -> {
                    setSendGifts();
                });
            } else {
                setSendGifts();
            }

        });

        // Runs on every kind of dismissal: back, outside touch, closeDialog and the exchange
        // button.
        setOnDismissListener(dialog -> {
            callBack.dialogClose();
        });
        setOnShowListener(dialog -> {

        });
    }

    /**
     * Posts event code 54 with the selected gift before sendGift is set to null, then clears the
     * same state as the clear button and closes the dialog.
     */
    private void setSendGifts() {
        MessageEvent msg = new MessageEvent(54);//发送礼物
        msg.setGift(sendGift);
        EventBus.getDefault().post(msg);

        giftTotal = 0;
        sendGift = null;

        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setGiftSelect(false);
            mDataList.get(i).setGiftTotal(0);
        }
        for (int i=0;i<mGiftAdapterLsit.size();i++)
        {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }

        closeDialog();
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyBoard() {
        // Needs group's window token, so it works only after initView.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(group.getWindowToken(), 0);
    }
    /**
     * 关闭dialog
     */
    private void closeDialog() {
        // The keyboard is hidden on every call, but code 60 is posted and dismiss is called only
        // while the dialog is showing, so a second call posts nothing.
        closeKeyBoard();
        if (isShowing()) {
            MessageEvent msg = new MessageEvent(60);
            EventBus.getDefault().post(msg);
            dismiss();
        }
    }

    /**
     * 是否显示表情以及热门短语。
     *
     * @param isEmojiShow
     */
    public void isShowEmojiLayout(boolean isEmojiShow) {
        // true hides the keyboard; false toggles the soft input, which opens it when it is hidden.
        if (isEmojiShow) {
            closeKeyBoard();
        } else {

            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);


        }
    }

    public void showEmojiLayout() {
        // Only changes the input mode so that the keyboard stays hidden; no layout is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Any ACTION_DOWN that reaches the dialog itself, rather than one of its views, closes it
     * through closeDialog, so event 60 is posted as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按下时关闭dialog
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            closeDialog();
        }
        return super.onTouchEvent(event);
    }


    /**
     * Inner class so that it can use mContext for the toast and share mLastClickTime; it limits
     * the edited text to mMax characters.
     */
    public class LengthFilter implements InputFilter {
        private int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed: with mMax 10, a text of length 8 and 2
            // characters being replaced, keep = 10 - (8 - 2) = 4.
            int keep = mMax - (dest.length() - (dend - dstart));
            // No room: the whole insertion is dropped by returning "", and the warning toast is
            // rate-limited by TIME_INTERVAL.
            if (keep <= 0) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {// 两次提示间隔要大于三秒才显示
                    mLastClickTime = currentTime;
                    // 居中显示的Toast
                    Toast toast = Toast.makeText(mContext, "消息字数过多，请分条发送", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                // keep becomes an end index in source: with start 0 and keep 4, the result is
                // source[0,4). Backing off past a high surrogate avoids splitting a surrogate
                // pair, and nothing is inserted if that empties the cut.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

    }

    /**
     * 发送消息的回调。
     */
    public interface SendMsgDialogCallBack {
        /**
         * 发送消息的接口。
         *
         * @param msgContent
         */
        void sendMsg(String msgContent);

        /**
         * 关闭dialog的接口。
         */
        void dialogClose();
    }


    /**
     * 获取礼物列表
     */
    private void getGiftList(String roomId) {


        // Selection state is reset and mDataList emptied before the request, so a failed load
        // leaves nothing selected.
        giftTotal = 0;
        sendGift = null;

        mDataList.clear();
        for (int i=0;i<mGiftAdapterLsit.size();i++)
        {
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }

        if (mChatRoomImpl != null)
            mChatRoomImpl = new ChatRoomImpl();

        // The response JSON is parsed with Gson into GiftChat; a failure is only logged.
        mChatRoomImpl.getGiftList(roomId,new OnSuccess(getContext(), new OnSuccess.OnSuccessListener(){
            @Override
            public void onSuccess(String json) {
                Log.e("getGiftList", "--onSuccess--"+json);
                Gson gson = new Gson();
                GiftChat giftChatBase = gson.fromJson(json, GiftChat.class);

                // With no data in the response, neither the diamond count nor the pages change.
                if (giftChatBase!=null&&giftChatBase.getData() != null)
                {
                    int diamondTotal=giftChatBase.getData().getDiamondTotal();

                    // Appending "" makes a String; setText(int) would treat the number as a
                    // resource id.
                    tv_zs.setText(diamondTotal+"");

                    Log.e("getGiftList", "--onSuccess--["+(giftChatBase.getData().getGiftList() == null ? 0 : giftChatBase.getData().getGiftList().size()));
                    if (giftChatBase.getData().getGiftList() != null)
                    {
                        mDataList.clear();


                        // Each server item is copied into a new Gift with its price and id turned
                        // into strings; giftPosition is its index in mDataList, which is the key
                        // the click handler matches on.
                        for (int i=0;i<giftChatBase.getData().getGiftList().size();i++)
                        {
                            Gift gift =new Gift();
                            gift.setType(giftChatBase.getData().getGiftList().get(i).getType());
                            gift.setGiftName(giftChatBase.getData().getGiftList().get(i).getGiftName());
                            gift.setGiftPrice(""+giftChatBase.getData().getGiftList().get(i).getGiftValue());
                            gift.setGiftID(""+giftChatBase.getData().getGiftList().get(i).getGiftId());
                            gift.setGiftPosition(i);
                            gift.setGiftSelect(false);
                            gift.setGiftImg(giftChatBase.getData().getGiftList().get(i).getGiftImgUrl());
                            Log.e("mDataList", "["+i+"]");
                            mDataList.add(gift);
                        }

                        // Pages are rebuilt only when the list is present; an empty list gives
                        // zero pages and zero dots.
                        CustomPagerGift();//礼物

                    }

                }


            }

            @Override
            public void onFault(String s) {
                Log.e("setNodeInfo", "--onSuccess--"+s);
            }
        }));


    }

    private void CustomPagerGift() {
        ArrayList<View> pageViews = new ArrayList<View>();
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        // pageCount is the ceiling of size / 10: 23 gifts gives 23 % 10 = 3 > 0, so 2 + 1 = 3
        // pages holding 10, 10 and 3; 20 gifts gives exactly 2.
        int size = mDataList.size();
        Log.e("WrongConstant", "" + size);

        // 一共展示的屏数
        int pageCount = size % 10 > 0 ? size / 10 + 1 : size / 10;
        List<Gift> list = null;

        for (int page = 0; page < pageCount; page++) {
            RecyclerView grideview = (RecyclerView) inflater.inflate(R.layout.item_gift_gv_1, null);

            // Five columns, so a full page of ten is two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager((Activity)mContext, 5);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            grideview.setLayoutManager(gridLayoutManager);

            list = new ArrayList<>();

            // Copies at most ten items from page * 10 onwards; page 2 of 23 gifts takes indices 20
            // to 22.
            int startIndex = page * 10 + 0;// 本页第一个礼物的下标

            for (int i = startIndex; i < mDataList.size(); i++) {
                if (list.size() < 10) {
                    list.add(mDataList.get(i));
                } else {
                    break;
                }
            }

            // Registering the adapter in mGiftAdapterLsit is what lets a tap on one page redraw
            // the others.
            GiftAdapter mGiftAdapter = new GiftAdapter((Activity) mContext, list);
            mGiftAdapterLsit.add(mGiftAdapter);

            grideview.setAdapter(mGiftAdapter);
            // The click handler is attached through post, so it is installed once the grid's
            // message queue runs rather than at once.
            grideview.post(new Runnable() {
                @Override
                public void run() {

                    mGiftAdapter.setOnclick(new GiftAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int position, Gift gift) {

                            // Single selection across all pages: tapping the selected gift again
                            // adds one (1, 2, 3...), while a tap on another gift gives it 1 and
                            // unflags every other gift with count 0.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getGiftPosition() == gift.getGiftPosition()) {
                                    //累计
                                    if (mDataList.get(i).isGiftSelect()) {
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    } else {
                                        giftTotal = 1;
                                    }

                                    mDataList.get(i).setGiftSelect(true);
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                    sendGift = mDataList.get(i);

                                    // arc_3 marks a gift ready to send; arc_4 is the same idle
                                    // background used by clear and send.
                                    if (sendGift != null) {
                                        if (sendGift.getGiftTotal() > 0) {
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_3);
                                        } else {
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);
                                        }
                                    } else
                                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_4);

                                } else {
                                    mDataList.get(i).setGiftSelect(false);
                                    giftTotal = 0;
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                }
                            }
                            // Every page is refreshed because the gift that was selected before
                            // may sit on a different page.
                            for (int i=0;i<mGiftAdapterLsit.size();i++)
                            {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }




                        }

                    });

                }
            });

            pageViews.add(grideview);
        }

        vp_emoticon_2_v.setAdapter(new CustomPagerAdapter((Activity) mContext, pageViews));

        //初始化数组长度
        if (imageViews != null)
            imageViews = null;
        // Dots are rebuilt from scratch on each load, so there is always exactly one per page.
        if (group != null)
            group.removeAllViews();
        imageViews = new ImageView[pageCount];

        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels: 30 on the left and 10 at the bottom of each dot.
        lm.setMargins(30, 0, 0, 10);
        //创建多个小圆点（ImageView对象），放入数组中
        for (int i = 0; i < pageCount; i++) {
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
            imageViews[i] = imageView;

            //默认第一个高亮
            if (i == 0) {
                // The first dot is lit because the pager shows page 0 right after setAdapter.
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_blue);//当前页
            } else {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);//其他页
            }

            group.addView(imageViews[i], lm);
        }

        // Set only after imageViews is filled, since the listener indexes into it.
        vp_emoticon_2_v.setOnPageChangeListener(new GuidePageChangeListener());

    }

    /**
     * 指引页面OnPageChangeListener
     * 监听器三个方法重写，管理小原点的切换
     */
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Only page selection moves the dots; scroll progress and scroll state are ignored.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the page index and stays below pageCount, the length of imageViews.
            for (int i = 0; i < imageViews.length; i++) {

                /*设置当前小点的点击样式*/
                imageViews[arg0].setBackgroundResource(R.drawable.bottom_circle_blue);//当前页

                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);//其他页

                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

}
