/*
 * Singleton that sends MyService calls through the caller's OnSuccess: getConfig and
 * getRecommendList with INFO_MAP, and the two anchor calls with INFO_MAP2.
 */
package com.ixvodor.live.presenter;

import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.newtwork.OnPersenterListener;
import com.ixvodor.live.newtwork.OnSuccess;

import java.util.List;
import java.util.Map;

/**
 * The user's own data: the app config, the anchor application and the recommendations.
 */
public class PersenterPersonal {
    /** Config entries kept in MySharedPreferences under the same names (the update check reads them). */
    private static final String[] CONFIG_KEYS = {"version_name", "apk_url", "apk_des", "apk_is_force_update"};
    private static final PersenterPersonal INSTANCE = new PersenterPersonal();

    public static PersenterPersonal getInstance() {
        return INSTANCE;
    }

    /** Fetches the app config and stores the offered version before onSuccess's listener runs. */
    public void getConfig(boolean showLoading, OnSuccess onSuccess) {
        // The presenter listener runs before the screen's listener and stays on this OnSuccess, so
        // later answers on the same object run this handler again.
        onSuccess.setInfoType(OnSuccess.INFO_MAP).setOnPersenterListener(new OnPersenterListener() {
            @Override
            public void onSuccess(Object obj) {
                List info = BaseMapInfo.getInfo((BaseMapInfo) obj);
                // Only the first info entry is read; an empty list leaves config null.
                Map config = info.isEmpty() ? null : (Map) info.get(0);
                for (String key : CONFIG_KEYS) {
                    // Every key is written each time, so a config without apk_des overwrites the
                    // stored apk_des with an empty string and no stale value is kept.
                    Object value = config == null ? null : config.get(key);
                    MySharedPreferences.getInstance().setString(key, value == null ? "" : String.valueOf(value));
                }
            }

            // Failures are ignored here; the screen's listener still gets onFault.
            @Override
            public void onFault(String errorMsg) {
            }
        });
        onSuccess.sendHttp(onSuccess.getMyServer().getConfig(), showLoading);
    }

    public void getAnchorInfo(OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().getAnchorInfo(), false);
    }

    public void registerAnchor(Map<String, ?> map, OnSuccess onSuccess) {
        // The map is passed as it is, so each value must be form-encodable, and Retrofit's
        // @FieldMap refuses null values.
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().registerAnchor((Map<String, Object>) map), false);
    }

    public void getRecommendList(String uid, String page, OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP).sendHttp(onSuccess.getMyServer().getRecommendList(uid, page), false);
    }
}
