/*
 * Builds and shows a modal user card for a room admin, with the chosen user's avatar, name and ID,
 * a copy-ID icon, a close icon and two action buttons. The short overload fills in the default
 * labels for blocking the user and clearing chat, and makes the dialog cancelable. The left button
 * closes the card and opens BlockActivity with the user and anchor IDs. The right button sends a
 * clear-message request with the signed-in user's uid and token and reports the server's answer in
 * a toast. Every handler closes over the same local Dialog, so no state outlives one call.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.Block;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.BlockActivity;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.HashMap;
import java.util.Map;

public class RoomAdminDialogUtil {
    /**
     * Delegates to the full overload with the default left and right labels and isCancel set to
     * true, so the back key can close the card.
     */
    public static void normalDialog(Activity mActivity,String anchorId, String userName, String portraitImg, String id ){
        normalDialog(mActivity, anchorId,userName, portraitImg, id,"拉黑用户","清空聊天",true);
    }
    public static void normalDialog(Activity mActivity,String anchorId, String userName, String portraitImg, String id , String left, String right,boolean isCancel){
        Dialog  dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.getWindow();

        dialog.setCancelable(isCancel);
        // show() runs before setContentView, so the window already exists when the inflated layout
        // is attached, and the lookups below search this layout.
        dialog.show();
        View view= mActivity.getLayoutInflater().inflate(R.layout.pop_dialog_room_admin, null);
        dialog.setContentView(view);

        RoundedImageView iv_avatar = view.findViewById(R.id.iv_avatar);
        TextView tv_user_name = view.findViewById(R.id.tv_user_name);
        ImageView closeImage = view.findViewById(R.id.closeImage);
        TextView tv_user_id = view.findViewById(R.id.tv_user_id);
        ImageView iv_copy = view.findViewById(R.id.iv_copy);
        // A non-empty name loses its last character before display, so "abc1" shows as "abc"; a
        // null or empty name skips the trim.
        if (!TextUtils.isEmpty(userName))
        {
            userName = userName.substring(0,userName.length()-1);
        }
        tv_user_name.setText(""+userName);
        tv_user_id.setText("用户ID："+id);
        Log.e("avatar11", ""+portraitImg);
        GlideUtil.showNetCircleImg(mActivity,portraitImg,iv_avatar);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the shown user ID to the system clipboard as plain text and confirms with
                // a toast.
                ClipboardManager cmb = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", id+""));
                Toast.makeText(mActivity, "复制成功!", Toast.LENGTH_SHORT).show();
            }
        });

        Button btnLeft = view.findViewById(R.id.btn_left);
        btnLeft.setText(left);
        Button btnRight = view.findViewById(R.id.btn_right);
        btnRight.setText(right);
        // The dialog is dismissed before BlockActivity starts, and the user and anchor IDs travel
        // as the extras USER_ID and ANCHOR_ID.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mActivity, BlockActivity.class);
                intent.putExtra("USER_ID",id);
                intent.putExtra("ANCHOR_ID",anchorId);
                mActivity.startActivity(intent);

            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh request object is made on each click. The params carry the current
                // session's uid and token, plus anchorId and banId for the room owner and the
                // target user.
                MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
                Map<String, Object> params = new HashMap<>();

                String userId = SignOutUtil.getUserId();
                String token = SignOutUtil.getToken();

                params.put("uid", userId);
                params.put("token", token);
                //主播ID
                params.put("anchorId", anchorId);
                //被封禁人的ID
                params.put("banId", id);
                mMyAccountInfoImpl.clearMsg( params,new OnSuccess(mActivity,new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(String res) {
                        // The card closes on every server answer, whether it reports success or
                        // not.
                        dialog.dismiss();
                        Log.e("clearMsgclearMsg",""+res);
                        Block block = new Gson().fromJson(res,Block.class);
                        // Only a parsed body whose status is "200" counts as success, and a null
                        // result from Gson falls to the failure branch. On both branches a
                        // non-empty server msg replaces the default toast text.
                        if (block != null && "200".equals(block.getStatus()))
                        {
                            String msg = "清空成功!";
                            if (!TextUtils.isEmpty(block.getMsg()))
                            {
                                msg = block.getMsg();
                            }
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

                        }else{
                            String msg = "清空失败!";
                            if (block != null && !TextUtils.isEmpty(block.getMsg()))
                            {
                                msg = block.getMsg();
                            }
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFault(String err) {
                        // On a request failure the card closes and the fixed failure toast is
                        // shown, whatever the error.
                        dialog.dismiss();
                        Toast.makeText(mActivity, "清空失败!", Toast.LENGTH_SHORT).show();
                        Log.e("sendcircle", "sendCirclePosterror");
                    }
                }));
            }
        });
    }
    public interface DialogClick{
        void onClick();
    }
}
