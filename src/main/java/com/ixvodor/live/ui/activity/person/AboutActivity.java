/*
 * Screen that shows the app's version: onCreate sets a white status bar with dark font through
 * ImmersionBar, and init sets the title, fills in the formatted version text and blanks the system
 * environment text.
 */
package com.ixvodor.live.ui.activity.person;

import android.os.Bundle;
import android.widget.TextView;

import com.example.jasonutil.util.UtilTool;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    /**
     * Left package-private so AboutActivity$$ViewInjector, in the same package, can assign it.
     */
    TextView tvVersion;

    TextView tv_system_environment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.about1));
        // The version_name string acts as a format pattern, with the version name from UtilTool as
        // its argument.
        String versionName =String.format(getString(R.string.version_name),UtilTool.getVersionName(this));
        tvVersion.setText(versionName);
        tv_system_environment.setText("");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
