/*
 * Bottom-anchored dialog for typing a quantity of up to four characters, which it posts on the
 * EventBus with an event id chosen by from. onCreate sizes the window, wires the input, then sets
 * a dismiss listener that hides the keyboard and calls callBack.dialogClose. That listener
 * replaces the one initView set earlier, since a Dialog keeps only one dismiss listener. show
 * registers the dialog for EventBus and dismiss unregisters it, so events 50, 93 and 77 dismiss it
 * only while it is shown. The text watcher clears a lone "0" and enables send only when text is
 * present.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lormetro.bear.faster.LaLog;
import com.ixvodor.live.R;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.chatroom.Emoticon;
import com.ixvodor.live.ui.chatroom.MessageChatEmoticonGvAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: 礼物数量输入dialog
 */
public class ChatRoomInputGiftDialog extends Dialog {
    private EditText etCommentInput;
    private LinearLayout commentInputLayout;
    private TextView sendBtn;

    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    private SendMsgDialogCallBack callBack;

    private Context mContext;

    private String roomId;

    /**
     * Maps the sent quantity to event 114 for 0, 115 for 1 and 116 for 2; any other value posts
     * nothing, but the dialog still closes.
     */
    private int from = 0;

    private MessageChatEmoticonGvAdapter emoticonGvAdapter;
    private List<Emoticon> emoticonList = new ArrayList<>();

    public ChatRoomInputGiftDialog(Context context, String roomId, int from, SendMsgDialogCallBack callBack) {
        super(context, R.style.ReplyMsgDialog);
        this.callBack = callBack;
        this.roomId = roomId;
        this.from = from;
        mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_room_input_gift);
        setLayout();
        initView();
        // Set after initView, so this listener overrides the one initView installed; both call
        // dialogClose, but only this one also hides the keyboard.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissal may come from back, an outside touch or an EventBus event, none of
                // which hide the keyboard on their own.
                KeyboardUtils.hideSoftInput(etCommentInput);
                callBack.dialogClose();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice, and show can be called again on one instance.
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
        Log.e("dismiss1", "dismiss");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // All three ids call dismiss directly rather than closeDialog, so event 60 is not posted
        // on these paths, and the keyboard is hidden only by the dismiss listener.
        switch (event.getMsgId()) {
            case 50:
                dismiss();
                break;
            case 93:
                dismiss();
                break;

            case 77:
                dismiss();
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
        WindowManager.LayoutParams params = getWindow().getAttributes();//获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽满屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度自适应内容
        getWindow().setAttributes(params); //设置生效
        //点击对话框外部可关闭对话框
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //dialog弹起时，输入框获取焦点，键盘弹起
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Unlike the message dialog, the keyboard is always requested on open, whatever from is.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * 初始化控件与监听
     */
    private void initView() {
        etCommentInput = findViewById(R.id.etCommentInput);
        // Needed for requestFocus to take effect in touch mode, so typing can start at once.
        etCommentInput.setFocusableInTouchMode(true);
        etCommentInput.requestFocus();//标记view是否获得焦点
        sendBtn = findViewById(R.id.sendBtn);//确定按钮
        //最外层布局
        commentInputLayout = findViewById(R.id.commentInputLayout);
        //设置输入最大的限制
        etCommentInput.setFilters(new InputFilter[]{new LengthFilter(4)});
        //发送点击
        sendBtn.setOnClickListener(v -> sendMsg());
        //确定按钮点击
        etCommentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Sends only on ACTION_UP of Enter, so one press sends once; returning false still
                // lets the EditText handle the key.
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

            @Override
            public void afterTextChanged(Editable s) {
                // Only text that is exactly "0" is cleared; for example, deleting the 1 from "10"
                // empties the field. The check looks at the whole text, not at the first character
                // of longer text.
                String charContent = s.toString();
                //第一个字符不能是0
                if (s.toString().length() == 1 && charContent.equals("0")) {
                    // clear() re-enters this watcher with empty text, and both that nested call
                    // and the rest of this call then take the disabled branch.
                    s.clear();
                }
                if (s.length() >= 1) {
                    sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_5);
                    sendBtn.setEnabled(true);
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_6);
                }
            }
        });
        // Overridden by the listener set in onCreate after initView returns.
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
    }

    /**
     * 发送输入的数量
     */
    private void sendMsg() {
        // Without a login it opens LoginActivity and returns, leaving the dialog open with the
        // typed quantity.
        if (!SignOutUtil.getIsLogin()) {
            //登陆
            IntentStart.star(mContext, LoginActivity.class);
            return;
        }
        String content = etCommentInput.getText().toString().trim();//避免输入全是回车换行
        // Empty or whitespace-only input shows the toast; the dialog still clears and closes
        // afterwards.
        if (!TextUtils.isEmpty(content)) {


            //根据from发送不同的数量事件
            if (0 == from) {
                MessageEvent event = new MessageEvent(114);
                event.setContent(content + "");
                EventBus.getDefault().post(event);
                Log.e("SET_GITT_NUM", "sss1-" + content);
            } else if (1 == from) {
                MessageEvent event = new MessageEvent(115);
                event.setContent(content + "");
                EventBus.getDefault().post(event);
                Log.e("SET_GITT_NUM", "sss1-p" + content);
            } else if (2 == from) {
                MessageEvent event = new MessageEvent(116);
                event.setContent(content + "");
                EventBus.getDefault().post(event);
                Log.e("SET_GITT_NUM", "sss1-f" + content);
            }

            closeKeyBoard();
        } else {
            Toast.makeText(mContext, "请输入数量！", Toast.LENGTH_SHORT).show();
        }
        // dismiss runs before closeDialog, so by then isShowing is false: closeDialog only hides
        // the keyboard, and event 60 is not posted from this path.
        commentInputLayout.setVisibility(View.GONE);
        etCommentInput.setText("");
        dismiss();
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
        // Event 60 is posted and dismiss is called only when the dialog is still showing; the
        // keyboard is hidden either way.
        LaLog.d("关闭dialog");
        closeKeyBoard();
        if (isShowing()) {
            MessageEvent event = new MessageEvent(60);
            EventBus.getDefault().post(event);
            dismiss();
        }
    }

    /**
     * 收起或弹起键盘
     */
    public void isShowEmojiLayout(boolean isShowEmojiLayout) {

        // This dialog has no emoji panel, so the flag only chooses between hiding the keyboard and
        // focusing the input and asking for it.
        if (isShowEmojiLayout) {
            // 收起键盘
            closeKeyBoard();
        } else {
            //键盘弹起
            etCommentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput opens the keyboard for the input and leaves it open if already shown.
            imm.showSoftInput(etCommentInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏输入法
     */
    public void showEmojiLayout() {
        //设置窗口的软键盘模式，隐藏输入法界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 按下时关闭dialog
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_DOWN that reaches the dialog closes it through closeDialog, posting event 60;
        // super still runs its own cancel-on-outside-touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            closeDialog();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 监听
     */
    private void iniListener() {
        // Adds a watcher that logs the text length before and after each change, returning early
        // from the before step when the text is longer than 59 characters.
        etCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (etCommentInput.getText().toString().length() > 59) {
                    return;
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
     * 设置输入最大的限制
     */
    public class LengthFilter implements InputFilter {
        /**
         * Maximum length of the whole field in chars; 4 here.
         */
        private int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Same arithmetic as the message dialog's filter. Example with "12" in the field:
            // typing "345" gives keep 2, so "34" is accepted and the field becomes "1234". A full
            // field rejects input silently; only the timestamp is refreshed, at most once every
            // 3000 ms. A cut that would split a surrogate pair is moved back one char.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                long l = System.currentTimeMillis();
                if (l - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = l;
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
     * 超长记录的最小间隔
     */
    public static final long TIME_INTERVAL = 3000;
    /**
     * Updated only by LengthFilter when a rejection comes more than 3000 ms after the previous
     * recorded one.
     */
    private long mLastClickTime = 0;

    /**
     * Only dialogClose is called in this class, from the dismiss listeners.
     */
    public interface SendMsgDialogCallBack {
        void sendMsg(String msg);

        void dialogClose();
    }
}
