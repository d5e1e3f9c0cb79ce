/*
 * Base activity that settles the day/night theme before a subclass builds its view. onCreate picks
 * a SharedPreferences source by API level, then reads AppCompat's process-wide default night mode.
 * Only when that default is unspecified does it fall back to the choice saved under
 * "daynight_mode" through SPUtils. Each theme setter saves its choice and sets the AppCompat
 * default, and each path is paired with fitStatusBar.
 */
package com.lormetro.bear.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;

import com.lormetro.bear.R;
import com.lormetro.bear.contract.DayNightTheme;
import com.lormetro.bear.faster.FileUtils;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.faster.ValueOf;
import com.lormetro.bear.model.entity.ResponseDayNightMode;

public abstract class AliActivity extends BaseActivity implements DayNightTheme {

    protected Context mContext;

    protected Window mWindow;

    protected SharedPreferences sp;

    @Override
    public void onVoice(String name, String paper) {


    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = this;

        // The two checks are complementary, so sp is set exactly once on any SDK: below M from
        // getSharedPreferences, from M upward from getDefaultSharedPreferences.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            sp = FileUtils.INSTANCE.getSharedPreferences(mContext);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sp = FileUtils.INSTANCE.getDefaultSharedPreferences(mContext);
        }

        int code = AppCompatDelegate.getDefaultNightMode();
        // The default stays unspecified until a setter here runs in this process, so the stored
        // preference decides only on that first pass; later activities see the mode the setter
        // wrote.
        if (code == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {

            ResponseDayNightMode mode = getDayNightMode();
            // Only NIGHT and DAY codes match here; SYSTEM or any other code falls through to
            // followSystemTheme.
            if (mode.getCode() == ResponseDayNightMode.NIGHT.getCode()) {
                setNightTheme();
                // In every call in this class the first fitStatusBar argument is true for day and
                // false for night.
                fitStatusBar(false, true);
            } else if (mode.getCode() == ResponseDayNightMode.DAY.getCode()) {
                setDayTheme();
                fitStatusBar(true, true);

            } else {

                // 跟随系统设置
                followSystemTheme();
            }

        } else if (code == AppCompatDelegate.MODE_NIGHT_NO) {
            setDayTheme();
            fitStatusBar(true, true);

        } else if (code == AppCompatDelegate.MODE_NIGHT_YES) {
            setNightTheme();
            fitStatusBar(false, true);

        } else {
            // 跟随系统设置
            followSystemTheme();

        }

        // 加载主题，主要是加载自定义属性
        setTheme(R.style.DayNightTheme);
        // mWindow is assigned before initView so subclass setup can already use it.
        mWindow = getWindow();
        initView();
        // These getters run after initView, so they see the layout the subclass has just built.
        inaBarlayout = getInaBarlayout();
        inaBadlayout = getInaBadlayout();
    }

    public abstract void initView();

    @Override
    public void setDayTheme() {
        SPUtils.getInstance().putString("daynight_mode", ResponseDayNightMode.DAY.getName());

        // 设置日间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

    }

    @Override
    public void setNightTheme() {
        SPUtils.getInstance().putString("daynight_mode", ResponseDayNightMode.NIGHT.getName());

        // 设置夜间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

    }

    @Override
    public void followSystemTheme() {
        // 跟随系统设置
        SPUtils.getInstance().putString("daynight_mode", ResponseDayNightMode.SYSTEM.getName());
        // 设置模式为：跟随系统设置
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        // 获取配置--重新获取模式
        Configuration mConfiguration = getResources().getConfiguration();
        // Masking keeps only the night bits of uiMode; an undefined value is logged and leaves the
        // status bar untouched.
        int mode = mConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                LaLog.e(ValueOf.logLivery("UI_MODE_NIGHT_UNDEFINED"));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                fitStatusBar(true, true);
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                fitStatusBar(false, true);
                break;
        }

    }

    public ResponseDayNightMode getDayNightMode() {
        String mode = SPUtils.getInstance().getString("daynight_mode", ResponseDayNightMode.SYSTEM.getName());
        // The key defaults to the SYSTEM name when absent; a stored string that equals no constant
        // name makes valueOf throw IllegalArgumentException.
        return ResponseDayNightMode.valueOf(mode);
    }

}
