/*
 * Chooses which video player inside a RecyclerView row starts playing once scrolling stops.
 * onScroll records the visible range and pauses the shared GSYVideoManager playback when its
 * recorded position leaves that range. On SCROLL_STATE_IDLE, playVideo scans the attached children
 * for the view with id playId and picks the first fully visible one. If that player's state code
 * is 0, 5 or 7, it posts a PlayRunnable, which calls startPlayLogic to start the player and report
 * it to the CurrentPlayerListener. The scan is bounded by visibleCount, which is still 0 until
 * onScroll has run at least once, so playVideo finds nothing before then.
 */
package com.ixvodor.live.ui.liveplayer.gsyvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jasonutil.util.MySharedPreferences;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MySharedConstants;

public class ScrollCalculatorHelper {

    /**
     * View id looked up inside each child row to find its GSYBaseVideoPlayer.
     */
    private int playId;
    private int firstVisible = 0;
    private int lastVisible = 0;
    /**
     * Set by onScroll; playVideo uses it to bound how many children it scans.
     */
    private int visibleCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so it
     * must be constructed on a thread that has one, normally the main thread.
     */
    private Handler playHandler = new Handler();
    /**
     * The start that is still pending, kept so a newer playVideo call can cancel it.
     */
    private PlayRunnable runnable;
    private boolean isAllowPlay;
    /**
     * Dialog built on the first showWifiDialog call and reused after that.
     */
    private AlertDialog builder;
    //当前播放器回调
    private CurrentPlayerListener mListener;

    private int rangeTop;
    private int rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    /**
     * RecyclerView 滑动状态的改变
     *
     * @param recyclerView the RecyclerView
     * @param newState     The updated scroll state.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: //停止滑动
                /*滑动停止时检查当前可见区域
                 * 找出视频所在Item 与播放区域位置进行匹配
                 * 最后进行播放
                 * */
                playVideo(recyclerView);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING://在手指滑动时
                break;
            case RecyclerView.SCROLL_STATE_SETTLING://停止滑动之后
                break;
        }
    }


    /**
     * RecyclerView 滑动时候的处理
     *
     * @param recyclerView     the RecyclerView
     * @param firstVisibleItem 第一个可见项的位置
     * @param lastVisibleItem  最后一个可见项的位置
     * @param visibleItemCount 可见项的数量
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem,
                         int visibleItemCount) {
        this.firstVisible = firstVisibleItem;
        this.lastVisible = lastVisibleItem;
        this.visibleCount = visibleItemCount;

        // A negative play position means the manager has no list position recorded, so there is
        // nothing to pause.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            int position = GSYVideoManager.instance().getPlayPosition();
            //播放项滑出可见区域时暂停
            if (position < firstVisibleItem || position > lastVisibleItem) {
                GSYVideoManager.onPause();
            }
        }
    }

    /**
     * 匹配当前可见区域视频是否播放完全 是则播放
     */
    public void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        GSYBaseVideoPlayer gsyBaseVideoPlayer = null;

        boolean isPlay = false;
        // Child indexes are layout slots, not adapter positions; two extra slots cover partly
        // shown rows, and slots past the child count return null and are skipped.
        for (int i = 0; i < (visibleCount + 2); i++) {
            if (layoutManager.getChildAt(i) == null) continue;
            if (layoutManager.getChildAt(i).findViewById((playId)) != null) {
                GSYBaseVideoPlayer tmp = layoutManager.getChildAt(i).findViewById((playId));
                Rect videoRect = new Rect();
                tmp.getLocalVisibleRect(videoRect);  //可见区域
                int videoHeight = tmp.getHeight();
                // A fully visible player has no clipping at either edge. For example, a 300px
                // player scrolled 40px off the top reports top 40 and is skipped.
                if (videoRect.top == 0 && videoRect.bottom == videoHeight) {
                    //只检查第一个完全可见的播放器，满足状态条件的开始播放
                    gsyBaseVideoPlayer = tmp;
                    // The first fully visible player ends the scan even if its state does not
                    // match, and in that case nothing is started.
                    if (tmp.getCurrentPlayer().getCurrentState() == 0
                            || tmp.getCurrentPlayer().getCurrentState() == 7
                            || tmp.getCurrentPlayer().getCurrentState() == 5) {
                        isPlay = true;
                    }
                    break;
                }
            }
        }
        if (gsyBaseVideoPlayer != null && isPlay) {
            // Cancelling the earlier runnable means only the latest choice starts when scroll-idle
            // events come in quickly.
            if (runnable != null) {
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }
            runnable = new PlayRunnable(gsyBaseVideoPlayer);
            // Even with a delay of 0, the start runs as a later message, after the current scroll
            // callback has returned.
            playHandler.postDelayed(runnable, 0);
        }
    }

    private class PlayRunnable implements Runnable {

        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
        }
    }


    /*开始GSY 播放逻辑*/
    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        // The preference is read again on every start and kept in isAllowPlay.
        isAllowPlay = MySharedPreferences.getInstance().getBoolean(MySharedConstants.ON_OFF_FOUR_VIDEO);
        // Both branches start the player and notify the listener, so playback begins whatever the
        // Wi-Fi state and the stored flag.
        if (CommonUtil.isWifiConnected(context) || isAllowPlay) {
            gsyBaseVideoPlayer.startPlayLogic();
            if (mListener != null) {
                mListener.onCurrentPlayer(gsyBaseVideoPlayer);
            }
        } else {
            gsyBaseVideoPlayer.startPlayLogic();
            if (mListener != null) {
                mListener.onCurrentPlayer(gsyBaseVideoPlayer);
            }
        }
    }

    /*显示流量播放View Dialog*/
    private void showWifiDialog(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        // With no network, it only shows a toast and no dialog is built.
        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        if (builder == null) {
            // The confirm action stays bound to the player and context passed on the first call,
            // because later calls only show the same dialog again.
            builder = new AlertDialog.Builder(context)
                    .setMessage(context.getResources().getString(R.string.tips_not_wifi))
                    .setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Storing true makes later startPlayLogic calls read the flag as
                            // allowed.
                            MySharedPreferences.getInstance().setBoolean(MySharedConstants.ON_OFF_FOUR_VIDEO,true);
                            gsyBaseVideoPlayer.startPlayLogic();
                            if (mListener != null) {
                                mListener.onCurrentPlayer(gsyBaseVideoPlayer);
                            }
                        }
                    })
                    .setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).create();
            builder.show();
        } else {
            if (!builder.isShowing()) {
                builder.show();
            }
        }
    }

    //获取当前播放的PLAYER
    public interface CurrentPlayerListener{
        void onCurrentPlayer(GSYBaseVideoPlayer gsyBaseVideoPlayer);
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null stops the
     * notifications.
     */
    public void setCurrentPlayerListener(CurrentPlayerListener mListener) {
        this.mListener = mListener;
    }
}
