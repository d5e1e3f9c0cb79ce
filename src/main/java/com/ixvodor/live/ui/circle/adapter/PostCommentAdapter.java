/*
 * Shows a post's first-level comments below a header view, and each comment row has its own nested
 * reply list that can be paged in and collapsed. onBindViewHolder fills a row from a
 * VideoCommentInfoBean and seeds the holder's reply list, page cursor and remaining count from the
 * comment's reply data. It also wires the clicks: row and reply taps go to the ListClickListener,
 * the like area calls base_like_operate, show-more calls base_query_two_level_comment_info, and
 * collapse trims the list. Both network methods parse a NetJsonBean, update the holder and the
 * bean, and show a Toast on failure. Comment indexes are adapter positions minus one because of
 * the header.
 */
package com.ixvodor.live.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.LikeTotalNum;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.TwoLevelCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.PostReplyAdapter;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the list passed to the constructor, not a copy.
     */
    private List<VideoCommentInfoBean> listItems;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private Context mContext;
    private ListClickListener mListener;
    /**
     * Sent as pageSize on every show-more request.
     */
    private int pageSize = 5;
    /**
     * circleId and postId are sent as businessId and businessDetailId in the like request.
     */
    private int circleId;
    private int postId;


    @Override
    public int getItemCount() {
        // Counts one extra slot for the header when one was given; with a header and 3 comments
        // this returns 4.
        return mHeaderView == null ? listItems.size() : listItems.size() + 1;
    }


    public void setListClickListener(ListClickListener listener) {
        this.mListener = listener;
    }

    public interface ListClickListener {
        /**
         * pos is the comment index with the header offset already removed, and view is the row's
         * comment text view.
         */
        void onListClick(int pos, VideoCommentInfoBean comment, View view);

        void onReplyListClick(int pos, TwoCommentInfo comment, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView avatar;
        TextView username;
        TextView commentInfo;
        LinearLayout likeTotalCountLayout;
        TextView likeTotalCount;
        RecyclerView replyRecyclerView;
        TextView downBtn;
        TextView upBtn;
        /**
         * This same list instance is given to the row's PostReplyAdapter, so fetched replies are
         * added to it in place and the reply adapter is only notified.
         */
        List<TwoCommentInfo> mTwoCommentList = new ArrayList<>();
        /**
         * Cursor sent as queryId for the next reply page; replaced by each successful fetch.
         */
        int nextPageQueryId;
        /**
         * Set only from the comment's first reply data at bind time, so the label shown after
         * collapsing uses that count, not the count from the latest fetch.
         */
        int recallRemainTotal; //剩余可以召回的二级评论

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    //更新二级评论
    private void base_query_two_level_comment_info(PostCommentAdapter.ViewHolder holder) {
        // The parent comment id is read from the last reply, so this needs a non-empty reply list;
        // show-more is only visible in rows that were bound with replies.
        int oneCommentId = holder.mTwoCommentList.get(holder.mTwoCommentList.size() - 1).getOneCommentId();
        int nextPageQueryId = holder.nextPageQueryId;
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", oneCommentId);
        params.put("queryId", nextPageQueryId);
        params.put("pageSize", pageSize);
        mAnchorImpl.base_query_two_level_comment_info(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonStr) {
                NetJsonBean<TwoLevelCommentInfo> datas = (NetJsonBean<TwoLevelCommentInfo>) GsonTool.json2Bean(jsonStr, new TypeToken<NetJsonBean<TwoLevelCommentInfo>>() {
                }.getType());
                if (datas.isSuccess()) {
                    if (datas.getData() != null) {
                        // A hasNextMark of 0 swaps in the end-of-list label without an icon; the
                        // show-more click handler only fetches while the label holds the show-more
                        // text, so further requests stop.
                        if (datas.getData().getHasNextMark() == 0) {
                            changeTips(holder.downBtn, false, "刷到底了哟");
                        } else {
                            // The ASCII bracket here differs from the full-width one used at bind,
                            // but both labels start with the same show-more text that the click
                            // check looks for.
                            changeTips(holder.downBtn, true, "查看更多 (" + datas.getData().getRemainTotalNum() + ")");
                        }
                        // After any successful page, collapse becomes available.
                        holder.upBtn.setVisibility(View.VISIBLE);
                        holder.mTwoCommentList.addAll(datas.getData().getTwoCommentList());
                        holder.nextPageQueryId = datas.getData().getNextPageQueryId();
                        // The holder's list was changed in place, so notifying the existing reply
                        // adapter is enough.
                        holder.replyRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, datas.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 查看更多和收起，剩余可召回的评论
     */
    private void changeTips(TextView tvShowMoreInfo, boolean isShowIcon, String tips) {
        if (isShowIcon) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.content_down_gray_def);
            // setCompoundDrawables does not size the drawable itself, so bounds are set first to
            // the drawable's minimum size or it would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvShowMoreInfo.setCompoundDrawables(drawable, null, null, null);
            tvShowMoreInfo.setText(tips);
            tvShowMoreInfo.setTextColor(Color.parseColor("#333333"));
        } else {
            tvShowMoreInfo.setText(tips);
            tvShowMoreInfo.setTextColor(Color.parseColor("#999999"));
            tvShowMoreInfo.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Toggles the like state of one comment: operationType is 1 when the comment is not liked yet
     * and 0 when it is. For example, isLike 0 sends 1, and on success isLike becomes 1 and the
     * like area is drawn selected.
     */
    public void base_like_operate(PostCommentAdapter.ViewHolder holder, VideoCommentInfoBean item, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", circleId);
        params.put("businessDetailId", postId);
        params.put("likeType", "4");
        params.put("commentId", item.getCommentId());
        params.put("operationType", item.getIsLike() == 0 ? 1 : 0);
        mAnchorImpl.base_like_operate(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonStr) {
                NetJsonBean<LikeTotalNum> datas = (NetJsonBean<LikeTotalNum>) GsonTool.json2Bean(jsonStr, new TypeToken<NetJsonBean<LikeTotalNum>>() {
                }.getType());
                if (datas.isSuccess()) {
                    // The local flag flips only after the server confirms, so a failed request
                    // leaves the count and selection unchanged.
                    item.setIsLike(item.getIsLike() == 0 ? 1 : 0);
                    item.setLikeTotalCount(datas.getData().getLikeTotalNum());
                    // The displayed count is the server's total, not a local plus or minus one.
                    holder.likeTotalCount.setText(datas.getData().getLikeTotalNum() + "");
                    holder.likeTotalCountLayout.setSelected(item.getIsLike() == 0 ? false : true);
                } else {
                    Toast.makeText(mContext, datas.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //添加HeaderView
    private View mHeaderView;

    public final static int type_header = 0;
    public final static int type_normal = 1;

    public PostCommentAdapter(Context mContext, List<VideoCommentInfoBean> listItems, int circleId, int postId, View mHeaderView) {
        this.mContext = mContext;
        this.listItems = listItems;
        this.circleId = circleId;
        this.postId = postId;
        this.mHeaderView = mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is treated as the header.
        if (position == 0) {
            return type_header;
        }
        return type_normal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == type_header) {
            // Every header holder wraps the one view given to the constructor.
            return new Holder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if (getItemViewType(pos) == type_header) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Removes the header offset: adapter position 1 is comment 0.
        final int position = pos - 1;
        final VideoCommentInfoBean item = listItems.get(position);
        GlideUtil.showNetCircleImg(mContext, item.getUserInfo().getAvatar(), viewHolder.avatar);

        viewHolder.username.setText(item.getUserInfo().getUsername());

        // The grey 12sp spans run from the end of the comment text to the end of the string. For
        // content "Nice" and time "2m" the string is "Nice  2m" (8 chars), so the spans cover
        // indexes 4 to 8, the two spaces and the time.
        String commentDistanceTime = item.getCommentContent() + "  " + item.getTimeDistance();
        SpannableString ss = new SpannableString(commentDistanceTime);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), item.getCommentContent().length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 12)), item.getCommentContent().length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Emoticons are applied to the already styled string, so the time spans stay in the
        // result.
        viewHolder.commentInfo.setText(EmoticonUtil.getCommentEmoSpanStr(mContext, ss));

        viewHolder.likeTotalCountLayout.setSelected(item.getIsLike() == 0 ? false : true);
        viewHolder.likeTotalCount.setText(item.getLikeTotalCount() + "");

        //处理二级评论
        if (item.getTwoCommentData() != null && item.getTwoCommentData().getTwoCommentList() != null && item.getTwoCommentData().getTwoCommentList().size() > 0) {
            // With no further page both buttons are hidden; otherwise only show-more appears, with
            // the remaining count.
            if (item.getTwoCommentData().getHasNextMark() == 0) {
                viewHolder.upBtn.setVisibility(View.GONE);
                viewHolder.downBtn.setVisibility(View.GONE);
            } else {
                viewHolder.recallRemainTotal = item.getTwoCommentData().getRemainTotalNum();
                viewHolder.upBtn.setVisibility(View.GONE);
                viewHolder.downBtn.setVisibility(View.VISIBLE);
                changeTips(viewHolder.downBtn, true, "查看更多（" + viewHolder.recallRemainTotal + ")");
            }
            viewHolder.replyRecyclerView.setVisibility(View.VISIBLE);
            viewHolder.replyRecyclerView.setNestedScrollingEnabled(false);
            //系统自带的
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            viewHolder.replyRecyclerView.setLayoutManager(manager);
            viewHolder.replyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            viewHolder.replyRecyclerView.setHasFixedSize(true);
            // Holder state is reloaded from the bean on every bind, so replies fetched earlier are
            // dropped when the row is rebound.
            viewHolder.nextPageQueryId = item.getTwoCommentData().getNextPageQueryId();
            viewHolder.mTwoCommentList.clear();
            viewHolder.mTwoCommentList.addAll(item.getTwoCommentData().getTwoCommentList());
            // A new reply adapter is made on each bind and is bound to this holder's list.
            PostReplyAdapter mReplyAdapter = new PostReplyAdapter(mContext, viewHolder.mTwoCommentList, item.getUserInfo());
            viewHolder.replyRecyclerView.setAdapter(mReplyAdapter);
            // A reply tap passes on the parent comment and its text view, not the tapped reply.
            mReplyAdapter.setListClickListener((pos1, comment, view) -> {
                if (mListener != null) {
                    mListener.onListClick(position, item, viewHolder.commentInfo);
                }
            });
        } else {
            viewHolder.recallRemainTotal = 0;
            viewHolder.mTwoCommentList.clear();
            viewHolder.upBtn.setVisibility(View.GONE);
            viewHolder.replyRecyclerView.setVisibility(View.GONE);
            viewHolder.downBtn.setVisibility(View.GONE);
        }

        //评论条目点击弹出回复框
        viewHolder.itemLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onListClick(position, item, viewHolder.commentInfo);
            }
        });

        //点赞
        viewHolder.likeTotalCountLayout.setOnClickListener(view -> {
            // When IntentStart.starLogin returns true the like is not sent.
            if (IntentStart.starLogin(mContext)) {
                return;
            }
            base_like_operate(viewHolder, item, position);
        });


        //查看更多
        viewHolder.downBtn.setOnClickListener(view -> {
            // Proceeds only when CommonUtils.isFastClick returns true.
            if (!CommonUtils.isFastClick()) {
                return;
            }
            // Fetches only while the label reads show-more, not the end-of-list label.
            if (viewHolder.downBtn.getText().toString().trim().contains("查看更多")) {
                base_query_two_level_comment_info(viewHolder);
            }
        });

        //收起更多
        viewHolder.upBtn.setOnClickListener(view -> {
            // Resets the cursor to the first page cursor so the next show-more fetches again from
            // just after the initial replies.
            viewHolder.nextPageQueryId = item.getTwoCommentData().getNextPageQueryId();
            //保留第一条数据
            TwoCommentInfo info = viewHolder.mTwoCommentList.get(0);
            viewHolder.mTwoCommentList.clear();
            viewHolder.mTwoCommentList.add(info);
            viewHolder.replyRecyclerView.getAdapter().notifyDataSetChanged();
            changeTips(viewHolder.downBtn, true, "查看更多（" + viewHolder.recallRemainTotal + ")");
            viewHolder.upBtn.setVisibility(View.GONE);
        });
    }

    /**
     * Plain holder for the header view; binding does nothing for it.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }


}
