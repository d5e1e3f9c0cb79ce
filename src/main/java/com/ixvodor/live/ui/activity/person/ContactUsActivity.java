/*
 * Shows a cooperation contact page. onCreate sets the layout, lets ButterKnife fill the fields,
 * styles the status bar, sets the title and makes a long press on the QR image save its bitmap to
 * the gallery. Taps on the contact text views reach onViewClicked, which copies the trimmed text
 * of the tapped view to the clipboard; the back button closes the activity.
 */
package com.ixvodor.live.ui.activity.person;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.StateUtils;

/**
 * 合作 联系我们
 */
public class ContactUsActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.inject and are null before that call and after reset.
     */
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    TextView yxText;
    TextView skypeText;
    TextView wxText;
    TextView mailText;
    TextView qqText;
    ImageView qrIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // inject has to follow setContentView because it finds the views in the inflated layout;
        // the uses of titleText and qrIv below depend on it.
        ButterKnife.inject(this);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        titleText.setText("合作联系");
        qrIv.setOnLongClickListener(v -> {
            // The cast requires the image view to hold a BitmapDrawable; any other drawable type
            // throws ClassCastException on a long press.
            GlideUtil.saveImageToGallery(ContactUsActivity.this, ((BitmapDrawable) qrIv.getDrawable()).getBitmap());
            // Returning false leaves the long press unconsumed, so the view's normal click
            // handling can still run when it is released.
            return false;
        });
    }


    public void onViewClicked(View view) {
        // Ids with no case here, such as barRightBtn, fall through and nothing happens.
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.yxText:
                // trim drops surrounding whitespace, so only the visible value reaches the
                // clipboard.
                UtilTool.copyToClipboard(this, yxText.getText().toString().trim());
                break;
            case R.id.skypeText:
                UtilTool.copyToClipboard(this, skypeText.getText().toString().trim());
                break;
            case R.id.wxText:
                UtilTool.copyToClipboard(this, wxText.getText().toString().trim());
                break;
            case R.id.mailText:
                UtilTool.copyToClipboard(this, mailText.getText().toString().trim());
                break;
            case R.id.qqText:
                UtilTool.copyToClipboard(this, qqText.getText().toString().trim());
                break;
        }
    }
}
