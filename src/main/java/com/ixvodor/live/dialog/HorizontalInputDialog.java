/*
 * Runs a bottom-anchored dialog over the live player with two panels: a chat input with an emoji
 * grid, and a gift picker that shows six gifts per page. Chat text and gift choices leave only as
 * EventBus MessageEvents: 46 and then 57 for chat, 54 for a gift, and 60 when the dialog closes
 * itself. While shown, the dialog also listens for event 77, which closes it. The from value picks
 * the starting panel, and the two tab icons switch panels by toggling commentInputLayout and
 * rl_emoticon_2_v. Gifts are fetched lazily into the flat mDataList, whose Gift objects are shared
 * by every page adapter, so a selection change edits mDataList and then notifies every adapter in
 * mGiftAdapterLsit.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.CustomPagerAdapter;
import com.ixvodor.live.ui.chatroom.Emoticon;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.Gift;
import com.ixvodor.live.ui.chatroom.GiftChat;
import com.ixvodor.live.ui.chatroom.GiftHorizontalAdapter;
import com.ixvodor.live.ui.chatroom.MessageChatEmoticonGvAdapter;
import com.ixvodor.live.ui.chatroom.SendMsg;
import com.ixvodor.live.utils.SystemUtil;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mContext must be a LivePlayerActivity for the gift paths, an AppCompatActivity for the type-3
 * gift prompt, and an Activity for inflating gift pages, because all three cast it.
 */
public class HorizontalInputDialog extends Dialog {
    /* 输入默认 0 【聊天消息】   礼物选择 1 【礼物】 */
    private int from = 0;
    /**
     * Kept apart from getContext() because the themed Dialog constructor wraps the given context
     * in a ContextThemeWrapper, and the activity casts need the unwrapped one.
     */
    private Context mContext;
    private EditText etCommentInput;
    private ImageView emojiBtn;
    private TextView sendBtn;
    private GridView emojiGridView;
    private LinearLayout commentInputLayout;//完整显示键盘和emojiLayout的layout
    /**
     * Gets dialogClose from the dismiss listener on every dismissal, whichever path closed the
     * dialog.
     */
    private SendMsgDialogCallBack callBack;
    /** 我是分割线   礼物 */
    //礼物总数
    private int giftTotal = 0;
    //一个礼物实体对象，用于存储选中的礼物的信息
    private Gift sendGift = null;
    //列表数据源
    private List<Gift> mDataList = new ArrayList<Gift>();
    //创建存放当前页面adapter的集合
    private List<GiftHorizontalAdapter> mGiftAdapterLsit = new ArrayList<GiftHorizontalAdapter>();
    /**
     * Replaced by a fresh instance at the start of each gift-list request.
     */
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    /**
     * Stored from the constructor; gift requests take the room id from the hosting
     * LivePlayerActivity instead.
     */
    private String roomId;
    private ImageView iv_gift_select;
    private ImageView iv_chat_select;
    /**
     * Container of the gift panel: visible in gift mode, hidden in chat mode and after a chat
     * message is sent.
     */
    public LinearLayout rl_emoticon_2_v;
    /**
     * Holds one RecyclerView page per six gifts, built by CustomPagerGift.
     */
    private ViewPager vp_emoticon_2_v;
    /**
     * tv_zs shows the diamond total from the gift response; send_gifts switches between two
     * backgrounds to show whether a gift with a positive count is selected.
     */
    private TextView tv_zs,clean_gift,exchange_diamonds,send_gifts;
    /**
     * Holds the page-indicator dots and is emptied before each rebuild.
     */
    private ViewGroup group;
    private ImageView imageView;
    /**
     * One dot per ViewPager page, with the same index as its page; GuidePageChangeListener reads
     * it.
     */
    private ImageView[] imageViews;
    /**
     * Backs the emoji grid adapter; the item click reads it by position, so it must stay in step
     * with what the adapter shows.
     */
    private List<Emoticon> emoticonList = new ArrayList<>();
    private MessageChatEmoticonGvAdapter emoticonGvAdapter;
    private String replyTarget;
    /**
     * A from of 0 opens the chat panel with the keyboard; any other value opens the gift panel.
     * Views are looked up only in onCreate, which runs on the first show, so setReplyTarget needs
     * the dialog to have been shown.
     */
    public HorizontalInputDialog(Context context,String roomId, int from,SendMsgDialogCallBack callBack) {
        super(context, R.style.ReplyMsgDialog);
        this.callBack = callBack;
        this.roomId=roomId;
        this.from = from;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedIns) {
        // Order matters: the window is set up after the content view, and initView binds the views
        // before initEmojiGridView uses emojiGridView and etCommentInput.
        super.onCreate(savedIns);
        setContentView(R.layout.dialog_horizontal_input);
        setLayout();
        initView();
        initEmojiGridView();
    }
    /**
     * Pins the dialog full-width to the bottom and sets the keyboard's starting state from `from`:
     * visible for chat, hidden for gifts.
     */
    private void setLayout(){
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this window work with the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (from==0){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void initView() {
        etCommentInput = (EditText) findViewById(R.id.etCommentInput);
        etCommentInput.setFocusableInTouchMode(true);
        etCommentInput.requestFocus();
        emojiBtn = (ImageView) findViewById(R.id.emojiBtn);
        sendBtn = (TextView) findViewById(R.id.sendBtn);
        emojiGridView = (GridView) findViewById(R.id.emojiGridView);
        commentInputLayout = (LinearLayout) findViewById(R.id.commentInputLayout);
        /** 我是分割线  礼物 */
        iv_gift_select=(ImageView) findViewById(R.id.iv_gift_select);
        iv_chat_select=(ImageView) findViewById(R.id.iv_chat_select);
        rl_emoticon_2_v=(LinearLayout) findViewById(R.id.rl_emoticon_2_v);
        vp_emoticon_2_v=(ViewPager) findViewById(R.id.vp_emoticon_2_v);
        tv_zs=(TextView) findViewById(R.id.tv_zs);
        clean_gift=(TextView) findViewById(R.id.clean_gift);
        exchange_diamonds=(TextView) findViewById(R.id.exchange_diamonds);
        send_gifts=(TextView) findViewById(R.id.send_gifts);
        group=(ViewGroup)findViewById(R.id.layout_dot);
        // Limits the input to 60 UTF-16 units and shows a throttled toast when typing goes over
        // it; see LengthFilter.
        etCommentInput.setFilters(new InputFilter[]{new LengthFilter(60)});
        //初始化事件
        sendBtn.setOnClickListener(view -> {
            sendMsg();
        });
        // Toggles between the emoji grid and the keyboard, so the two are never shown together by
        // this button.
        emojiBtn.setOnClickListener(view -> {
            //emoji表情已显示时，隐藏表情并弹出软键盘
            if (emojiGridView.getVisibility() == View.VISIBLE) {
                isShowEmojiLayout(false);
            } else {
                //emoji表情未显示时，显示emojiLayout
                isShowEmojiLayout(true);
            }
        });
        // Sends only on ACTION_UP, so one Enter press sends once instead of on both down and up;
        // returning false leaves the key to the EditText as well.
        etCommentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_ENTER) {
                    sendMsg();
                }
                return false;
            }
        });

       // Opens the exchange center through IntentStart.starLogin, which is given the target class.
       exchange_diamonds.setOnClickListener(view -> {
           if (mContext!=null){
               IntentStart.starLogin(mContext, ExchangeCenterActivity.class);
           }
       });
        // Clears the current choice: every gift becomes unselected with count 0 on every page, and
        // the send button goes back to the inactive background.
        clean_gift.setOnClickListener(view -> {
            giftTotal=0;
            sendGift=null;
            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
            for(int i=0;i<mDataList.size();i++){
                mDataList.get(i).setGiftSelect(false);
                mDataList.get(i).setGiftTotal(0);
            }
            for(int i=0;i<mGiftAdapterLsit.size();i++){
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }

        });
        // Switches to the gift panel and hides the keyboard and emoji grid. The send button is
        // highlighted only when a gift is selected with a count above 0. The list is fetched only
        // while mDataList is empty, and sendMsg empties it, so sending chat makes the next visit
        // refetch.
        iv_gift_select.setOnClickListener(view -> {
            iv_gift_select.setImageResource(R.mipmap.downmenu_gift_selected);
            iv_chat_select.setImageResource(R.mipmap.playing_message_gray);
            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
            rl_emoticon_2_v.setVisibility(View.VISIBLE);
            commentInputLayout.setVisibility(View.GONE);
            emojiGridView.setVisibility(View.GONE);
            closeKeyBoard();
            if (sendGift!=null){
                if(sendGift.getGiftTotal()>0){
                    send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                }else{
                    send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                }
            }else{
                send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
            }
            if (mDataList.size()==0){
                getGiftList(((LivePlayerActivity) mContext).getRoomId());
            }
        });
        // Switches to chat. toggleSoftInput flips the keyboard state, so it opens when it was
        // hidden.
        iv_chat_select.setOnClickListener(view -> {
            iv_gift_select.setImageResource(R.mipmap.downmenu_gift_gray);
            iv_chat_select.setImageResource(R.mipmap.playing_message_selected);
            rl_emoticon_2_v.setVisibility(View.GONE);
            commentInputLayout.setVisibility(View.VISIBLE);
            InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        });

        // A user who is not logged in goes to login first. With no gift selected nothing happens.
        // A gift of type "3" first shows a confirmation dialog whose callback sends it; other
        // types are sent at once.
        send_gifts.setOnClickListener(view -> {
            if (!SignOutUtil.getIsLogin()) {
                IntentStart.star(mContext, LoginActivity.class);
                return;
            }
            //未选择礼物时不发送
            if (sendGift == null) {
                return;
            }
            if ("3".equals(sendGift.getType())){//类型3的礼物先弹出提示
                CYJDialogUtil.centerDialogTips((AppCompatActivity) mContext,"一支穿云箭，千军万马来相见！此礼物将在本直播间集结全站全员抢红包！",()->{
                    setSendGifts();
                });
            }else {
                setSendGifts();
            }
        });

        // A tap on the input closes the emoji grid and brings the keyboard back.
        etCommentInput.setOnClickListener(view -> {
            isShowEmojiLayout(false);
        });
        etCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Saves the draft under "etCommentInput" on every change. This includes the empty text
            // set after sending, which clears the saved draft. The send button is enabled only
            // while there is at least one character.
            @Override
            public void afterTextChanged(Editable editable) {
                MySharedPreferences.getInstance().setString("etCommentInput",editable.toString());
                if (editable.length() >= 1) {
                    sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                    sendBtn.setEnabled(true);
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                }
            }
        });
        // Runs on every dismissal, including closeDialog and the touch-down close.
        setOnDismissListener(dialog -> {
            callBack.dialogClose();
        });
        setOnShowListener(dialogInterface -> {

        });
        // iniUI runs before the draft is restored, so the starting panel and keyboard state come
        // from `from` whether or not a draft exists.
        iniUI();
        // Restores the saved draft through EmoticonUtil.getEmoSpanStr so the emoji tags show as
        // images again, with the cursor at the end. setText fires afterTextChanged, which writes
        // the same value back.
        String etCommentInput_s = MySharedPreferences.getInstance().getString("etCommentInput");
        if (!TextUtils.isEmpty(etCommentInput_s)){
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString ss = new SpannableString(etCommentInput_s);
            ssb.append(EmoticonUtil.getEmoSpanStr(mContext, ss));
            etCommentInput.setText(ssb);
            etCommentInput.setSelection(etCommentInput_s.toString().length());
            sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
        }else {
            etCommentInput.setText("");
        }
    }

    /**
     * Posts event 54 with the selected Gift, which is the same object held in mDataList. It then
     * clears the selection on all pages and closes the dialog, so sending the same gift again
     * means picking it again.
     */
    private void setSendGifts() {
        MessageEvent mMessageEvent = new MessageEvent(54);//礼物赠送协议
        mMessageEvent.setGift(sendGift);
        EventBus.getDefault().post(mMessageEvent);
        //获得待选礼物的集合。然后将设置为不选中，送礼数为0 。但是如果你还想给主播送同一份礼物，则需要在重新选择该礼物
        giftTotal=0;
        sendGift=null;
        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
        for(int i=0;i<mDataList.size();i++){
            mDataList.get(i).setGiftSelect(false);
            mDataList.get(i).setGiftTotal(0);
        }
        for(int i=0;i<mGiftAdapterLsit.size();i++){
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }
        closeDialog();
    }

    /**
     * Builds a chat payload from the trimmed input, for example "  hi " becomes "hi". It carries
     * one Msg of type "2" with the user's id, nickname and level read from the local UserInfoDao,
     * and is posted as event 46, followed by event 57. Empty input shows a toast instead. In both
     * cases the panels are hidden, the text is cleared (which clears the saved draft too), and the
     * keyboard and dialog are closed.
     */
    private void sendMsg() {
        if (!SignOutUtil.getIsLogin()) {
            IntentStart.star(mContext, LoginActivity.class);
            return;
        }
        String msgContent = etCommentInput.getText().toString().trim();
        if (!TextUtils.isEmpty(msgContent)) {
            SendMsg sendMsg = new SendMsg();
            sendMsg.setCurrentChannel("anchor");
            sendMsg.setRetcode("000000");
            sendMsg.setRetmsg("OK");
            SendMsg.Msg msg = new SendMsg.Msg();
            msg.set_method_("SendMsg");
            msg.setAction(0);
            // The text comes from getText().toString(), so an emoji inserted as an ImageSpan is
            // sent as its tag string.
            msg.setCt(msgContent);
            msg.setMsgtype("2");
            msg.setTougood("");
            msg.setTouid("");
            msg.setTouname("");
            SignOutUtil.getToken();//用户token
            String userId = SignOutUtil.getUserId();
            UserInfo info = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
            String username = info.getNickName();
            msg.setUgood(userId);
            msg.setUid(userId);
            msg.setUname(username + "");
            msg.setLevel(info.getLevel());
            //发送聊天消息 参数
            List<SendMsg.Msg> list = new ArrayList<>();
            list.add(msg);
            sendMsg.setMsg(list);
            MessageEvent mMessageEvent = new MessageEvent(46);
            mMessageEvent.setSendMsg(sendMsg);
            EventBus.getDefault().post(mMessageEvent);
            Log.e("mMessageEvent",mMessageEvent+"");
            rl_emoticon_2_v.setVisibility(View.GONE);
            // The input still holds the text at this point, so the highlighted background is
            // chosen here; setText("") below resets it through the watcher.
            if (etCommentInput.getText().toString().length()> 0) {
                sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
            } else {
                sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
            }
            giftTotal=0;
            sendGift=null;
            // Emptying the list makes the next gift-tab visit fetch the gifts again.
            mDataList.clear();
            for(int i=0;i<mGiftAdapterLsit.size();i++){
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }
            MessageEvent mMessageEvent1 = new MessageEvent(57);
            EventBus.getDefault().post(mMessageEvent1);
        } else {
            Toast.makeText(mContext, "请输入发送内容！", Toast.LENGTH_SHORT).show();
        }
        commentInputLayout.setVisibility(View.GONE);
        emojiGridView.setVisibility(View.GONE);
        etCommentInput.setText("");
        closeKeyBoard();
        closeDialog();
    }

    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * ThreadMode.MAIN delivers on the UI thread, so closing here is allowed from any posting
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent mMessageEvent) {
        if (mMessageEvent.getMsgId() == 77) {
            closeDialog();
        }
    }
    /**
     * Uses the input's window token, so the keyboard is hidden for this window whichever view has
     * focus.
     */
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCommentInput.getWindowToken(), 0);
    }

    /**
     * 关闭软键盘和当前dialog
     */
    private void closeDialog() {
        closeKeyBoard();
        // The isShowing check makes repeated calls post event 60 and dismiss only once per
        // showing.
        if (isShowing()) {
            MessageEvent mMessageEvent = new MessageEvent(60);
            EventBus.getDefault().post(mMessageEvent);
            dismiss();
        }
    }

    /**
     * 展示或隐藏emoji表情
     * 未显示emoji表情之前，点击emoji表情后，显示emoji表情，
     * 再次点击emoji表示，隐藏emoji表情 ，弹出软键盘
     */
    public void isShowEmojiLayout(boolean isShow) {
        if (isShow) {
            //显示emoji表情，关闭软键盘
            closeKeyBoard();
        } else {
            //隐藏emoji表情，弹出软键盘
            etCommentInput.requestFocus();
            InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput opens the keyboard for the input and leaves it open if already shown.
            imm.showSoftInput(etCommentInput, InputMethodManager.SHOW_IMPLICIT);
        }
        // The grid's visibility is set after the keyboard change, so the two swap in one step.
        emojiGridView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示emoji表情，与软键盘互斥，
     */
    public void showEmojiLayout() {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard hidden even when the window regains
        // focus, which is what keeps the grid and keyboard apart.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        emojiGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN://触碰屏幕上的事件
                closeDialog();//隐藏软键盘
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化表情网格，点击表情插入到输入框
     */
    private void initEmojiGridView() {
        if (emoticonGvAdapter == null) {
            emoticonGvAdapter = new MessageChatEmoticonGvAdapter(MyApp.getInstance(), emoticonList);
            emojiGridView.setAdapter(emoticonGvAdapter);
            emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Emoticon emoticon = emoticonList.get(position);
                    int index = etCommentInput.getSelectionStart();
                    String drawableString = emoticon.getTag();
                    SpannableString spannableString = new SpannableString(drawableString);
                    //压缩表情图片
                    int mEmojiSize = -1;
                    mEmojiSize = SystemUtil.dp2px(MyApp.getInstance(), 20);
                    int resId = mContext.getResources().getIdentifier(emoticon.getId(), "mipmap", mContext.getPackageName());
                    if (resId != 0) {
                        Drawable drawable = mContext.getResources().getDrawable(resId);
                        drawable.setBounds(0, 0, mEmojiSize, mEmojiSize);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        // The span covers the whole tag, so the text shows an image but still
                        // reads as the tag string when sent.
                        spannableString.setSpan(imageSpan, 0, drawableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        etCommentInput.getText().insert(index, spannableString);
                    }
                }
            });
            // The list is filled after the adapter and listener are attached, and
            // notifyDataSetChanged makes the grid show it.
            emoticonList.clear();
            emoticonList.addAll(EmoticonUtil.getEmoticonList());
            emoticonGvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the reply target as the input's hint.
     */
    public void setReplyTarget(String replyTarget) {
        this.replyTarget = replyTarget;
        etCommentInput.setHint(replyTarget);
    }
    /**
     * Caps the text at mMax UTF-16 units. With mMax 60, a text of 58 units and 5 characters pasted
     * without replacing anything, keep is 60 − 58 = 2, which is less than 5, so only the first two
     * characters are kept. When keep is 0 or less, input is rejected with "" and a toast appears
     * at most once per TIME_INTERVAL. Returning null accepts the input unchanged.
     */
    public class LengthFilter implements InputFilter {
        /**
         * Maximum length in UTF-16 units, set from the constructor.
         */
        private int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // NOTE: this method will be invoked multiple times and called many
            // times, keep them quickly.

            int keep = mMax - (dest.length() - (dend - dstart));
            // Nothing fits: reject the new text and show the toast only if more than TIME_INTERVAL
            // has passed since the last one.
            if(keep<=0){
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    Toast toast = Toast.makeText(mContext, "消息字数过多，请分条发送", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return "";
            }else if(keep < end - start){
                keep += start;
                // Stops an emoji or other surrogate pair from being split. If the last kept char
                // is a high surrogate, one fewer is kept, and if that leaves nothing, the input is
                // rejected. For example, with start 0 and keep 1 landing on a high surrogate, keep
                // drops to 0 and "" is returned.
                if(Character.isHighSurrogate(source.charAt(keep - 1)) && --keep == start)
                    return "";///超过最大字数的中文字符输入
                return source.subSequence(start, keep);
            }else {
                return null;
            }
        }
    }
    /**
     * Belongs to the dialog rather than to each filter, so the toast throttle covers every
     * LengthFilter instance.
     */
    private long mLastClickTime = 0; // 最近一次提示字数过多的时间
    /**
     * Minimum gap in milliseconds between two over-length toasts.
     */
    public static final long TIME_INTERVAL = 3000; // 字数提示间隔
    /**
     * Adds a watcher that toasts when the text is already over 59 characters before a change, and
     * logs the length.
     */
    private void iniListener() {
        etCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etCommentInput.getText().toString().length()>59){
                    Toast.makeText(mContext, "消息字数过多，请分条发送", Toast.LENGTH_SHORT).show();
                }else {
                    Log.i("et_c",etCommentInput.getText().toString().length()+"");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("et_c",etCommentInput.getText().toString().length()+"");
            }
        });
    }
    /**
     * dialogClose is called from the dismiss listener set in initView.
     */
    public interface SendMsgDialogCallBack {
        void dialogClose();

        void sendMsg(String msg);
    }

    /**
     * 我是分割线，以下是 礼物管理
     */
    /*
    * 得到礼物列表
    */
    private void getGiftList(String roomId){
        // Clears the selection and the list, and notifies existing page adapters, before the
        // request, so stale gifts are not shown while it runs.
        giftTotal=0;
        sendGift=null;
        mDataList.clear();
        for(int i=0;i<mGiftAdapterLsit.size();i++){
            mGiftAdapterLsit.get(i).notifyDataSetChanged();
        }
        if (mChatRoomImpl != null)
            mChatRoomImpl = new ChatRoomImpl();
        // On success the JSON is parsed into GiftChat with Gson, the diamond total is shown, and
        // each entry is copied into a new unselected Gift before the pages are built. A null
        // result, data or gift list leaves the panel as it is, and a failure is only logged.
        mChatRoomImpl.getGiftList(roomId, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String msg) {
                Log.e("getGiftList","--onSuccess--"+msg);
                GiftChat chat=new Gson().fromJson(msg, GiftChat.class);
                if (chat!=null){
                    if (chat.getData()!=null){
                        int diamondsTotal= chat.getData().getDiamondTotal();//美钻
                        tv_zs.setText(""+diamondsTotal);
                        Log.e("getGiftList","--onSuccess--["+(chat.getData().getGiftList()!=null?chat.getData().getGiftList().size():0));
                        if (chat.getData().getGiftList()!=null){
                            mDataList.clear();
                            for(int i=0;i<chat.getData().getGiftList().size();i++) {
                                Gift gift = new Gift();
                                gift.setType(chat.getData().getGiftList().get(i).getType());
                                gift.setGiftName(chat.getData().getGiftList().get(i).getGiftName());
                                gift.setGiftPrice("" + chat.getData().getGiftList().get(i).getGiftValue());
                                gift.setGiftID("" + chat.getData().getGiftList().get(i).getGiftId());
                                // The index in mDataList becomes the gift's position, which the
                                // page click handler uses to find the tapped gift.
                                gift.setGiftPosition(i);
                                gift.setGiftSelect(false);
                                gift.setGiftImg(chat.getData().getGiftList().get(i).getGiftImgUrl());
                                Log.e("mDataList", "[" + i + "]");
                                mDataList.add(gift);
                            }
                            CustomPagerGift();//生成礼物分页
                        }
                    }
                }
            }

            @Override
            public void onFault(String msg) {
                Log.e("setNodeInfo","--onSuccess--"+msg);
            }
        }));
    }
    /**
     * Splits mDataList into pages of six and rounds up: 14 gifts give 14 % 6 = 2 > 0, so 14 / 6 +
     * 1 = 3 pages, while 12 gifts give exactly 2. Each page gets its own GiftHorizontalAdapter
     * over the same Gift objects, and each adapter is added to mGiftAdapterLsit so later resets
     * reach it. The indicator dots are rebuilt at the end.
     */
    private void CustomPagerGift() {
        //创建存放当前页面数据的集合
        final ArrayList<View> gridViews = new ArrayList<View>();
        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
        final int dataLength = mDataList.size();
        Log.e("WrongConstant",""+dataLength);
        int pagecount = 0;
        if (dataLength%6 > 0){
            pagecount = dataLength/6+1;
        }else{
            pagecount = dataLength/6;
        }
        for(int i = 0; i < pagecount; i++){
            RecyclerView gridView = (RecyclerView) inflater.inflate(R.layout.item_gift_gv_1, null);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(((Activity)mContext),6);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            gridView.setLayoutManager(gridLayoutManager);
            List<Gift> mTempList = new ArrayList<Gift>();

            // Page i takes up to six gifts starting at i * 6. With 14 gifts, page 2 starts at
            // index 12 and takes indices 12 and 13.
            for(int j = i *6; j< mDataList.size()  ;j++){
                if (mTempList.size() < 6){
                    mTempList.add(mDataList.get(j));
                }
            }
            //将每一页gv的事件加载放在for循环中
            final GiftHorizontalAdapter mGiftAdapter = new GiftHorizontalAdapter((Activity)mContext, mTempList);
            mGiftAdapterLsit.add(mGiftAdapter);
            gridView.setAdapter(mGiftAdapter);
            //对每一页的数据实体绑事件
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    //设置点击事件
                    mGiftAdapter.setOnclick(new GiftHorizontalAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View v, int poisi, Gift gift) {
                            //更新数据源，同时记录选中的实体对象
                            for(int i=0;i<mDataList.size();i++){
                                if ( mDataList.get(i).getGiftPosition() == gift.getGiftPosition() ){
                                    //记录送礼数
                                    if (mDataList.get(i).isGiftSelect()){
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    }else{
                                        giftTotal = 1;
                                    }
                                    mDataList.get(i).setGiftSelect(true);
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                    // sendGift points at the object in mDataList, so later count
                                    // changes and resets are seen through it.
                                    sendGift = mDataList.get(i);
                                    if (sendGift!=null){
                                        if(sendGift.getGiftTotal()>0){
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                                        }else{
                                            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                                        }
                                    }else{
                                        send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                                    }
                                }else{
                                    //获得待选礼物的集合。其他礼物设置为不选中，送礼数为0
                                    mDataList.get(i).setGiftSelect(false);
                                    giftTotal = 0;
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                }
                            }

                            //更新适配器数据
                            for(int j=0;j<mGiftAdapterLsit.size();j++){
                                mGiftAdapterLsit.get(j).notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            //将每一页存放到gridViews集合中
            gridViews.add(gridView);
        }
            //使用ViewPager管理内容页
        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter((Activity) mContext, gridViews);
        vp_emoticon_2_v.setAdapter(mCustomPagerAdapter);
        // Dots are rebuilt from scratch each time: the group is emptied, one dot is made per page,
        // and page 0's dot starts blue.
        if (imageViews != null){
            imageViews = null;
        }
        if(group != null)  {
            group.removeAllViews();
        }
        imageViews = new ImageView[gridViews.size()];
        for (int i = 0; i < gridViews.size(); i++) {
            imageView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5,5);
            imageView.setLayoutParams(lp);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_blue);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //给圆点设置左边距和下边距
            params.setMargins(30,0,0,10);
            group.addView(imageViews[i], params);
        }
        // Keeps the dots in step with the visible page.
        vp_emoticon_2_v.setOnPageChangeListener(new GuidePageChangeListener());
    }
    // 指引页面更改事件监听器
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Colors the selected page's dot blue and every other dot gray. With 3 pages and page 1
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
    /**
     * Sets the starting panel from `from`. In chat mode it selects the chat icon and flips the
     * keyboard on. In any other mode it shows the gift panel and starts the gift fetch, since
     * mDataList is empty on first creation.
     */
    private void iniUI() {
        if (from==0){
            /* 输入默认 0 【聊天消息】   礼物选择 1 【礼物】 */
            iv_chat_select.setImageResource(R.mipmap.playing_message_selected);
            iv_gift_select.setImageResource(R.mipmap.downmenu_gift_gray);
            rl_emoticon_2_v.setVisibility(View.GONE);
            commentInputLayout.setVisibility(View.VISIBLE);
            InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }else{
            iv_gift_select.setImageResource(R.mipmap.downmenu_gift_selected);
            iv_chat_select.setImageResource(R.mipmap.playing_message_gray);
            send_gifts.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
            rl_emoticon_2_v.setVisibility(View.VISIBLE);
            commentInputLayout.setVisibility(View.GONE);
            emojiGridView.setVisibility(View.GONE);
            if (mDataList.size()==0){
                getGiftList(((LivePlayerActivity) mContext).getRoomId());
            }
        }
    }
}
