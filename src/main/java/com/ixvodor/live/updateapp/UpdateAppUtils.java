/*
 * Requests configuration from the server and decides whether to offer an app update. from creates
 * an instance for an Activity, isAbout and setUpdateAppListener configure it in chained calls, and
 * checkUpdate sends the request. On success the listener is notified first, then the version
 * values read from MySharedPreferences decide between showing UpdateDialog and the up-to-date
 * path.
 */
package com.ixvodor.live.updateapp;

import android.app.Activity;
import android.text.TextUtils;

import com.example.jasonutil.util.MySharedPreferences;
import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterPersonal;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.utils.ToastUtils;

public class UpdateAppUtils {
    private Activity activity;
    private UpdateAppListener mListener;

    //区分点击了关于更新
    private boolean isAbout = false;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils isAbout(boolean about) {
        isAbout = about;
        return this;
    }

    public void checkUpdate(boolean showLoadin) {
        //更新 App
        PersenterPersonal.getInstance().getConfig(showLoadin, new OnSuccess(activity, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object object) {

                String remindVersionName = MySharedPreferences.getInstance().getString("remind_version_name");
                String versionName = MySharedPreferences.getInstance().getString("version_name");
                boolean isForceUpdate = "1".equals(MySharedPreferences.getInstance().getString("apk_is_force_update"));

                if (mListener != null) {
                    mListener.onResponse();
                }

                // An empty server version, or one equal to the installed version, counts as up to
                // date. A toast appears only when isAbout is set, and hongLuckInterNet runs
                // instead of any dialog.
                if (TextUtils.isEmpty(versionName) || UtilTool.getVersionName(activity).equals(versionName)) {
                    //显示版本已是最新版本
                    if (isAbout)
                        ToastUtils.show(activity, "已是最新版本");

                    hongLuckInterNet(activity);
                    return;
                }

                // Otherwise the dialog appears if the server version differs from
                // remind_version_name, the check came with isAbout, or apk_is_force_update is "1".
                // For example, installed 1.0 with server and remind values of 1.1, not forced and
                // not isAbout, shows nothing.
                if (!TextUtils.equals(remindVersionName, versionName) || isAbout || isForceUpdate) {
                    toUpdate();
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    private void hongLuckInterNet(Activity activity) {
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null)
            mainActivity.showDailySignInGift();
    }

    private void toUpdate() {
        new UpdateDialog(activity, isAbout).show();
    }

    public interface UpdateAppListener {
        void onResponse();
    }

    public UpdateAppUtils setUpdateAppListener(UpdateAppListener listener) {
        this.mListener = listener;
        return this;
    }
}
