/*
 * Keeps a list of server config entries in a static field. init first loads the list saved as JSON
 * in preferences, then asks the server for a fresh one. On success it saves the new list, replaces
 * the field and posts CONFIG_UPDATE when the content changed. getLevelConfig reads whatever list
 * is in the field at call time, so it returns the default until init has loaded or fetched a list.
 */
package com.beltavo.voicebase.helper;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.ConfigInfo;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SPUtils;
import com.beltavo.voicebase.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;

public class ConfigHelper {
    /**
     * Preferences key for the JSON copy of the last list; init reads it and onNext writes it.
     */
    private static final String CONFIG_INFO = "configInfo";
    /**
     * Stays null until a cached or fetched list is assigned, and is replaced whole each time
     * rather than edited.
     */
    private static List<ConfigInfo> sConfigInfo;
    /**
     * Kept so that calling init again unsubscribes the earlier request before starting a new one.
     */
    private static Subscription subscribe;

    public static void init() {
        String s = SPUtils.getInstance().getString(CONFIG_INFO);
        if (!StringUtils.isEmpty(s)) {
            try {
                // If the cached JSON fails to parse, the exception is printed, the field keeps its
                // old value and the network request still runs.
                sConfigInfo = GsonAdapter.getGson().fromJson(s, new TypeToken<List<ConfigInfo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl().getConfigInfo()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<ConfigInfo>>() {
                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(List<ConfigInfo> configInfos) {
                        // Saved before the comparison, so the next init starts from this list
                        // whether or not an event fires.
                        SPUtils.getInstance().put(CONFIG_INFO, GsonAdapter.getGson().toJson(configInfos));
                        List<ConfigInfo> oldList = sConfigInfo;
                        sConfigInfo = configInfos;
                        // When both lists are empty no event is posted; otherwise CONFIG_UPDATE is
                        // posted only when ListUtils.equals reports them different, for example an
                        // old null list and a new one with one entry.
                        if (ListUtils.isEmpty(configInfos) && ListUtils.isEmpty(oldList)) {
                            //什么都不做
                        }else {
                            if (!ListUtils.equals(configInfos,oldList)){
                                VoiceEventBus.post(new MessageEvent(MessageEvent.CONFIG_UPDATE));
                            }
                        }
                    }
                });
    }


    public static ConfigInfo getLevelConfig(){
        // Building the default first means callers never get null. For entries with switch types
        // [2, 1, 1] the loop returns the first type-1 entry.
        ConfigInfo defaultInfo = ConfigInfo.newConfigInfo(1);
        if (sConfigInfo != null) {
            for (ConfigInfo configInfo : sConfigInfo) {
                if (configInfo.getSwitchType() == 1) {
                    defaultInfo = configInfo;
                    break;
                }
            }
        }
        return defaultInfo;
    }

}
