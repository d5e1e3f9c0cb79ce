/*
 * Screen for choosing which backend environment the app uses. init checks the radio button that
 * matches the stored SYSTEM_ENVIRONMENT code. It then listens for changes and writes the three
 * server URLs plus the new code into SpCons storage. The back button closes only this screen,
 * while confirm ends the whole process.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.constant.SpCons;

public class TestToolsActivity extends BaseActivity {
    ImageView backBtn;
    TextView titleText;
    RadioButton radioButton;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton radioButton4;
    RadioGroup radioGroup;
    Button confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tool;
    }

    @Override
    protected void init() {
        titleText.setText("环境选择");
        // 1 = official, 2 = pre, 3 = test, 4 = dev
        int systemEnv = SpCons.getInt(this, "SYSTEM_ENVIRONMENT", 4);
        // The buttons are not in code order: 1 maps to radioButton4, 2 to radioButton3, 3 to
        // radioButton2 and 4 to radioButton. The listener below must keep the same pairing.
        switch (systemEnv) {
            case 1:
                radioButton4.setChecked(true);
                break;
            case 4:
                radioButton.setChecked(true);
                break;
            case 3:
                radioButton2.setChecked(true);
                break;
            case 2:
                radioButton3.setChecked(true);
                break;
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // fire it and rewrite storage.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each branch writes the socket URL, both base URLs and the code that init reads
                // back. For example, choosing radioButton2 stores the test hosts and code 3. The
                // values are written through the application instance, not this activity.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioButton4:
                        SpCons.setString(MyApp.getInstance(), "IO_SERVER_URL", "https://im.live.example:4443");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL", "https://www.live.example/");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL_JAVA", "https://www.live.example/");
                        SpCons.setInt(MyApp.getInstance(), "SYSTEM_ENVIRONMENT", 1);
                        break;
                    case R.id.radioButton:
                        SpCons.setString(MyApp.getInstance(), "IO_SERVER_URL", "https://im.dev.example:4443");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL", "https://web.dev.example/");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL_JAVA", "https://web.dev.example/");
                        SpCons.setInt(MyApp.getInstance(), "SYSTEM_ENVIRONMENT", 4);
                        break;
                    case R.id.radioButton2:
                        SpCons.setString(MyApp.getInstance(), "IO_SERVER_URL", "https://im.test.example:4443");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL", "https://web.test.example/");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL_JAVA", "https://web.test.example/");
                        SpCons.setInt(MyApp.getInstance(), "SYSTEM_ENVIRONMENT", 3);
                        break;
                    case R.id.radioButton3:
                        SpCons.setString(MyApp.getInstance(), "IO_SERVER_URL", "https://im.pre.example:4443");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL", "https://web.pre.example/");
                        SpCons.setString(MyApp.getInstance(), "BASE_URL_JAVA", "https://web.pre.example/");
                        SpCons.setInt(MyApp.getInstance(), "SYSTEM_ENVIRONMENT", 2);
                        break;
                }

            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.confirm_button:
                // Unlike back, this ends the entire process rather than finishing the activity, so
                // nothing after this call runs.
                System.exit(0);
                break;
        }
    }

}
