/*
 * Shows an update prompt built from values in MySharedPreferences. The constructor reads the force
 * flag. onCreate sets cancelability from that flag, sizes the window, binds the views and then
 * calls initData, which fills in the version and notes and picks the visible buttons. All clicks
 * go to onViewClicked: update checks storage write permission and opens DownloadDialog on grant,
 * "no more remind" saves the shown version, and close outside about mode calls into MainActivity.
 * The context must be an Activity, and must be a MainActivity when closing outside about mode.
 */
package com.ixvodor.live.updateapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jasonutil.permission.AuthorizationCheck;
import com.example.jasonutil.permission.PermissionCallback;
import com.example.jasonutil.permission.Rigger;
import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.MainActivity;

import java.util.HashMap;

public class UpdateDialog extends Dialog {
    TextView updatedVersion;
    TextView updatedContent;
    TextView btnUpdated;
    TextView nextRemind;
    TextView noMoreRemind;
    ImageView btnClose;
    private Activity activity;
    private boolean isAbout,isOptionalUpdate;
    private String versionStr;
    private String apkIsForce_Update;

    public UpdateDialog(Context context, boolean isAbout) {
        super(context, R.style.MyDialog);
        // The cast throws ClassCastException for a non-Activity context; the activity is later
        // used for screen metrics, permissions and the download dialog.
        this.activity=(Activity) context;
        this.isAbout=isAbout;
        apkIsForce_Update= MySharedPreferences.getInstance().getString("apk_is_force_update");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // A stored "1" makes isOptionalUpdate false. The dialog then cannot be cancelled by back or
        // an outside touch, and the remind buttons stay hidden.
        isOptionalUpdate="1".equals(apkIsForce_Update)?false:true;
        setCanceledOnTouchOutside(isOptionalUpdate);
        setCancelable(isOptionalUpdate);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // Width is 72% of the display width, truncated: a 1080 px wide screen gives 777 px.
        lp.width = (int) (d.widthPixels * 0.72);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Must follow setContentView so the ids exist, and must precede initData, which uses the
        // bound fields.
        ButterKnife.inject(this);
        initData();
    }

    /**
     * 设置显示数据
     */
    private void initData() {
        updatedContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (isOptionalUpdate) {
            // The close button is hidden in both modes here; only the isAbout block below shows
            // it.
            btnClose.setVisibility(View.GONE);
            nextRemind.setVisibility(View.VISIBLE);
            noMoreRemind.setVisibility(View.VISIBLE);
        } else {//强制更新
            btnClose.setVisibility(View.GONE);
            nextRemind.setVisibility(View.GONE);
            noMoreRemind.setVisibility(View.GONE);
        }
        versionStr = MySharedPreferences.getInstance().getString("version_name");
        String apkInfo = MySharedPreferences.getInstance().getString("apk_des");
        if (!TextUtils.isEmpty(versionStr)) {
            updatedVersion.setText(new StringBuilder("发现新版本").append(versionStr).toString());
        }
        if (!TextUtils.isEmpty(apkInfo)) {
            updatedContent.setText(apkInfo);
        }
        // Runs last so about mode overrides both branches above: remind buttons hidden and close
        // shown, whatever the force flag says.
        if (isAbout){
            nextRemind.setVisibility(View.GONE);
            noMoreRemind.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Outside about mode, closing first asks MainActivity to show its daily sign-in
                // gift.
                if (!isAbout){
                hongLuckInterNet(activity);
                }
                dismiss();
                break;
            case R.id.btn_updated:
                toDownload();
                break;
            case R.id.nextRemind:
                dismiss();
                break;
            case R.id.noMoreRemind:
                // Stores the version read in initData under "remind_version_name".
                MySharedPreferences.getInstance().setString("remind_version_name", versionStr);
                dismiss();
                break;
        }
    }
    private void hongLuckInterNet(Activity activity) {
        // The cast fails with ClassCastException unless the activity is a MainActivity; the null
        // check only covers a null activity.
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity!=null){
            mainActivity.showDailySignInGift();//抢红包
        }
    }

    /***去下载 检查权限*/
    private void toDownload() {
        // Requests external storage write access. On grant the download dialog opens and this one
        // closes; on denial an authorization prompt is shown and this dialog stays open.
        Rigger.on(activity).isShowDialog(true).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).start(new PermissionCallback() {
            @Override
            public void onGranted() {
                new DownloadDialog(activity).show();
                UpdateDialog.this.dismiss();
            }
            @Override
            public void onDenied(HashMap<String, Boolean> deniedPermission) {
                AuthorizationCheck.authorizationPrompt(activity, AuthorizationCheck.WRITE_EXTERNAL_STORAGE, true,true);
            }
        });
    }
}
