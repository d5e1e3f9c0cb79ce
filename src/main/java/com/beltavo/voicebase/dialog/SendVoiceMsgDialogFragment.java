/*
 * Bottom input dialog for typing a chat message, with an emoji panel that takes turns with the
 * soft keyboard. initView focuses the field and fills in any text passed to the constructor.
 * initListener inserts picked emoji as image spans at the cursor, toggles between panel and
 * keyboard, and keeps the send button enabled only while there is text. sendMsg hands the trimmed
 * text to the registered callback, clears the field, hides the keyboard and dismisses.
 */
package com.beltavo.voicebase.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.emoji.EmojiView;
import com.beltavo.voicebase.utils.KeyboardUtils;
import com.beltavo.voicebase.utils.SizeUtils;

/**
 * des:发消息弹窗
 */
public class SendVoiceMsgDialogFragment extends BaseDialogFragment {
    private String mContent;
    private LinearLayout mCommentInputLayout;
    private ImageView mEmojiBtn;
    private EditText mEtCommentInput;
    private TextView mSendBtn;
    private LinearLayout mEmojiLayout;
    private EmojiView mEmojiView;
    private SendMsgDialogCallBack callBack;
    private Context mContext;

    public SendVoiceMsgDialogFragment() {
    }

    /**
     * The given text is filled in by initView with the cursor placed at its end and the send
     * button enabled.
     */
    public SendVoiceMsgDialogFragment(String content) {
        mContent = content;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_voice_fragment_send_msg_vs;
    }

    @Override
    protected int getStyleId() {
        return R.style.send_msg_dialog_no_animation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected void initView(View view) {
        // Cached for the resource lookups done in the emoji listener.
        mContext = getContext();

        mCommentInputLayout = view.findViewById(R.id.commentInputLayout);
        mEmojiBtn = view.findViewById(R.id.emojiBtn);
        mEtCommentInput = view.findViewById(R.id.etCommentInput);
        mSendBtn = view.findViewById(R.id.sendBtn);
        mEmojiLayout = view.findViewById(R.id.emojiLayout);
        mEmojiView = view.findViewById(R.id.emojiView);
        mEtCommentInput.setFocusable(true);
        mEtCommentInput.setFocusableInTouchMode(true);
        mEtCommentInput.requestFocus();

        if (!TextUtils.isEmpty(mContent)) {
            setText(mContent);
            mEtCommentInput.setSelection(mContent.length());
            mSendBtn.setEnabled(true);
        }

    }

    @Override
    protected void initListener() {
        mEmojiView.setEmojiViewListener(emoticon -> {
            int index = mEtCommentInput.getSelectionStart();//获取光标所在位置
            String tag = emoticon.getTag();
            SpannableString spannableString = new SpannableString(tag);
            // 按表情 id 查找 mipmap 资源
            int resId = mContext.getResources().getIdentifier(emoticon.getId(), "mipmap", mContext.getPackageName());
            if (resId != 0) {
                Drawable drawable = ContextCompat.getDrawable(mContext, resId);
                // An ImageSpan draws nothing unless its drawable has bounds; here it is a 20dp
                // square.
                drawable.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                // The span covers the whole tag, so the field shows the image while its text still
                // holds the tag string, and that string is what sendMsg sends.
                spannableString.setSpan(imageSpan, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEtCommentInput.getText().insert(index, spannableString);
            }

        });

        // Opens the panel when it is hidden and closes it when it is visible; closing brings the
        // keyboard back.
        mEmojiBtn.setOnClickListener(v -> isShowEmojiLayout(mEmojiLayout.getVisibility() != View.VISIBLE));

        mSendBtn.setOnClickListener(v -> sendMsg());

        //点击输入框收起表情面板
        mEtCommentInput.setOnClickListener(v -> isShowEmojiLayout(false));

        mEtCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character enables sending, even a string of spaces, which sendMsg then trims
                // to an empty string.
                mSendBtn.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 发送消息
     */
    private void sendMsg() {
        String msg = mEtCommentInput.getText().toString().trim();
        // With no callback set, the text is dropped, but the field is still cleared and the dialog
        // still closes.
        if (callBack != null) {
            callBack.sendMsg(msg);
        }
        mEtCommentInput.setText("");
        KeyboardUtils.hideSoftInput(mEtCommentInput);
        dismiss();
    }

    private void setText(String content) {
        mEtCommentInput.setText(content);
    }

    /**
     * 是否显示表情面板
     */
    public void isShowEmojiLayout(boolean flag) {
        //根据软键盘的情况来处理显示情况
        mEmojiLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        // The panel and the keyboard are not shown together: opening the panel hides the keyboard,
        // and closing it refocuses the field and raises the keyboard.
        if (flag) {
            KeyboardUtils.hideSoftInput(mEtCommentInput);
        } else {
            mEtCommentInput.requestFocus();
            mEtCommentInput.requestFocusFromTouch();
            KeyboardUtils.showSoftInput(mEtCommentInput);
        }
    }

    /**
     * 回调
     */
    public interface SendMsgDialogCallBack {

        /**
         * Receives the input text trimmed of leading and trailing whitespace.
         */
        void sendMsg(String content);
    }

    public void setSendMsgDialogCallBack(SendMsgDialogCallBack callBack) {
        this.callBack = callBack;
    }
}
