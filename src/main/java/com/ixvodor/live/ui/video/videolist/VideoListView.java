/*
 * Wraps a RecyclerView with a vertical LinearLayoutManager and a PagerSnapHelper inside an
 * LkSwipeRefreshLayout, and drives one AliPlayer whose single SurfaceView moves from page to page.
 * When a scroll settles, the first fully visible position goes to startPlay. startPlay stops the
 * player, takes the surface out of the old container and shows the old cover, then puts the
 * surface into the new holder's container and prepares the item's url. Pages come from a
 * BaseVideoListAdapter through refreshData and addMoreData, which also clear the refresh and
 * load-more flags. The player is released on detach and rebuilt on reattach, which replays the
 * remembered position.
 */
package com.ixvodor.live.ui.video.videolist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.ixvodor.live.modle.response.VideoListResp;

import java.util.List;

/**
 * A vertical pager of full-screen videos: one page a video, swiped up and down. The page in view
 * plays in a loop on the player; the player's surface moves into the page's container. Pulling
 * down at the top asks for a refresh, reaching the last pages asks for more. A tap pauses or
 * resumes; in the background the video pauses.
 */
public class VideoListView extends FrameLayout {

    /** Pages left below the current one when more are asked for. */
    private static final int LOAD_MORE_AHEAD = 1;

    private final RecyclerView mRecyclerView;
    private final LkSwipeRefreshLayout mRefreshLayout;
    private final LinearLayoutManager mLayoutManager;
    private final SurfaceView mSurfaceView;
    private AliPlayer mPlayer;
    private BaseVideoListAdapter<?> mAdapter;
    private OnRefreshDataListener mOnRefreshDataListener;
    private IPlayer.OnLoadingStatusListener mLoadingListener;
    private onProgressListener mOnProgressListener;
    private int mPlayerCount = 1;
    /**
     * Adapter position of the page the player is bound to, or -1 when none is bound; currentHolder
     * returns null while it is -1.
     */
    private int mCurrentPosition = -1;
    /**
     * Set when onLoadMore fires and cleared by refreshData or addMoreData, so onLoadMore is not
     * fired again until new data arrives.
     */
    private boolean mLoadingMore;
    /**
     * While set, startPlay pauses right after prepare, because auto-play would otherwise start the
     * video.
     */
    private boolean mOnBackground;
    /**
     * Set by a tap that pauses and reset when a new page starts; it keeps setOnBackground(false)
     * from resuming a video the user paused.
     */
    private boolean mPausedByUser;
    /**
     * Marks that onDetachedFromWindow released the player, so onAttachedToWindow builds a new one.
     */
    private boolean mPlayerReleased;

    public VideoListView(Context context) {
        this(context, null);
    }

    public VideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new LkSwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The snap helper makes a drag or fling settle on one page, so when scrolling stops a
        // single page fills the view.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With no listener the spinner is stopped at once, because nothing would call refreshData
        // to stop it.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshDataListener != null) {
                mOnRefreshDataListener.onRefresh();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the settled state picks a page, so the player is not switched on every
                // frame of a drag; the same position again is ignored so the current video is not
                // restarted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != mCurrentPosition) {
                        startPlay(position);
                    }
                }
            }
        });

        // All pages share this one view. As startPlay moves it between containers its surface is
        // destroyed and created again, and these callbacks attach the surface to the player and
        // detach it.
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                mPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                // After a size change the player redraws the current frame at the new size.
                mPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                mPlayer.setDisplay(null);
            }
        });
        // A tap on the video toggles pause; startPlay gives the page's container the same
        // listener.
        mSurfaceView.setOnClickListener(v -> togglePause());
        initPlayer();
    }

    /**
     * Called from the constructor and again after a detach released the previous player, so every
     * player listener must be set here.
     */
    private void initPlayer() {
        mPlayer = AliPlayerFactory.createAliPlayer(getContext());
        // Auto-play starts each video as soon as prepare finishes, and loop replays it from the
        // start when it ends.
        mPlayer.setAutoPlay(true);
        mPlayer.setLoop(true);
        // The cover stays until the first frame is rendered, so the page shows the cover rather
        // than an empty surface while the video loads.
        mPlayer.setOnRenderingStartListener(() -> {
            BaseVideoListAdapter.BaseHolder holder = currentHolder();
            if (holder != null && holder.getCoverView() != null) {
                holder.getCoverView().setVisibility(GONE);
            }
        });
        // A player error shows the current page's error view; the adapter hides it again when the
        // page is bound.
        mPlayer.setOnErrorListener(errorInfo -> {
            BaseVideoListAdapter.BaseHolder holder = currentHolder();
            if (holder != null && holder.getErrorView() != null) {
                holder.getErrorView().setVisibility(VISIBLE);
            }
        });
        mPlayer.setOnInfoListener(infoBean -> {
            if (mOnProgressListener == null) {
                return;
            }
            // The duration is read on each event and cast to int, as is the reported position;
            // both are passed on in the player's units.
            int duration = (int) mPlayer.getDuration();
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                mOnProgressListener.setProgress((int) infoBean.getExtraValue(), duration);
            } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                mOnProgressListener.setSecondaryProgress((int) infoBean.getExtraValue(), duration);
            }
        });
        // Each loading event is forwarded to whatever mLoadingListener holds at that moment, so
        // the listener can be set or replaced at any time.
        mPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingProgress(percent, netSpeed);
                }
            }

            @Override
            public void onLoadingEnd() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingEnd();
                }
            }
        });
    }

    /**
     * The adapter must be set before refreshData or addMoreData, because both call it without a
     * null check.
     */
    public void setAdapter(BaseVideoListAdapter<?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    /** How many players the list keeps; one plays the page in view. */
    public void setPlayerCount(int playerCount) {
        // Values below 1 are stored as 1.
        mPlayerCount = Math.max(1, playerCount);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        mOnRefreshDataListener = listener;
    }

    public void setLoadingListener(IPlayer.OnLoadingStatusListener listener) {
        mLoadingListener = listener;
    }

    public void setOnProgressListener(onProgressListener listener) {
        mOnProgressListener = listener;
    }

    /** Replaces the pages and plays the first one. */
    public void refreshData(List<VideoListResp.ShortVideoList> data) {
        refreshData(data, 0);
    }

    /** Replaces the pages and plays the one at position. */
    public void refreshData(List<VideoListResp.ShortVideoList> data, int position) {
        mRefreshLayout.setRefreshing(false);
        // Clearing the flag lets the new list ask for more pages again.
        mLoadingMore = false;
        mAdapter.setData(data);
        // With -1 the scroll listener treats the target as a new page, and stopPlay finds no
        // holder whose cover it would reset.
        mCurrentPosition = -1;
        // An empty list stops the player and leaves the position at -1.
        if (mAdapter.getItemCount() == 0) {
            stopPlay();
            return;
        }
        // Clamps the requested page into range: position 7 with 5 items gives 4, and -2 gives 0.
        int target = Math.max(0, Math.min(position, mAdapter.getItemCount() - 1));
        mLayoutManager.scrollToPositionWithOffset(target, 0);
        // The page's view exists only after the next layout pass.
        mRecyclerView.post(() -> startPlay(target));
    }

    public void addMoreData(List<VideoListResp.ShortVideoList> data) {
        mLoadingMore = false;
        mRefreshLayout.setRefreshing(false);
        // Appending leaves the current page and the player as they are, because only the inserted
        // range is notified.
        mAdapter.addMoreData(data);
    }

    public void setOnBackground(boolean onBackground) {
        mOnBackground = onBackground;
        if (onBackground) {
            mPlayer.pause();
        } else if (!mPausedByUser) {
            mPlayer.start();
        }
    }

    public int getCurrentPosition() {
        // Before any page has played this reports 0 rather than -1, so callers never get a
        // negative index.
        return Math.max(mCurrentPosition, 0);
    }

    /** The info layer of the page in view, typed as the caller's info view. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getHolderView() {
        BaseVideoListAdapter.BaseHolder holder = currentHolder();
        // The unchecked cast relies on T matching the holder's info view; a wrong T fails with
        // ClassCastException where the result is assigned.
        return holder == null ? null : (T) holder.getVideoInfoView();
    }

    /** Whether reaching the end asks for more pages. */
    protected boolean canLoadMore() {
        // A subclass returns false here to stop load-more requests.
        return true;
    }

    private BaseVideoListAdapter.BaseHolder currentHolder() {
        if (mCurrentPosition < 0) {
            return null;
        }
        // Also null when that page is not laid out or is off screen.
        return (BaseVideoListAdapter.BaseHolder) mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
    }

    private void startPlay(int position) {
        BaseVideoListAdapter.BaseHolder holder = (BaseVideoListAdapter.BaseHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        // A page that is not laid out yet has no holder; the call is dropped and the current video
        // keeps playing.
        if (holder == null) {
            return;
        }
        // stopPlay must run while mCurrentPosition still names the old page, so it restores that
        // page's cover before the position changes.
        stopPlay();
        mCurrentPosition = position;
        mPausedByUser = false;
        ViewGroup container = holder.getContainerView();
        if (container != null) {
            // Index 0 places the surface below views the container already holds, so they draw
            // over the video.
            container.addView(mSurfaceView, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.setOnClickListener(v -> togglePause());
        }
        String url = mAdapter.getDataList().get(position).getVideoUrl();
        // An empty url shows the error view instead of preparing, and the player stays stopped.
        if (TextUtils.isEmpty(url)) {
            if (holder.getErrorView() != null) {
                holder.getErrorView().setVisibility(VISIBLE);
            }
        } else {
            UrlSource source = new UrlSource();
            source.setUri(url);
            mPlayer.setDataSource(source);
            mPlayer.prepare();
            if (mOnBackground) {
                mPlayer.pause();
            }
        }
        // With 10 items and LOAD_MORE_AHEAD at 1, reaching position 8 or 9 fires onLoadMore once;
        // the flag blocks repeats until data arrives.
        if (canLoadMore() && !mLoadingMore && mOnRefreshDataListener != null
                && position >= mAdapter.getItemCount() - 1 - LOAD_MORE_AHEAD) {
            mLoadingMore = true;
            mOnRefreshDataListener.onLoadMore();
        }
    }

    private void stopPlay() {
        mPlayer.stop();
        // Removing the surface from its old container lets startPlay add it to the next page.
        ViewGroup parent = (ViewGroup) mSurfaceView.getParent();
        if (parent != null) {
            parent.removeView(mSurfaceView);
        }
        BaseVideoListAdapter.BaseHolder old = currentHolder();
        if (old != null && old.getCoverView() != null) {
            old.getCoverView().setVisibility(VISIBLE);
        }
    }

    private void togglePause() {
        // Each tap flips the state: the first pauses, the next resumes.
        mPausedByUser = !mPausedByUser;
        if (mPausedByUser) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlayerReleased) {
            mPlayerReleased = false;
            // The released player cannot be reused, so a new player with all its listeners is
            // built.
            initPlayer();
            if (mCurrentPosition >= 0) {
                int position = mCurrentPosition;
                // The position is copied, and play is posted until after layout, when the page's
                // holder can be found again.
                mRecyclerView.post(() -> startPlay(position));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPlayer.stop();
        // Releasing frees the player; mPlayerReleased tells the next attach to build a new one.
        mPlayer.release();
        mPlayerReleased = true;
    }

    /**
     * onRefresh is asked on pull-down and onLoadMore near the end; the host answers with
     * refreshData or addMoreData, which clear the pending states.
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface onProgressListener {
        void setProgress(int current, int duration);

        void setSecondaryProgress(int current, int duration);
    }
}
