/*
 * Keeps one app-wide floating video window that can outlive the Activity that started it. A caller
 * first stores playback parameters in the shared instance through one of the
 * FloatPlayerManagerData overloads, then calls showFloatWindowDialog. That method decides, from
 * the room's live mark, a stored switch and the overlay permission, whether to float, to ask
 * first, or just to finish the Activity. showFloatWindow inflates the window through EasyFloat and
 * finishes the Activity, and playFloatVideo wires the close, resize, mute and tap-to-open controls
 * and starts the stream. The chosen window size is kept in preferences under "videofloatSize", so
 * it carries over to later windows.
 */
package com.ixvodor.live.ui.liveplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.source.UrlSource;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.constant.SpCons;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.EventInfoDetailsBean;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.ui.liveplayer.view.AliyunVodPlayerView;
import com.ixvodor.live.ui.liveplayer.view.PlayParameter;
import com.ixvodor.live.utils.IntentStart;

public class FloatPlayerManager {

    /**
     * Lazily created single instance. Every field below is shared by whatever screens call into
     * it, so values persist between calls.
     */
    static private FloatPlayerManager intance = null;

    synchronized static public FloatPlayerManager getIntance() {
        if(intance==null){
            intance = new FloatPlayerManager();
        }
        return intance;
    }

    /**
     * Set only when the floating layout is inflated in playFloatVideo; the mute toggle and
     * closeFloatView use it.
     */
    private AliyunVodPlayerView playerView;
    /**
     * The Activity that requested the window. It is finished once the window is shown or declined,
     * and setPlayVideoSize loads icons through it.
     */
    private Activity mContext;
    private String type,date,liveInputType;
    /**
     * Besides its use in the full-screen intents, the value 4 alone routes a tap to
     * LivePlayerActivity with the event fields.
     */
    private int vType = 1;
    private String pullUrl;
    private String roomId;
    private String title,coverUrl;

    private EventInfoDetailsBean eventInfoDetails;

    /**
     * Fields not set by an overload keep whatever an earlier call stored, because the instance is
     * shared. liveInputType and coverUrl are set only by the second overload, and the other
     * overloads clear liveInputType. type, date and eventInfoDetails are set only by the third.
     */
    public void FloatPlayerManagerData(Activity mContext,
                                       int vType, String url,
                                       String roomId, String title,AnchorRoomInfo anchorRoomInfo) {
        this.mContext = mContext;
        // Cleared so that a "2" left by an earlier call to the second overload does not send a tap
        // to FullScreenLiveActivity.
        this.liveInputType = null;
        this.vType = vType;
        pullUrl = url;
        this.roomId = roomId;
        this.title = title;
        this.anchorRoomInfo = anchorRoomInfo;
    }

    public void FloatPlayerManagerData(Activity mContext,String liveInputType,
                                       int vType, String url,
                                       String roomId, String title,AnchorRoomInfo anchorRoomInfo,String coverUrl) {
        this.mContext = mContext;
        this.liveInputType = liveInputType;
        this.vType = vType;
        pullUrl = url;
        this.roomId = roomId;
        this.title = title;
        this.anchorRoomInfo = anchorRoomInfo;
        this.coverUrl = coverUrl;
    }

    public void FloatPlayerManagerData(Activity mContext,
                                       int vType, String url,
                                       String roomId, String title,
                                       AnchorRoomInfo anchorRoomInfo,
                                       String type,String date,EventInfoDetailsBean eventInfoDetails) {
        this.mContext = mContext;
        this.liveInputType = null;
        this.vType = vType;
        pullUrl = url;
        this.roomId = roomId;
        this.title = title;
        this.date = date;
        this.type = type;
        this.eventInfoDetails = eventInfoDetails;
        this.anchorRoomInfo = anchorRoomInfo;
    }

    /**
     * When null or when its live mark is 1, showFloatWindowDialog may float the video; any other
     * live mark only finishes the Activity.
     */
    private AnchorRoomInfo anchorRoomInfo;

    //显示到悬浮窗
    public void showFloatWindowDialog(){
        if (anchorRoomInfo == null || anchorRoomInfo.getLiveMark() == 1) {
            long old = System.currentTimeMillis(); //获取当前毫秒值
            long yesterday = old - 1000 * 60 * 60 * 24;

            long floatOldTime = SpCons.getLong(mContext, "videofloattime");
            long different = yesterday - floatOldTime;
            if (different < 0) {
            } else if (different == 0) {
            } else {
            }
            // Reads true until the dialog's cancel stores false. After that, every call finishes
            // the Activity without prompting or floating.
            boolean isHint = SpCons.getBooleanDefaultTrue(mContext, "videofloatswitch");
            if (!isHint) {
                mContext.finish();
            } else if (PermissionUtils.checkPermission(mContext)) {
                showFloatWindow(true);
            } else {

                // Without permission, the user is asked. Confirm shows the window with
                // isPermission false, so the saved size is not applied and the layout keeps its
                // own dimensions.
                ConfirmDialog dialog = new ConfirmDialog(mContext, "开启悬浮播放功能", "新增加悬浮功能。需要您在系统设置中手动开通系统权限。点击取消关闭悬浮播放功能");
                dialog.setConfirmStr("开启");
                dialog.setCancelStr("暂不开启");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        showFloatWindow(false);
                    }

                    @Override
                    public void onCancel() {
                        // Records when the user declined and turns the feature off for later
                        // calls.
                        SpCons.setLong(mContext, "videofloattime", System.currentTimeMillis());
                        SpCons.setBoolean(mContext, "videofloatswitch", false);
                        mContext.finish();
                    }
                });
                dialog.showDialog();
            }
        } else {
            mContext.finish();
        }
    }

    private void showFloatWindow(boolean isPermission) {
        // ALL_TIME keeps the window visible whether or not the app is in the foreground. The
        // layout callback hands the inflated view to playFloatVideo, and null animators make it
        // appear and vanish without animation.
        EasyFloat.with(mContext)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setLayout(R.layout.window_float_video, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        playFloatVideo(view,isPermission);

                    }
                })
                .setGravity(Gravity.CENTER)
                .setAnimator(null)
                .setAppFloatAnimator(null)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, String s, View view) {

                    }

                    @Override
                    public void show(View view) {

                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                })
                .show();
        // The requesting Activity is finished right after show(), so from here on playback lives
        // only in the floating window.
        mContext.finish();

    }

    private void playFloatVideo(View view, boolean isPermission) {
        // Any exception during setup is printed and swallowed, so a failure partway leaves the
        // window showing with whatever was wired before it.
        try {
            playerView = view.findViewById(R.id.video_view);
            view.findViewById(R.id.iv_close_notify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   closeFloatView();
                }
            });

            //切换大小
            view.findViewById(R.id.iv_full_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cycles the stored size 1→2→3→1. Any other stored value jumps to 2.
                    int playCurrentSize = SpCons.getInt(MyApp.getInstance(), "videofloatSize");
                    switch (playCurrentSize){
                        case 1:
                            setPlayVideoSize(view,2);
                            break;
                        case 2:
                            setPlayVideoSize(view,3);
                            break;
                        case 3:
                            setPlayVideoSize(view,1);
                            break;
                        default:
                            setPlayVideoSize(view,2);
                            break;

                    }
                }
            });
            //是否有声音

            view.findViewById(R.id.iv_video_sound).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's tag holds the volume saved before muting, and a null tag means
                    // sound is on. Example: at volume 0.8, a tap mutes and stores 0.8, and the
                    // next tap restores 0.8 and clears the tag.
                    float volume = playerView.getCurrentVolume();
                    Object vTag = v.getTag();
                    if (vTag==null){
                        v.setBackgroundResource(R.mipmap.video_mute_white);
                        playerView.setCurrentVolume(0);
                        v.setTag(volume);
                    }else {
                        v.setBackgroundResource(R.mipmap.video_sound_white);
                        playerView.setCurrentVolume((float) vTag);
                        v.setTag(null);
                    }
                }
            });

            //跳转到全屏页面
            view.findViewById(R.id.playControl_fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chooses the full-screen target. liveInputType "2" goes to
                    // FullScreenLiveActivity with the cover, vType 4 goes to LivePlayerActivity
                    // with type, date and event details, and everything else goes through
                    // IntentStart. The float view's context starts the Activity, and NEW_TASK lets
                    // that work from a context that is not an Activity.
                    if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType,"2")){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("vtype", vType);
                        bundle.putString("title", title);
                        bundle.putString("pull_url", pullUrl);
                        bundle.putString("roomid", roomId);
                        bundle.putString("coverUrl", coverUrl);
                        intent.putExtras(bundle);
                        intent.setClass(EasyFloat.getAppFloatView().getContext(), FullScreenLiveActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        EasyFloat.getAppFloatView().getContext().startActivity(intent);
                    }else {
                        if (vType == 4) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("vtype", 4);
                            bundle.putString("type", type);
                            bundle.putString("date", date);
                            bundle.putSerializable("eventInfoDetails", eventInfoDetails);
                            intent.putExtras(bundle);
                            intent.setClass(EasyFloat.getAppFloatView().getContext(), LivePlayerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EasyFloat.getAppFloatView().getContext().startActivity(intent);
                        } else {
                            IntentStart.windowjumpLivePlayer(EasyFloat.getAppFloatView().getContext(), vType, title, pullUrl, roomId);
                        }
                    }

                    // Opening full screen also stops the floating player and removes the window.
                    closeFloatView();
                }
            });

            playerView.enableNativeLog();
            playerView.setControlBarCanShow(false);
            playerView.setTitleBarCanShow(false);
            // Writes the shared static PlayParameter fields, which other code reading
            // PlayParameter will then see.
            PlayParameter.PLAY_PARAM_TYPE = "localSource";
            // A null URL becomes "" so the source is given a non-null URI; the title gets the same
            // treatment below.
            PlayParameter.PLAY_PARAM_URL = pullUrl == null ? "" : pullUrl;
            if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
                urlSource.setTitle(title == null ? "" : title);
                playerView.setLocalSource(urlSource);
            }

            // Only restores a stored size of 1 to 3; any other value leaves the layout's default
            // size.
            if (isPermission){
                int playCurrentSize = SpCons.getInt(MyApp.getInstance(), "videofloatSize");
                if (playCurrentSize >= 1 && playCurrentSize <= 3) {
                    setPlayVideoSize(view, playCurrentSize);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps a size level to dp, roughly 16:9: 1 → 260×146, 2 → 315×177, 3 → 375×210. It persists
     * the level and shows the matching x1/x2/x3 icon. The calls here pass only 1 to 3.
     */
    private void setPlayVideoSize(View view,int videoSize){
        int width = 0,height = 0;
        switch (videoSize){
            case 1:
                width = 260;
                height = 146;

                SpCons.setInt(MyApp.getInstance(),"videofloatSize",1);
                ((ImageView) view.findViewById(R.id.iv_full_play)).setImageDrawable(mContext.getDrawable(R.mipmap.public_x1_white));

                break;
            case 2:
                width = 315;
                height = 177;
                SpCons.setInt(MyApp.getInstance(),"videofloatSize",2);
                ((ImageView) view.findViewById(R.id.iv_full_play)).setImageDrawable(mContext.getDrawable(R.mipmap.public_x2_white));

                break;
            case 3:
                width = 375;
                height = 210;
                SpCons.setInt(MyApp.getInstance(),"videofloatSize",3);
                ((ImageView) view.findViewById(R.id.iv_full_play)).setImageDrawable(mContext.getDrawable(R.mipmap.public_x3_white));

                break;

        }
        setViewSize(view,width,height);
    }

    /**
     * Converts the dp size to pixels and applies it, centred, to both the video frame and the
     * control overlay, so the tap area stays the same size as the picture.
     */
    private void setViewSize(View view,int width,int height){
        /*视频大小*/
        FrameLayout airVedio = view.findViewById(R.id.videoPlay_fl);
        FrameLayout.LayoutParams airVedioParams = (FrameLayout.LayoutParams) airVedio.getLayoutParams();
        airVedioParams.width = DensityUtil.dp2px(width);
        airVedioParams.height = DensityUtil.dp2px(height);
        airVedioParams.gravity = Gravity.CENTER;
        airVedio.setLayoutParams(airVedioParams);
        airVedio.invalidate();

        /*控制大小*/
        FrameLayout playControlFl = view.findViewById(R.id.playControl_fl);
        FrameLayout.LayoutParams playControlParams = (FrameLayout.LayoutParams) playControlFl.getLayoutParams();
        playControlParams.width = DensityUtil.dp2px(width);
        playControlParams.height = DensityUtil.dp2px(height);
        playControlParams.gravity = Gravity.CENTER;
        playControlFl.setLayoutParams(playControlParams);
        playControlFl.invalidate();

    }

    /**
     * Stops and destroys the player if the layout was ever inflated, then dismisses the app-level
     * float. It is called from the close button, after opening full screen, and by outside
     * callers.
     */
    public void closeFloatView(){
        if (playerView!=null) {

            playerView.setAutoPlay(false);
            playerView.onStop();
            playerView.onDestroy();
        }
        EasyFloat.dismissAppFloat();
    }

    public enum FloatPlaySize{
        oneSize,
        twoSize,
        threeSize
    }


}
