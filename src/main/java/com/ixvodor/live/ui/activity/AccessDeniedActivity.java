/*
 * Shows a full-screen page with no title bar and two text views. Tapping either view shows a short
 * confirmation toast and then puts a fixed contact string on the system clipboard through
 * copyText.
 */
package com.ixvodor.live.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvodor.live.R;

public class AccessDeniedActivity extends Activity {

    private TextView tv_mail, tv_qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the full-screen flags are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been added
        // to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        //隐藏状态栏
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //获得窗口对象
        Window myWindow = this.getWindow();
        //设置Flag标识
        myWindow.setFlags(flag, flag);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_denied);
        tv_mail = findViewById(R.id.tv_mail);
        tv_qq = findViewById(R.id.tv_qq);
        tv_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown before the copy runs. The second listener follows the same
                // pattern with a different string.
                Toast.makeText(AccessDeniedActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
                copyText("contact@mail.example");
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AccessDeniedActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
                copyText("10000000");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 给剪贴板设置内容
     *
     * @param text 要复制的文字
     */
    private void copyText(String text) {
        // Wraps the text as plain-text ClipData under a fixed label and makes it the primary clip,
        // which replaces whatever the clipboard held before.
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        mClipboardManager.setPrimaryClip(mClipData);
    }

}
