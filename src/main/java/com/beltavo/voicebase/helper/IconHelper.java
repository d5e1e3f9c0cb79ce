/*
 * Maps string keys to icon URLs from a server list held in a static field. init loads the list
 * cached under the preferences key "icons" and then requests a fresh list, overwriting both the
 * cache and the field when it arrives. getIconUrlByKey looks up an entry for one of the key
 * constants below and returns its src. There is no change event, so callers read whatever list is
 * loaded at call time.
 */
package com.beltavo.voicebase.helper;

import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.IconInfo;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SPUtils;
import com.beltavo.voicebase.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IconHelper {
    /**
     * Stays null until a cached or fetched list is assigned.
     */
    private static List<IconInfo> s_icon_info;
    /**
     * 上下麦ICON
     */
    public static final String LIANMAI = "lianmai";
    public static final String CLOSED_WHEAT = "closedWheat";
    public static final String OPEN_WHEAT = "openWheat";
    /**
     * 勿扰模式
     */
    public static final String MUTEWITHMICROPHONE = "muteWithMicrophone";
    /**
     * 设置音乐
     */
    public static final String SETMUSIC = "setMusic";
    /**
     * 暂停
     */
    public static final String PAUSE = "pause";
    /**
     * 播放
     */
    public static final String PLAY = "play";
    /**
     * 播放状态
     */
    public static final String PLAY_STATUS = "playStatus";

    /**
     * 礼物
     */
    public static final String GIFT = "gift";
    /**
     * 邀请
     */
    public static final String INVITE = "invite";
    /**
     * 聊天
     */
    public static final String CHAT = "chat";

    /**
     * This is its own key, separate from CHAT, so the default chat icon is looked up
     * independently.
     */
    public static final String CHAT_DEFAULT = "chat_default";

    /**
     * 听
     */
    public static final String HEAR = "hear";

    /**
     * This is its own key, separate from HEAR, for the default hear icon.
     */
    public static final String HEAR_DEFAULT = "hear_default";

    /**
     * 频繁使用的表情
     */
    public static final String EXPRESSION = "expression";

    /**
     * 房主
     */
    public static final String HOMEOWNER = "homeowner";
    /**
     * 房管
     */
    public static final String HOUSING_MANAGEMENT = "housingManagement";
    /**
     * 再看看
     */
    public static final String LOOK = "look";

    public static final String LOOK_DEFAULT = "Look_default";

    /**
     * 推荐
     */
    public static final String RECOMMEND = "recommend";

    /**
     * This is its own key, separate from RECOMMEND, for the default recommend icon.
     */
    public static final String RECOMMEND_DEFAULT = "recommend_default";


    /**
     * 通用type
     */
    public static final String TO_CHAT_WITH = "toChatWith";
    /**
     * 更多
     */
    public static final String MORE = "more";

    public static void init() {
        // The key "icons" is written again in onNext, and the two must match for the cache to be
        // read back.
        String s = SPUtils.getInstance().getString("icons");
        if (!StringUtils.isEmpty(s)) {
            // Unlike ConfigHelper, a parse exception here is not caught, so it reaches the caller
            // of init before the network request is made.
            s_icon_info = GsonAdapter.getGson().fromJson(s, new TypeToken<List<IconInfo>>() {
            }.getType());
        }
        // The subscription is not stored, so repeated init calls each run their own request, and
        // whichever onNext arrives last sets the list.
        HttpRequest.getApiImpl()
                .getIconList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<IconInfo>>() {
                    @Override
                    public void onNext(List<IconInfo> iconInfos) {
                        // The cache and field are replaced with no notification to listeners.
                        SPUtils.getInstance().put("icons", GsonAdapter.getGson().toJson(iconInfos));
                        s_icon_info = iconInfos;
                    }

                    @Override
                    protected void onError(ApiHttpException e) {

                    }
                });

    }

    public static String getIconUrlByKey(String key) {
        // Finds the element that ListUtils.getObj matches against a probe IconInfo built from only
        // the key.
        IconInfo obj = ListUtils.getObj(s_icon_info, new IconInfo(key));
        if (obj == null) {
            // An unknown key gives "" rather than null.
            return "";
        }
        return obj.getSrc();
    }
}
