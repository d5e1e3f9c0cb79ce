/*
 * Confirms a login that a scanned QR code asked for. The code arrives in the launching intent.
 * Tapping login sends the user to LoginActivity when no token is stored; otherwise it posts the
 * code with the stored token and user id. A response with code "200" shows the server message and
 * closes the screen, while any other response or a network fault shows a dialog whose action
 * reopens the scanner. Cancel and back only close the screen.
 */
package com.ixvodor.live.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.QrcodeExpiredialogUtil;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.QRcodeLogin;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.qrcode.android.CaptureActivity;
import com.ixvodor.live.ui.qrcode.bean.ZxingConfig;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.HashMap;
import java.util.Map;

public class QrocdeLoginActivity extends BaseActivity {
    TextView tv_login;
    TextView tv_cancel;
    LinearLayout ll_back;
    /**
     * Request code passed to startActivityForResult when the scanner is reopened.
     */
    private int REQUEST_CODE_SCAN = 111;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Last server message, kept as a field because the dialogs in both onSuccess and onFault show
     * it.
     */
    String msg="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Value under "login_code", sent later as the "sing" parameter; it is only used when login
        // is tapped.
        loginCode=getIntent().getExtras().getString("login_code");
        Log.e("loginCode1",""+loginCode);
    }

    private String loginCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_login;
    }

    @Override
    protected void init() {
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the user is sent to log in and this screen is not finished, so
                // login must be tapped again afterwards.
                if(SignOutUtil.getToken().isEmpty()){
                    Intent intent=new Intent(QrocdeLoginActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    qrcodeLogin();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void qrcodeLogin() {
        Map<String,Object> params=new HashMap<>();
        params.put("sing",loginCode);
        params.put("token",SignOutUtil.getToken());
        params.put("uid",SignOutUtil.getUserId());
        mAnchorImpl.qrcodeLogin(params,new OnSuccess(this,new OnSuccess.OnSuccessListener(){
            @Override
            public void onSuccess(String json) {
                Log.e("jsonjson",""+json);
                QRcodeLogin qRcodeLogin=new Gson().fromJson(json,QRcodeLogin.class);
                try {
                    msg=qRcodeLogin.getMsg();
                    if("200".equals(qRcodeLogin.getCode())){
                        // The success toast is long and centred, and finish follows at once, so
                        // the toast stays up after the screen closes.
                        Toast toast= Toast.makeText(QrocdeLoginActivity.this, msg, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finish();
                    }else{
                        QrcodeExpiredialogUtil.normalDialog(QrocdeLoginActivity.this, ""+msg, () -> {
                            go2Qrcode();
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFault(String errorMsg) {
                QrcodeExpiredialogUtil.normalDialog(QrocdeLoginActivity.this, ""+msg, () -> {
                    go2Qrcode();
                });
            }
        }));
    }
    /**
     * Closes this screen, then opens CaptureActivity with a ZxingConfig that turns full-screen
     * scanning off, passed under "zxingConfig", so the user can scan again.
     */
    private void go2Qrcode() {
        finish();
        Intent intent = new Intent(this, CaptureActivity.class);

        ZxingConfig config = new ZxingConfig();
        //是否全屏扫描
        config.setFullScreenScan(false);

        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
}
