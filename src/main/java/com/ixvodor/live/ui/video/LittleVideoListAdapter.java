/*
 * Binds each page of a short-video pager and routes its button taps to one OnItemBtnClick. Each
 * tap reports the adapter position captured at bind time. Binding first runs the base adapter's
 * logic, then sets click listeners and fills the VideoInfoView from the shared list. It shows the
 * "selected" marker only when sourcePage is 1. It shows the clear-comment overlay only on item 0
 * while ShortVideoMainActivity.isShowRollComment is true. MyHolder finds the item's views once and
 * hands them to the base adapter through BaseHolder's accessors.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetix.likeview.like.KsgLikeView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.ui.shortvideo.ShortVideoMainActivity;
import com.ixvodor.live.ui.video.videolist.BaseVideoListAdapter;

public class LittleVideoListAdapter extends BaseVideoListAdapter<LittleVideoListAdapter.MyHolder> {
    public static final String TAG = LittleVideoListAdapter.class.getSimpleName();

    private OnItemBtnClick mItemBtnClick;
    /**
     * Only the value 1 shows the selected marker on items; any other value hides it.
     */
    private int sourcePage = 0;

    public LittleVideoListAdapter(Context context, int sourcePage) {
        super(context);
        this.sourcePage = sourcePage;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_pager, viewGroup, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The base binding runs before the listeners and video info are applied here.
        super.onBindViewHolder(holder, position);

        // Every listener null-checks mItemBtnClick at tap time, so taps before setItemBtnClick is
        // called are dropped.
        holder.mIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onDownloadClick(position);
                }
            }
        });


        // Example: an adapter built with sourcePage 1 makes the marker VISIBLE; 0 makes it GONE.
        holder.mVideoInfoView.shortVideoSelected.setVisibility(sourcePage==1?View.VISIBLE:View.GONE);
        // 用户头像
        holder.mVideoInfoView.findViewById(R.id.iv_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar and nickname taps both report onUserClick with the same position.
                if (mItemBtnClick != null) {
                    mItemBtnClick.onUserClick(position);
                }
            }
        });
        // 用户昵称
        holder.mVideoInfoView.findViewById(R.id.tv_user_nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onUserClick(position);
                }
            }
        });
        // 标签
        holder.mVideoInfoView.findViewById(R.id.btn_subject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onSubjectClick((TextView) v, position);
                }
            }
        });
        // 点赞

        holder.mVideoInfoView.findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    // The like animation view, count text and icon are read from the holder at tap
                    // time, so the callback can update the item that was tapped.
                    KsgLikeView loveView = holder.mVideoInfoView.getLoveView();
                    TextView like = holder.mVideoInfoView.getLoveTxt();
                    ImageView like_BG = holder.mVideoInfoView.getLoveImageView();
                    mItemBtnClick.onLikeClick(loveView,like,like_BG, position);
                }
            }
        });
        // 评论
        holder.mVideoInfoView.findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick != null) {
                    mItemBtnClick.onCommentClick(position);
                }
            }
        });
        // The item at this position in the base adapter's list supplies the info view's content.
        holder.mVideoInfoView.setVideoInfo(list.get(position));

        holder.mVideoInfoView.setOnCommentListener(new VideoInfoView.CommentListener() {
            @Override
            public void onComment(int commentPosition) {
                if (mItemBtnClick != null) {
                    // list.get(position) is evaluated when the comment is tapped, so it returns
                    // whatever item sits at the bound index at that moment.
                    mItemBtnClick.onCommentListItemClick(list.get(position), commentPosition);
                }
            }
        });
        // Only the first item can show the overlay, and only while the static flag is true;
        // rebinding it after the flag changes hides the overlay again.
        if (position == 0 && ShortVideoMainActivity.isShowRollComment){
            holder.mClearCommentRl.setVisibility(View.VISIBLE);
        } else {
            holder.mClearCommentRl.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null turns every item tap into a no-op.
     */
    public void setItemBtnClick(OnItemBtnClick mItemBtnClick) {
        this.mItemBtnClick = mItemBtnClick;
    }

    /**
     * One callback set serves every item; each method receives the bound position, and
     * onCommentListItemClick receives the video itself plus the tapped comment index.
     */
    public interface OnItemBtnClick {

        void onLikeClick(KsgLikeView loveView, TextView like, ImageView like_BG,int position);

        void onDownloadClick(int position);

        void onUserClick(int position);

        void onSubjectClick(TextView tv, int position);

        void onCommentClick(int position);

        void onCommentListItemClick(VideoListResp.ShortVideoList video, int commentPosition);
    }


    /**
     * Looks up all item views once per inflated layout, so rebinding reuses them instead of
     * searching again.
     */
    public static final class MyHolder extends BaseHolder {
        private ImageView thumb;
        public FrameLayout playerView;
        private VideoInfoView mVideoInfoView;
        private ImageView mIvDownload;
        private ViewGroup mRootView;
        private FrameLayout ll_error_view;
        private RelativeLayout mClearCommentRl;

        MyHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "new PlayerManager");
            thumb = itemView.findViewById(R.id.img_thumb);
            playerView = itemView.findViewById(R.id.player_view);
            mIvDownload = itemView.findViewById(R.id.iv_download);
            mRootView = itemView.findViewById(R.id.root_view);
            mVideoInfoView = itemView.findViewById(R.id.content_view);
            mClearCommentRl = itemView.findViewById(R.id.clear_comment_rl);
            ll_error_view = itemView.findViewById(R.id.ll_error_view);
        }


        /**
         * Accessors required by BaseHolder, each returning a view found in the constructor.
         */
        @Override
        public ImageView getCoverView() {
            return thumb;
        }

        @Override
        public ViewGroup getContainerView() {
            return mRootView;
        }

        @Override
        public VideoInfoView getVideoInfoView() {
            return mVideoInfoView;
        }

        @Override
        public RelativeLayout getClearCommentView() {
            return mClearCommentRl;
        }

        @Override
        public FrameLayout getErrorView() {
            return ll_error_view;
        }
    }


}
