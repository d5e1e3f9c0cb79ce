/*
 * Asks the server through AnchorImpl for the user's VIP page URL and acts on the answer. The JSON
 * reply is parsed into a NetJsonBean envelope; a successful reply with data hands the URL to
 * initVip, while a failed reply or a network fault shows its message in a short toast. initVip
 * opens the URL in a WebViewDialog or in HtmlActivity, chosen by isDialog, and when the URL is
 * missing it shows a confirm dialog whose confirm button opens CallCenterActivity.
 */
package com.ixvodor.live.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.VipUrlStatusResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.liveplayer.choice.WebViewDialog;

public class VipUrlStatus{

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    public void getVipUrlStatus(Context mContext, boolean isDialog) {

        mAnchorImpl.getVipUrlStatus(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<VipUrlStatusResp> netJsonBean = (NetJsonBean<VipUrlStatusResp>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<VipUrlStatusResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // A successful reply with no data does nothing, showing neither a page nor a
                    // message.
                    if (netJsonBean.getData()!=null){
                        String vipUrl = netJsonBean.getData().getUrl();
                        initVip(mContext, vipUrl,isDialog);

                    }
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    private void initVip(Context mContext, String vipUrl,boolean isDialog){
        if(!TextUtils.isEmpty(vipUrl)) {
            try {
                if(isDialog){
                    // Needs a FragmentActivity context; a ClassCastException here is caught below
                    // and only printed.
                    FragmentManager supportFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                    WebViewDialog dialog = WebViewDialog.newInstance(vipUrl);
                    // The dialog's class name serves as the fragment tag.
                    dialog.show(supportFragmentManager, dialog.getClass().getName());
                }else {
                    Bundle bundle = new Bundle();
                    // The URL travels under the key url, with a title entry beside it, to the page
                    // opened through IntentStart.star.
                    bundle.putString("url", vipUrl);
                    bundle.putString("title", "");
                    IntentStart.star(mContext, HtmlActivity.class, bundle);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Reached for a null or empty URL, which is treated as the user not being a VIP.
            ConfirmDialog dialog = new ConfirmDialog(mContext,"","很抱歉，您还不属于VIP用户，请联系优惠小助手咨询如何成为VIP。");
            dialog.setCancelStr("");
            dialog.setConfirmStr("");
            dialog.showDialog();
            dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirm starts CallCenterActivity from the same context; only the cancel
                    // branch dismisses the dialog here.
                    mContext.startActivity(new Intent(mContext,CallCenterActivity.class));
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
    }
}
