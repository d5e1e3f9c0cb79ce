/*
 * Binds short-video items to full-page holders inflated from one layout, building on
 * BaseShortVideoListAdapter for the shared binding and the list. Each bind sets click listeners on
 * the download icon, avatar, nickname, subject, like and comment views. Those listeners forward
 * the bound position to one OnItemBtnClick callback, which the host registers with
 * setItemBtnClick. The sourcePage chosen at construction decides whether the "selected" badge
 * shows. The static ShortVideoMainActivity.isShowRollComment flag decides whether the first item's
 * clear-comment panel shows. MyHolder exposes its cover, container, info, clear-comment and error
 * views to the base class through overridden getters.
 */
package com.ixvodor.live.ui.shortvideo;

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

@SuppressWarnings("all")
public class LittleShortVideoListAdapter extends BaseShortVideoListAdapter<LittleShortVideoListAdapter.MyHolder> {

    public static final String TAG = LittleShortVideoListAdapter.class.getSimpleName();

    private OnItemBtnClick mItemBtnClick;

    /**
     * 0 means the home page and 1 means the curated on-demand page; only the value 1 changes
     * binding.
     */
    private int sourcePage=0;   // ：默认 0 首页 ；  1 点播精选

    /**
     * sourcePage is fixed for the adapter's lifetime, as no setter is shown.
     */
    public LittleShortVideoListAdapter(Context context,int sourcePage) {
        super(context);
        this.sourcePage = sourcePage;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_view_pager, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The base class binds first, and the code below then adds listeners and per-item
        // visibility on top.
        super.onBindViewHolder(holder, position);

        // Listeners are replaced on every bind and capture the position passed to this call. A
        // click reports the index from the last bind, not a recomputed adapter position.
        holder.mIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, clicks are silently ignored.
                if (mItemBtnClick!=null){
                    mItemBtnClick.onDownloadClick(position);
                }
            }
        });

        // Only sourcePage 1 shows the badge; any other value, including the default 0, hides it.
        if (sourcePage == 1){
            holder.mVideoInfoView.shortVideoSelected.setVisibility(View.VISIBLE);
        }else{
            holder.mVideoInfoView.shortVideoSelected.setVisibility(View.GONE);
        }


        // The avatar and the nickname below both route to the same onUserClick.
        holder.mVideoInfoView.findViewById(R.id.iv_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick!=null){
                    mItemBtnClick.onUserClick(position);
                }
            }
        });


      holder.mVideoInfoView.findViewById(R.id.tv_user_nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick!=null){
                    mItemBtnClick.onUserClick(position);
                }
            }
        });


        holder.mVideoInfoView.findViewById(R.id.btn_subject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick!=null){
                    // The clicked view is cast to TextView so the callback can change the subject
                    // label. This requires btn_subject to be a TextView in the layout.
                    mItemBtnClick.onSubjectClick((TextView) v,position);
                }
            }
        });


        holder.mVideoInfoView.findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick!=null){
                    // The like view, count text and icon are fetched only when a callback exists,
                    // so the callback can animate and update them in place.
                    KsgLikeView ll_like = holder.mVideoInfoView.getLoveView();
                    TextView mTvLove = holder.mVideoInfoView.getLoveTxt();
                    ImageView mImg = holder.mVideoInfoView.getLoveImageView();

                    mItemBtnClick.onLikeClick(ll_like,mTvLove,mImg,position);
                }
            }
        });


        holder.mVideoInfoView.findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBtnClick!=null){
                    mItemBtnClick.onCommentClick(position);
                }
            }
        });

        // list comes from the base class. The item at this position fills the info view before the
        // comment listener is set.
        holder.mVideoInfoView.setVideoInfo(list.get(position));
        holder.mVideoInfoView.setOnCommentListener(new ShortVideoInfoView.CommentListener() {
            @Override
            public void onComment(int commentPosition) {
                if (mItemBtnClick!=null){
                   // The list item is looked up when the comment is tapped, using the position
                   // captured at bind time. commentPosition is the index inside the comment list,
                   // not the video index.
                   mItemBtnClick.onCommentListItemClick(list.get(position),commentPosition);
                }
            }
        });
        // The clear-comment panel is shown only for the first item, and only while the static flag
        // is true. Every other position hides it, so a recycled holder never keeps a stale visible
        // panel.
        if (position == 0 && ShortVideoMainActivity.isShowRollComment){
            holder.mClearCommentRl.setVisibility(View.VISIBLE);
        }else {
            holder.mClearCommentRl.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null disables all item callbacks, because every listener checks for null.
     */
    public void setItemBtnClick(OnItemBtnClick itemBtnClick) {
        mItemBtnClick = itemBtnClick;
    }

    public interface OnItemBtnClick{

        /**
         * 点击主题
         * @param mTvSubject
         * @param position
         */
        void onSubjectClick(TextView mTvSubject, int position);

        /**
         * 进入用户页
         * @param position
         */
        void onUserClick(int position);

        void onDownloadClick(int position);


        /**
         * 点击喜欢
         * @param ll_like
         * @param mTvLove
         * @param mImg
         * @param position
         */
        void onLikeClick(KsgLikeView ll_like, TextView mTvLove, ImageView mImg, int position);

        /**
         * 点击评论
         * @param position
         */
        void onCommentClick(int position);

        /**
         * 点击评论列表
         */
        void onCommentListItemClick(VideoListResp.ShortVideoList shortVideoInfo, int position);
    }


    /**
     * Looks up all child views once per holder, so rebinding does not repeat findViewById for
     * these fields.
     */
    public static final class MyHolder extends BaseHolder {
        private ImageView thumb;
        public FrameLayout playerView;
        private ImageView mIvDownload;
        private ViewGroup mRootView;
        private ShortVideoInfoView mVideoInfoView;
        private RelativeLayout mClearCommentRl;
        private FrameLayout ll_error_view;

        MyHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "new PlayerManager");
            thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            playerView = (FrameLayout) itemView.findViewById(R.id.player_view);
            mIvDownload = itemView.findViewById(R.id.iv_download);
            mRootView = (ViewGroup) itemView.findViewById(R.id.root_view);
            mVideoInfoView = (ShortVideoInfoView) itemView.findViewById(R.id.content_view);
            mClearCommentRl = itemView.findViewById(R.id.clear_comment_rl);
            ll_error_view = itemView.findViewById(R.id.ll_error_view);
        }

        /**
         * The base class reaches holder views only through these overrides.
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
        public ShortVideoInfoView getVideoInfoView() {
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
