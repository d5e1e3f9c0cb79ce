/*
 * Full-width bottom input dialog for writing a message with emoji. Typed text and emoji images
 * share one EditText, and sending trims the text, hands it to the callback, clears the field and
 * closes. The emoji toggle swaps the grid and the soft keyboard. onCreate sets the layout, then
 * the window, then looks up the views, then fills the grid, which needs those views. The callback
 * hears every dismissal through dialogClose.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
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
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.ui.chatroom.Emoticon;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.MessageChatEmoticonGvAdapter;
import com.ixvodor.live.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发消息dialog
 */
public class ReplyMsgDialog extends Dialog {

    /**
     * Must be non-null, since sending and every dismissal call it unguarded.
     */
    private SendMsgDialogCallBack callBack;

    private EditText etCommentInput;
    private ImageView emojiBtn;
    private TextView sendBtn;
    private GridView emojiGridView;
    private Context mContext;
    private String replyTarget;
    private MessageChatEmoticonGvAdapter emoticonGvAdapter;
    /**
     * Shared with the adapter, which reads from this same list, and filled once in
     * initEmojiGridView.
     */
    private List<Emoticon> emoticonList = new ArrayList<>();

    public ReplyMsgDialog(Context context, SendMsgDialogCallBack sendMsgDialogCallBack) {
        super(context, R.style.ReplyMsgDialog);
        callBack = sendMsgDialogCallBack;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_msg_dialog);
        setLayout();
        initView();
        initEmojiGridView();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width =  WindowManager.LayoutParams.MATCH_PARENT;    //宽度为屏幕宽度
        p.height =  WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应
        getWindow().setAttributes(p);     //设置生效
        setCancelable(true);    //点击外部可dismiss
        setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText bring up the keyboard, and
        // SOFT_INPUT_STATE_VISIBLE asks for it when the dialog opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void initView() {
        etCommentInput = findViewById(R.id.etCommentInput);
        etCommentInput.setFocusableInTouchMode(true);
        etCommentInput.requestFocus();
        emojiBtn = findViewById(R.id.emojiBtn);
        sendBtn = findViewById(R.id.sendBtn);
        emojiGridView = findViewById(R.id.emojiGridView);

        sendBtn.setOnClickListener(view -> sendMsg());

        emojiBtn.setOnClickListener(view -> {
            if(emojiGridView.getVisibility() == View.VISIBLE){
                isShowEmojiLayout(false);
            }else {
                isShowEmojiLayout(true);
            }
        });

        etCommentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_UP sends once per Enter press, and returning false leaves
                // the key to the EditText.
                if(keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_ENTER){
                    sendMsg();
                }
                return false;
            }
        });

        // Tapping the input hides the emoji grid and brings the keyboard back.
        etCommentInput.setOnClickListener(view -> {
            isShowEmojiLayout(false);
        });

        etCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled by any character, whitespace included.
                if(s.length() >= 1){
                    sendBtn.setEnabled(true);
                }else {
                    sendBtn.setEnabled(false);
                }
            }
        });

        // Fires for every dismissal, including the one after sending.
        setOnDismissListener(dialogInterface -> callBack.dialogClose());

        setOnShowListener(dialogInterface -> {

        });
    }

    private void sendMsg(){
        // The text is trimmed before it reaches the callback, and the field is cleared before
        // closing.
        String msg = etCommentInput.getText().toString().trim();
        callBack.sendMsg(msg);
        etCommentInput.setText("");
        closeDialog();
    }

    /**
     * 关闭键盘
     */
    private void closeKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager)  mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etCommentInput.getWindowToken(), 0);
    }

    /**
     * 关闭dialog
     */
    private void closeDialog(){
        // The keyboard is hidden before dismissal so it is not left open over the screen
        // underneath.
        closeKeyBoard();
        if(this.isShowing()){
            this.dismiss();
        }
    }

    /**
     * 显示/隐藏 emoji表情
     */
    public void isShowEmojiLayout(boolean isShow) {
        // Showing emojis hides the keyboard. Hiding them refocuses the input and shows the
        // keyboard again.
        if (isShow) {
            closeKeyBoard();
        } else {
            etCommentInput.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etCommentInput, InputMethodManager.SHOW_IMPLICIT);
        }

        // Grid visibility is set after the keyboard change so the two swap in one step.
        emojiGridView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike isShowEmojiLayout(true), this hides the keyboard through the window's soft input mode
     * and leaves focus alone.
     */
    public void showEmojiLayout(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        emojiGridView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击外部关闭dialog
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_DOWN the dialog's views don't consume, such as a touch outside the window,
        // closes the dialog and hides the keyboard, and super still runs.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            closeDialog();
        }
        return super.onTouchEvent(event);
    }

    private void initEmojiGridView(){
        // The guard makes the adapter and item listener be set up only once.
        if(emoticonGvAdapter == null){
            emoticonGvAdapter = new MessageChatEmoticonGvAdapter(MyApp.getInstance(), emoticonList);
            emojiGridView.setAdapter(emoticonGvAdapter);
            emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Emoticon emoticon = emoticonList.get(i);

                    // Inserts the emoji's tag text at the cursor with an ImageSpan over the whole
                    // tag, so a four-character tag gets a span over 0..4. The field shows the
                    // image while its text, and so the sent message, keeps the tag. Nothing is
                    // inserted if no mipmap matches the emoticon id.
                    int index = etCommentInput.getSelectionStart();
                    String text = emoticon.getTag();
                    SpannableString spannableString = new SpannableString(text);
                    int id = mContext.getResources().getIdentifier(emoticon.getId(), "mipmap", mContext.getPackageName());
                    if (id != 0) {
                        Drawable drawable = mContext.getResources().getDrawable(id);
                        // The image is drawn as a 20dp square.
                        drawable.setBounds(0, 0, SystemUtil.dp2px(MyApp.getInstance(), 20), SystemUtil.dp2px(MyApp.getInstance(), 20));
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        spannableString.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        etCommentInput.getText().insert(index, spannableString);
                    }
                }
            });

            // The shared list is filled in place, so the adapter must be notified to show it.
            emoticonList.clear();
            emoticonList.addAll(EmoticonUtil.getEmoticonList());
            emoticonGvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * etCommentInput is assigned in onCreate, so call this only after the dialog has been created,
     * and the target is applied as the input's hint.
     */
    public void setReplyTarget(String replyTarget){
        this.replyTarget = replyTarget;
        etCommentInput.setHint(replyTarget);
    }

    /**
     * sendMsg receives the trimmed text, and dialogClose runs on every dismissal.
     */
    public interface SendMsgDialogCallBack{
        void sendMsg(String msg);
        void dialogClose();
    }
}
