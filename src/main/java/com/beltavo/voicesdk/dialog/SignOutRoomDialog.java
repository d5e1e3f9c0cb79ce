/*
 * Centered dialog that inflates a room sign-out summary layout, binds an avatar and four text
 * views, and wires only the close button to dismiss it. initData is empty, so the bound views keep
 * whatever the layout gives them.
 */
package com.beltavo.voicesdk.dialog;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.widget.CircleImageView;
import com.beltavo.voicesdk.R;

public class SignOutRoomDialog extends BaseDialogFragment {
    private ImageView closeBtn;
    private CircleImageView dft_iv_user_icon;
    private TextView chatDuration, watchTotal, receivedGold, guardTotal;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_sign_out_room_vs;
    }

    @Override
    protected void initView(View view) {
        closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
        dft_iv_user_icon = (CircleImageView) view.findViewById(R.id.dft_iv_user_icon);
        chatDuration = (TextView) view.findViewById(R.id.chatDuration);
        watchTotal = (TextView) view.findViewById(R.id.watchTotal);
        receivedGold = (TextView) view.findViewById(R.id.receivedGold);
        guardTotal = (TextView) view.findViewById(R.id.guardTotal);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        closeBtn.setOnClickListener(v -> dismiss());
    }


    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    public Rect setPadding() {
        // Insets the dialog by 50dp on the left and right only, with no top or bottom padding.
        return new Rect(SizeUtils.dp2px(50), 0, SizeUtils.dp2px(50), 0);
    }
}
