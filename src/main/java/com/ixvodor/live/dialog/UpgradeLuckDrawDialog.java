/*
 * Dialog with a message and two buttons: confirm opens HtmlActivity with the lucky-draw URL and
 * dismisses, cancel only dismisses. Only the one-argument constructor sets the layout and injects
 * the views.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.ActivityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.IntentStart;

public class UpgradeLuckDrawDialog extends Dialog {

    TextView tv_content;
    Button btn_confirm;
    Button btn_cancel;
    private Context mContext;

    public UpgradeLuckDrawDialog(Context context) {
        super(context, R.style.dialog);             //同样在构造方法传入主题样式
        setContentView(R.layout.dialog_upgrade_luck_draw); //这行一定要写在前面
        // Injection finds the views in the content view set just above.
        ButterKnife.inject(this);
        mContext = context;
    }

    /**
     * Sets no layout and does no injection, so tv_content and both buttons stay null.
     */
    public UpgradeLuckDrawDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Bundle bundle=new Bundle();
                bundle.putString("source_page","抽奖");
                bundle.putString("title","抽奖");
                bundle.putString("url",ConstantsURL.GRADE_LUCK_DRAW_URL);

                // Opened through starLogin with the keys source_page, title and url.
                IntentStart.starLogin(mContext, HtmlActivity.class,bundle);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Shows only when ActivityUtil.isActivityOnTop(mContext) is true, but returns this either way
     * so calls can be chained.
     */
    public UpgradeLuckDrawDialog showDialog() {
        if (ActivityUtil.isActivityOnTop(mContext))
            show();
        return this;
    }
}
