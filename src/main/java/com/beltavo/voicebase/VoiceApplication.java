/*
 * Process-wide bootstrap for the voice SDK, held as an eagerly created singleton. The host calls
 * init once with its Application. init stores the Application for later getApplication lookups,
 * then sets up, in order: file downloading, scoped-storage permissions, logging, emoticons, the
 * room managers, the RTM and RTC clients, activity tracking, default pull-to-refresh styling and
 * configuration.
 */
package com.beltavo.voicebase;

import android.app.Application;

import com.beltavo.voicebase.core.RtcManager;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.emoji.EmoticonUtil;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.manage.HeartbeatManager;
import com.beltavo.voicebase.manage.RoomCallManager;
import com.beltavo.voicebase.manage.VideoRoomManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.utils.ActivityUtils;
import com.beltavo.voicebase.utils.LogUtils;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VoiceApplication {

    private static VoiceApplication voiceApplication = new VoiceApplication();
    private Application application;

    private VoiceApplication() {
    }

    public static VoiceApplication getInstance() {
        return voiceApplication;
    }

    public Application getApplication() {
        return application;
    }

    public void init(Application app){
        // The field is assigned first because initAgoraSdk reads it back through getApplication
        // for EmoticonUtil.
        application = app;
        LogUtils.i("Application init");
        FileDownloader.setup(application);
        XXPermissions.setScopedStorage(true);
        LogUtils.initLog();
        initAgoraSdk();
        ActivityUtils.init(application);
        initRefresh();
        ConfigHelper.init();
    }

    /**
     * Registers global creators, so every SmartRefreshLayout built after this call gets a
     * MaterialHeader tinted with the SDK main color and a ClassicsFooter.
     */
    private void initRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setEnableOverScrollBounce(false);//取消越界回弹
            MaterialHeader header = new MaterialHeader(context);
            header.setColorSchemeResources(R.color.voice_sdk_main_color);
            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context)
                    .setDrawableSize(20);
        });
    }

    private void initAgoraSdk(){
        EmoticonUtil.init(getApplication());
        initManager();
        RtmManager.getInstance().initRtm();
        RtcManager.getInstance().init();
    }

    /**
     * Calling getInstance here only forces each manager singleton to be created before RTM and RTC
     * start; the returned objects are discarded.
     */
    private void initManager(){
        HeartbeatManager.getInstance();
        RoomCallManager.getInstance();
        VoiceRoomManage.getInstance();
        VideoRoomManager.getInstance();
    }
}
