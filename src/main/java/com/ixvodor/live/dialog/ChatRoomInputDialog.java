/*
 * Bottom-anchored chat-room input dialog that lets a logged-in user type a message of up to 60
 * characters, with inline emoji images, and posts it on the EventBus. onCreate sizes the window,
 * wires the input, send and emoji controls, restores the draft saved in MySharedPreferences under
 * "etCommentInput", then fills the emoji grid. show registers the dialog as an EventBus subscriber
 * and dismiss unregisters it, so event 77 closes it only while it is shown. onStart and onStop
 * post events 72 and 73 around its visible life. sendMsg wraps the text in a SendMsg, posts it
 * with id 46, then clears the input, hides the keyboard and closes.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jasonutil.util.MySharedPreferences;
import com.lormetro.bear.faster.LaLog;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.Emoticon;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.MessageChatEmoticonGvAdapter;
import com.ixvodor.live.ui.chatroom.SendMsg;
import com.ixvodor.live.utils.SystemUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: 聊天室弹幕回复dialog
 */
public class ChatRoomInputDialog extends Dialog {
    //GridView + ImageView+ TextView
    private ImageView emojiBtn;
    private EditText etCommentInput;
    /**
     * Outer input layout; sendMsg hides it before closing, whether or not anything was sent.
     */
    private LinearLayout commentInputLayout;
    private TextView sendBtn;

    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    /**
     * Its dialogClose is called from the dismiss listener set in initView, so it must be non-null
     * for any dismiss to complete.
     */
    private SendMsgDialogCallBack callBack;

    private Context mContext;

    private String roomId;

    /**
     * Chooses the opening state: 0 asks for a visible soft keyboard, 1 hides the keyboard and
     * toggles the emoji grid on, and any other value only hides the keyboard.
     */
    private int from = 0;

    /**
     * emoji Gridview
     */
    private GridView emojiGridView;
    private MessageChatEmoticonGvAdapter emoticonGvAdapter;
    /**
     * Shared with emoticonGvAdapter and filled once in initEmojiGridView; the grid click handler
     * indexes it by adapter position, so the list and adapter must stay in step.
     */
    private List<Emoticon> emoticonList = new ArrayList<>();

    /**
     * The context is kept for toasts, resource lookups, the input method service and starting the
     * login screen.
     */
    public ChatRoomInputDialog(Context context, String roomId, int from, SendMsgDialogCallBack callBack) {
        super(context, R.style.ReplyMsgDialog);
        this.callBack = callBack;
        this.roomId = roomId;
        this.from = from;
        mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Event 72 is posted each time the dialog starts, and event 73 is posted from onStop.
        MessageEvent event = new MessageEvent(72);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageEvent event = new MessageEvent(73);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_room_input);
        // setLayout only touches the window, but initEmojiGridView needs emojiGridView, which
        // initView finds, so initView must run first.
        setLayout();
        initView();

        initEmojiGridView();

    }

    @Override
    public void show() {
        // Registering after super.show keeps the subscriber active only while the dialog is up;
        // the isRegistered guard is needed because show can be called again on the same instance
        // and EventBus throws on a second register.
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        // Unregistering here stops events from reaching a dismissed dialog; the guard lets dismiss
        // run more than once, as it does through closeDialog.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the handler touches views and the window; every id
     * other than 77 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
            case 77:
                closeDialog();
                break;
        }
    }

    /**
     * 设置窗口位置、大小与软键盘模式
     */
    private void setLayout() {
        //使dialog沉底，显示在屏幕最下面
        getWindow().setGravity(Gravity.BOTTOM);

        //这里可以根据实际情况，适当调整弹出的高度比例
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // With gravity bottom, MATCH_PARENT width and WRAP_CONTENT height, the dialog becomes a
        // full-width strip sized to its content at the bottom of the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();//获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽满屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度自适应内容
        getWindow().setAttributes(params); //设置生效
        //点击对话框外部可关闭对话框
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //dialog弹起时，输入框获取焦点，键盘弹起
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // FLAG_ALT_FOCUSABLE_IM is cleared just above so the window can show the soft keyboard for
        // etCommentInput; from then picks whether it starts visible or hidden.
        if (0 == from) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * 初始化控件与监听
     */
    private void initView() {
        etCommentInput = findViewById(R.id.etCommentInput);
        // Focusable-in-touch-mode is needed for requestFocus to take effect while the device is in
        // touch mode.
        etCommentInput.setFocusableInTouchMode(true);
        etCommentInput.requestFocus();//标记view是否获得焦点
        emojiBtn = findViewById(R.id.emojiBtn);//表情
        sendBtn = findViewById(R.id.sendBtn);//确定按钮
        emojiGridView = findViewById(R.id.emojiGridView);//表情布局
        commentInputLayout = findViewById(R.id.commentInputLayout);//最外层布局
        // The toggle passes true when the grid is not visible, so a grid hidden in the layout is
        // shown and the keyboard is closed; a grid already visible would be hidden instead.
        if (1 == from) {
            //from为1时切换表情面板的显示状态
            isShowEmojiLayout(emojiGridView.getVisibility() != View.VISIBLE);
        }
        //设置输入最大的限制
        etCommentInput.setFilters(new InputFilter[]{new LengthFilter(60)});
        //发送点击
        sendBtn.setOnClickListener(v -> sendMsg());
        //表情点击
        emojiBtn.setOnClickListener(v -> isShowEmojiLayout(emojiGridView.getVisibility() != View.VISIBLE));
        //确定按钮点击
        etCommentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP of Enter sends, so one key press, which delivers both a down and
                // an up event, sends once; returning false still lets the EditText handle the key
                // itself.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        //点击软键盘的确定按钮
                        case KeyEvent.KEYCODE_ENTER:
                            sendMsg();
                            break;
                    }
                }
                return false;
            }
        });
        //弹框dialog点击事件
        etCommentInput.setOnClickListener(v -> isShowEmojiLayout(false));
        etCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including setText calls, so the saved draft always mirrors the
            // field; the setText("") in sendMsg blanks the draft as well.
            @Override
            public void afterTextChanged(Editable s) {
                //将输入内容保存到sp
                MySharedPreferences.getInstance().setString("etCommentInput", s.toString());
                // Length counts raw characters, so an inserted emoji counts as the full length of
                // its tag text.
                if (s.length() >= 1) {
                    sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_5);
                    sendBtn.setEnabled(true);
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_6);
                }
            }
        });
        // Fires on every dismiss: after sending, touching outside, pressing back or receiving
        // event 77.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.dialogClose();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        //还原上次的输入内容
        String lastContent = MySharedPreferences.getInstance().getString("etCommentInput");
        // The saved draft is plain text, so getEmoSpanStr is applied to turn emoji tags back into
        // images. The cursor goes to the end, measured by the saved text's length. Both setText
        // calls run the watcher, which sets the button's enabled state; the empty case leaves send
        // disabled.
        if (!TextUtils.isEmpty(lastContent)) {
            SpannableStringBuilder incomeText = new SpannableStringBuilder();
            //输出表情
            SpannableString spannableString = new SpannableString(lastContent);
            incomeText.append(EmoticonUtil.getEmoSpanStr(mContext, spannableString));
            etCommentInput.setText(incomeText);
            etCommentInput.setSelection(lastContent.toString().length());
            sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_5);
        } else {
            etCommentInput.setText("");
        }
    }

    /**
     * 发送消息
     */
    private void sendMsg() {
        // Without a login it opens LoginActivity and returns at once, leaving the dialog open with
        // the typed text still in place.
        if (!SignOutUtil.getIsLogin()) {
            //登陆
            IntentStart.star(mContext, LoginActivity.class);
            return;
        }
        // Trimming makes input made only of spaces or line breaks count as empty, so it shows the
        // toast instead of sending.
        String content = etCommentInput.getText().toString().trim();//避免输入全是回车换行
        if (!TextUtils.isEmpty(content)) {
            SendMsg sendMsg = new SendMsg();
            sendMsg.setCurrentChannel("anchor");
            sendMsg.setRetcode("000000");
            sendMsg.setRetmsg("OK");

            SendMsg.Msg msg = new SendMsg.Msg();
            msg.set_method_("SendMsg");
            msg.setAction(0);
            // toString drops the ImageSpans, so emoji travel as their tag text inside ct.
            msg.setCt(content);
            msg.setMsgtype("2");
            msg.setTougood("");
            msg.setTouid("");
            msg.setTouname("");
            String token = SignOutUtil.getToken();
            String userId = SignOutUtil.getUserId();
            // The stored user record for the current id supplies the nickname and level; uid and
            // ugood both carry the user id.
            UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
            String nickName = userInfo.getNickName();
            msg.setUgood(userId);
            msg.setUid(userId);
            msg.setUname(nickName + "");
            msg.setLevel(userInfo.getLevel());
            List<SendMsg.Msg> msgList = new ArrayList<>();
            msgList.add(msg);
            sendMsg.setMsg(msgList);
            // Event 46 carries the built SendMsg; this dialog does no network sending itself.
            MessageEvent mMessageEvent = new MessageEvent(46);
            mMessageEvent.setSendMsg(sendMsg);
            EventBus.getDefault().post(mMessageEvent);
            Log.e("mMessageEvent", mMessageEvent + "");
            // The field still holds the text at this point, so the enabled background is chosen;
            // the setText("") below runs the watcher, which switches it back to the disabled look.
            if (etCommentInput.getText().toString().length() > 0) {
                sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_5);
            } else {
                sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_6);
            }

            MessageEvent event = new MessageEvent(57);
            EventBus.getDefault().post(event);
        } else {
            Toast.makeText(mContext, "请输入发送内容！", Toast.LENGTH_SHORT).show();
        }
        // Reached for both sent and empty input: the panels are hidden, the text and saved draft
        // are cleared, the keyboard is closed and the dialog is dismissed.
        commentInputLayout.setVisibility(View.GONE);
        emojiGridView.setVisibility(View.GONE);
        etCommentInput.setText("");
        closeKeyBoard();
        closeDialog();
    }

    /**
     * 收起键盘
     */
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCommentInput.getWindowToken(), 0);
    }

    /**
     * 收起键盘并关闭dialog
     */
    private void closeDialog() {
        // The keyboard is always hidden. The isShowing check means event 60 and dismiss happen at
        // most once per open, even when a touch and a send both reach here.
        LaLog.d("关闭dialog");
        closeKeyBoard();
        if (isShowing()) {
            MessageEvent event = new MessageEvent(60);
            EventBus.getDefault().post(event);
            dismiss();
        }
    }

    /**
     * 切换键盘与表情面板
     */
    public void isShowEmojiLayout(boolean isShowEmojiLayout) {
        // True hides the keyboard and shows the emoji grid; false focuses the input, asks for the
        // keyboard and hides the grid, so at most one of the two panels is requested at a time.
        if (isShowEmojiLayout) {
            // 收起键盘
            closeKeyBoard();
        } else {
            //键盘弹起
            etCommentInput.requestFocus();
            // showSoftInput opens the keyboard for the input and leaves it open if already shown.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etCommentInput, InputMethodManager.SHOW_IMPLICIT);
        }
        emojiGridView.setVisibility(isShowEmojiLayout ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示Emoji 面板
     */
    public void showEmojiLayout() {
        //设置窗口的软键盘模式，隐藏输入法界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Unlike isShowEmojiLayout(true), this changes the window's soft-input mode rather than
        // calling the input method manager, and it leaves focus unchanged.
        emojiGridView.setVisibility(View.VISIBLE);
    }

    /**
     * 按下时关闭dialog
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches no view consumed arrive here; any ACTION_DOWN closes through closeDialog, so
        // event 60 is posted, and super still runs its own cancel-on-outside-touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            closeDialog();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化Emoji默认gridview
     */
    private void initEmojiGridView() {
        // The null check runs this setup once per instance: adapter, click listener and list
        // contents.
        if (emoticonGvAdapter == null) {
            //设置表情适配器
            emoticonGvAdapter = new MessageChatEmoticonGvAdapter(MyApp.getInstance(), emoticonList);
            emojiGridView.setAdapter(emoticonGvAdapter);
            //Gridview 点击事件
            emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tag text is inserted at the cursor with an ImageSpan over the whole tag,
                    // so it is displayed as a picture but stored as text. A mipmap named by
                    // emoji.getId() must exist, because getIdentifier returns 0 otherwise and
                    // nothing is inserted. The drawable is 20 dp square. The insert passes through
                    // LengthFilter, so a tag that does not fit in the remaining space is cut or
                    // dropped.
                    Emoticon emoji = emoticonList.get(position);
                    int startIndex = etCommentInput.getSelectionStart();
                    String emojiName = emoji.getTag();
                    SpannableString spannableString = new SpannableString(emojiName);
                    int resId = mContext.getResources().getIdentifier(emoji.getId(), "mipmap", mContext.getPackageName());
                    if (resId != 0) {
                        Drawable emojiDrawable = mContext.getResources().getDrawable(resId);
                        emojiDrawable.setBounds(0, 0, SystemUtil.dp2px(MyApp.getInstance(), 20.0F),
                                SystemUtil.dp2px(MyApp.getInstance(), 20.0F));
                        ImageSpan imageSpan = new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM);
                        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag out of
                        // the image span.
                        spannableString.setSpan(imageSpan, 0, emojiName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        etCommentInput.getText().insert(startIndex, spannableString);
                    }
                }
            });
            // The list is filled after the adapter is created, so notifyDataSetChanged is what
            // makes the grid show the emoji.
            emoticonList.clear();
            //表情放到list集合中
            emoticonList.addAll(EmoticonUtil.getEmoticonList());
            emoticonGvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置输入最大的限制
     */
    public class LengthFilter implements InputFilter {
        /**
         * Maximum length of the whole field in chars; 60 here.
         */
        private int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after the replaced range is removed. Example with max 60 and
            // 58 chars present: inserting 5 chars gives keep 2, so only the first 2 are accepted.
            // At 60 chars keep is 0, so the insert is rejected and a toast is shown at most once
            // every 3000 ms. A source that fits returns null, which accepts it unchanged. If the
            // cut would end on a high surrogate, the cut moves back one char so no surrogate pair
            // is split; if that leaves nothing, the whole insert is rejected.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                long l = System.currentTimeMillis();
                if (l - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = l;
                    Toast toast = Toast.makeText(mContext, "消息字数过多，请分条发送", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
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
     * 监听
     */
    private void iniListener() {
        // Adds a second watcher that, before each change, toasts when the current text is longer
        // than 59 characters and otherwise logs its length, then logs the length again after the
        // change.
        etCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (etCommentInput.getText().toString().length() > 59) {
                    Toast.makeText(mContext, "消息字数过多，请分条发送", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("et_c", etCommentInput.getText().toString().length() + "");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("et_c", etCommentInput.getText().toString().length() + "");
            }
        });
    }

    /**
     * 超长提示的最小间隔
     */
    public static final long TIME_INTERVAL = 3000;
    /**
     * Time of the last over-length toast in ms, shared by every LengthFilter of this dialog;
     * starting at 0 means the first rejection always toasts.
     */
    private long mLastClickTime = 0;

    /**
     * Only dialogClose is called in this class, from the dismiss listener.
     */
    public interface SendMsgDialogCallBack {
        void sendMsg(String msg);

        void dialogClose();
    }
}
