/*
 * Collects a vote reason in an input dialog and hands it to a listener when the commit button is
 * pressed. onCreate sets the layout, sizes the window, finds the three views and wires them in
 * init. The text watcher keeps a count label such as 12/200 current, and the commit handler
 * rejects empty input with a toast before calling onCommit. The dialog does not dismiss itself on
 * commit, so closing it is left to the listener.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.mall.SimpTextWatcher;
import com.ixvodor.live.utils.ToastUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 投票评论dialog
 */
public class VoteCommentDialog extends Dialog {

    private EditText dvcdEtContent;
    private TextView dvcdTvContentLength;
    private TextView dvcdBtCommit;
    private Context context;

    public VoteCommentDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vote_comment_dialog);
        // Window sizing only needs the content view set; the views are looked up after it.
        initAttr();

        dvcdEtContent = findViewById(R.id.dvcd_et_content);
        dvcdTvContentLength = findViewById(R.id.dvcd_tv_content_length);
        dvcdBtCommit = findViewById(R.id.dvcd_bt_commit);

        // init dereferences the three view fields, so it must follow the findViewById calls.
        init();
    }

    private void init() {
        dvcdEtContent.addTextChangedListener(new SimpTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label shows the current length against fixed text, for example typing
                // "hello" gives 5/200.
                dvcdTvContentLength.setText(getContent().length() + "/200");
            }
        });

        dvcdBtCommit.setOnClickListener(v -> {
            String content = getContent();
            // isEmpty is true for null or "", but a reason of only spaces such as "  " passes this
            // check.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.show(getContext(), "请输入投票理由");
                return;
            }
            // With no listener set, a valid commit does nothing.
            if (onCommentCommitListener != null) {
                onCommentCommitListener.onCommit(content);
            }
        });
    }

    private String getContent() {
        return dvcdEtContent.getText().toString();
    }

    private void initAttr() {


        Window window = getWindow();

        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        // Tapping outside the card cancels the dialog and discards the typed text.
        setCanceledOnTouchOutside(true);
        //dialog 全屏设置方法
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Width and height are written again through the attributes, so they hold whichever path
        // the window takes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private OnCommentCommitListener onCommentCommitListener;

    public void setOnCommentCommitListener(OnCommentCommitListener onCommentCommitListener) {
        this.onCommentCommitListener = onCommentCommitListener;
    }

    public interface OnCommentCommitListener {

        void onCommit(String content);
    }
}
