/*
 * Binds a list of top-level short-video comments into rows, each with a nested RecyclerView of
 * replies that can be paged in and collapsed. onBindViewHolder fills a row from its
 * VideoCommentInfoBean, copies the bean's first page of replies into the holder's own list and
 * hangs a fresh ShortVideoReplyAdapter on that list. The "查看更多" button calls
 * queryTwoLevelCommentInfo, which appends the next page to the holder list and advances the
 * holder's page id; the collapse button cuts the list back to one reply. likeComment toggles the
 * like through AnchorImpl and updates the bean and row only after the server answers. Clicks on
 * rows and replies go out through the optional ListClickListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.ixvodor.live.modle.response.VideoCommentUserInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.OtherLevelActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.UserTitleView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短视频评论区adapter
 */
public class ShortVideoCommentAdapter extends RecyclerView.Adapter<ShortVideoCommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, so the caller's later changes to this list are what getItemCount and
     * binding see.
     */
    private List<VideoCommentInfoBean> listItems;

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Number of replies requested per page by queryTwoLevelCommentInfo.
     */
    private int pageSize = 5;
    private int videoId;
    private int collectionId;//视频合辑id
    private ListClickListener mListener;//item中按钮的点击事件

    public ShortVideoCommentAdapter( Context mContext, List<VideoCommentInfoBean> listItems,int videoId,int collectionId){
        this.mContext = mContext;
        this.listItems = listItems;
        this.videoId = videoId;
        this.collectionId = collectionId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A holder is reused across positions, so every branch below sets visibility and holder
        // state both ways rather than relying on earlier values.
        VideoCommentInfoBean bean = listItems.get(position);
        GlideUtil.showNetCircleImg(mContext, bean.getUserInfo().getAvatar(), holder.avatar);
        holder.username.setText(bean.getUserInfo().getUsername());
        String s = bean.getCommentContent()+"  "+bean.getTimeDistance();
        SpannableString info = new SpannableString(s);
        // Both spans start where the comment text ends, so only the two spaces and the time are
        // grey and 12sp; for content "abc" and time "5m" the string "abc  5m" has length 7 and the
        // spans cover indices 3 to 7.
        info.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),bean.getCommentContent().length(),info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext,12)),bean.getCommentContent().length(),info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.commentInfo.setText(EmoticonUtil.getCommentEmoSpanStr(mContext, info));

        // The red-packet line appears for any non-zero diamond count and is hidden otherwise.
        if(bean.getGiveConditionDiamondNum() != 0){
            holder.rewardText.setVisibility(View.VISIBLE);
            holder.rewardText.setText(String.format("获得%s钻石红包", bean.getGiveConditionDiamondNum()));
        }else{
            holder.rewardText.setVisibility(View.GONE);
        }
        //是否已喜欢
        holder.likeTotalCountLayout.setSelected(bean.getIsLike() == 0 ? false : true);
        holder.likeTotalCount.setText(bean.getLikeTotalCount() + "");
        //是否有人格评论，2是
        holder.personalityComment.setVisibility( bean.getIsCommentary() == 2 ? View.VISIBLE : View.GONE);
        // Replies are shown only when the bean carries a non-empty first page of them.
        if(bean.getTwoCommentData() != null && bean.getTwoCommentData().getTwoCommentList() != null &&
                bean.getTwoCommentData().getTwoCommentList().size() > 0){
            //是否还有更多子集评论 0没有
            if(bean.getTwoCommentData().getHasNextMark() == 0){
                holder.upBtn.setVisibility(View.GONE);
                holder.downBtn.setVisibility(View.GONE);
            } else {
                //剩余子集评论总数
                holder.recallRemainTotal = bean.getTwoCommentData().getRemainTotalNum();
                holder.upBtn.setVisibility(View.GONE);
                holder.downBtn.setVisibility(View.VISIBLE);
                //箭头
                changeTips(holder.downBtn, true, "查看更多（" + holder.recallRemainTotal+")");
            }
            holder.replyRecyclerView.setVisibility(View.VISIBLE);
            holder.replyRecyclerView.setNestedScrollingEnabled(false);
            //设置回复列表数据
            LinearLayoutManager replyManager = new LinearLayoutManager(mContext);
            replyManager.setOrientation(RecyclerView.VERTICAL);
            holder.replyRecyclerView.setLayoutManager(replyManager);
            holder.replyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.replyRecyclerView.setHasFixedSize(true);

            //子集评论的分页id
            holder.nextPageQueryId = bean.getTwoCommentData().getNextPageQueryId();
            // The bean's replies are copied into the holder's list; paging and collapsing then
            // change only that copy, so rebinding always starts again from the bean's first page.
            holder.mTwoCommentList.clear();
            holder.mTwoCommentList.addAll(bean.getTwoCommentData().getTwoCommentList());
            ShortVideoReplyAdapter mReplyAdapter = new ShortVideoReplyAdapter(mContext, holder.mTwoCommentList, bean.getUserInfo());
            holder.replyRecyclerView.setAdapter(mReplyAdapter);

            // Reply clicks are passed on unchanged; nothing happens when no listener is set.
            mReplyAdapter.setListClickListener((replyPosition, replyInfo, view) -> {
                if(mListener != null) mListener.onReplyListClick(replyPosition, replyInfo, view);
            });

        } else {
            // No replies: clear the holder's paging state and hide the reply list and both
            // buttons.
            holder.recallRemainTotal = 0;
            holder.mTwoCommentList.clear();
            holder.upBtn.setVisibility(View.GONE);
            holder.replyRecyclerView.setVisibility(View.GONE);
            holder.downBtn.setVisibility(View.GONE);
        }

        //item条目点击
        holder.itemLayout.setOnClickListener(view -> {
            if(mListener != null) mListener.onListClick(position, bean, holder.commentInfo);
        });

        // 喜欢按钮
        holder.likeTotalCountLayout.setOnClickListener(view -> {
            // When IntentStart.starLogin returns true the click ends here and no like request is
            // sent.
            if (IntentStart.starLogin(mContext)) {
                return;
            }
            likeComment(holder, bean, position);
        });
        //查看更多评论
        holder.downBtn.setOnClickListener(view -> {
            // Proceeds only when CommonUtils.isFastClick returns true.
            if(!CommonUtils.isFastClick()){
                return;
            }
            // After the last page the label becomes "刷到底了哟", so this check makes further clicks do
            // nothing.
            if(holder.downBtn.getText().toString().trim().contains("查看更多")){
                queryTwoLevelCommentInfo(holder);
            }
        });
        //收起评论
        holder.upBtn.setOnClickListener(view -> {
            // Collapse rewinds the page id to the bean's first-page value and keeps only the first
            // reply, even when the first page held several; e.g. 1 initial plus 5 loaded gives 6,
            // cut back to 1.
            holder.nextPageQueryId = bean.getTwoCommentData().getNextPageQueryId();
            // The button is made visible only after a page has loaded, so the list holds at least
            // one reply here.
            TwoCommentInfo twoCommentInfo = holder.mTwoCommentList.get(0);
            holder.mTwoCommentList.clear();
            holder.mTwoCommentList.add(twoCommentInfo);
            holder.replyRecyclerView.getAdapter().notifyDataSetChanged();
            changeTips(holder.downBtn, true,"查看更多（" + holder.recallRemainTotal + ")");
            holder.upBtn.setVisibility(View.GONE);
        });

        VideoCommentUserInfo userInfo = bean.getUserInfo();
        holder.username.setOnClickListener((View view)->{
            level1GotoLevelOther(bean);
        });
        holder.userTitleView.setOnClickListener((View view)->{
            level1GotoLevelOther(bean);
        });
        // Title and medal views are only updated when user info is present.
        if(userInfo != null){
            //头衔
            if(TextUtils.isEmpty(userInfo.getTitleName())){
                holder.userTitleView.setVisibility(View.GONE);
            }else {
                holder.userTitleView.setUserTitleColor(R.color.ColorWhite, R.color.ColorWhite)
                        .setUserTitleData(userInfo.getTitleResourceUrl(), userInfo.getTitleName());
                holder.userTitleView.setVisibility(View.VISIBLE);
            }
            // A medal count of zero or less hides the medal icon; otherwise only its image URL is
            // shown, with an empty label.
            if(bean.getUserInfo().getMedalCount() <= 0){
                holder.medalView.setVisibility(View.GONE);
            } else {
                holder.medalView.setVisibility(View.VISIBLE);
                holder.medalView.setMedalViewData(userInfo.getMedalResourceUrl(), "");//图标
            }
        }
    }

    /**
     * Opens OtherLevelActivity for the comment's author, passing name, avatar, medal level, title,
     * uid and points as string-keyed extras.
     */
    private void level1GotoLevelOther(VideoCommentInfoBean bean) {
        Intent intent = new Intent(mContext, OtherLevelActivity.class);
        intent.putExtra("username", bean.getUserInfo().getUsername());
        intent.putExtra("avatar", bean.getUserInfo().getAvatar());
        intent.putExtra("level", bean.getUserInfo().getMedalLevel());
        intent.putExtra("levelurl", bean.getUserInfo().getTitleResourceUrl());
        intent.putExtra("leveltitle", bean.getUserInfo().getTitleName());
        intent.putExtra("uid", bean.getUserInfo().getUid());
        intent.putExtra("levelpoint", bean.getUserInfo().getPoints());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return listItems == null ? 0 : listItems.size();
    }

    /**
     * The listener is optional; every call site checks it for null first.
     */
    public void setListClickListener(ListClickListener itemClickListener) {
        this.mListener = itemClickListener;
    }

    /**
     * 查询评论下回复接口
     * @param holder
     */
    private void queryTwoLevelCommentInfo(ViewHolder holder){
        // The comment id comes from the last reply in the holder's list, and the page id is
        // whatever the previous page returned.
        int commentId = holder.mTwoCommentList.get(holder.mTwoCommentList.size() - 1).getOneCommentId();
        int queryId = holder.nextPageQueryId;
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("queryId", queryId);//页面id
        map.put("pageSize", pageSize);//此次分页加载的数量
        map.put("uid", SignOutUtil.getUserId());
        mAnchorImpl.queryTwoLevelCommentInfo(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() { @Override
            public void onSuccess(String json) {
            // The response is parsed as a NetJsonBean wrapping a TwoLevelCommentInfo page.
            NetJsonBean jsonBean = (NetJsonBean) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<TwoLevelCommentInfo>>() {
            }.getType());
            if (jsonBean.isSuccess()) {
                if (jsonBean.getData() != null) {
                    // The holder may have been rebound to another comment or reset while the
                    // request was pending; such a page no longer belongs to its list.
                    if (holder.mTwoCommentList.isEmpty()
                            || holder.mTwoCommentList.get(holder.mTwoCommentList.size() - 1).getOneCommentId() != commentId
                            || holder.nextPageQueryId != queryId) {
                        return;
                    }
                    // A hasNextMark of 0 means no more pages: the label loses its arrow, which
                    // also turns off further loading via the downBtn text check.
                    if(((TwoLevelCommentInfo)jsonBean.getData()).getHasNextMark() == 0){
                        //箭头
                        changeTips(holder.downBtn,false, "刷到底了哟");
                    } else {
                        //箭头
                        changeTips(holder.downBtn, true, "查看更多"+" (" + ((TwoLevelCommentInfo) jsonBean.getData()).getRemainTotalNum() + ")");
                    }
                    // The collapse button appears once at least one extra page is loaded.
                    holder.upBtn.setVisibility(View.VISIBLE);
                    holder.mTwoCommentList.addAll(((TwoLevelCommentInfo)jsonBean.getData()).getTwoCommentList());
                    // The next request continues from the id returned with this page.
                    holder.nextPageQueryId = ((TwoLevelCommentInfo)jsonBean.getData()).getNextPageQueryId();
                    // The reply adapter holds the same list object, so refreshing it shows the
                    // appended replies.
                    holder.replyRecyclerView.getAdapter().notifyDataSetChanged();
                }
            } else {
                // A server-side failure only shows its message; list and page id stay as they
                // were.
                Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
             }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 文字转换
     * @param textView
     * @param isArrow
     * @param info
     */
    private void changeTips(TextView textView,boolean isArrow, String info){
        // Arrow form shows the down icon on the left in dark text; the other form is grey text
        // with no icon.
        if(isArrow){
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.content_down_gray_def);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText(info);
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            textView.setText(info);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * 设置喜欢
     */
    private void likeComment(ViewHolder holder, VideoCommentInfoBean itemData, int position) {
        // Asks for the opposite of the current state: not liked (0) sends 1 to like, liked sends 0
        // to unlike.
        int optType = itemData.getIsLike() == 0 ? 1 : 0;
        Map<String, Object> map = new HashMap<>();
        map.put("collectionId", collectionId);
        map.put("videoId", videoId);
        map.put("commentId", itemData.getCommentId());
        map.put("operationType", optType);//1点赞 0取消点赞
        map.put("likeType", "2");
        mAnchorImpl.videoLove(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean jsonBean = (NetJsonBean) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<LikeTotalNum>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    // The bean is toggled only after success, and the count comes from the server
                    // rather than being adjusted locally.
                    itemData.setIsLike(itemData.getIsLike() == 0 ? 1 : 0);
                    itemData.setLikeTotalCount(((LikeTotalNum)jsonBean.getData()).getLikeTotalNum());
                    holder.likeTotalCount.setText(((LikeTotalNum)jsonBean.getData()).getLikeTotalNum()+"");
                    holder.likeTotalCountLayout.setSelected(itemData.getIsLike() == 0 ? false : true);
                } else {
                    // On failure the bean and row keep their previous like state.
                    Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Holds the injected views plus per-row reply paging state that must be reset on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView avatar;
        TextView username;
        TextView commentInfo;
        LinearLayout likeTotalCountLayout;
        TextView likeTotalCount;
        ImageView personalityComment;
        TextView rewardText;
        RecyclerView replyRecyclerView;
        TextView downBtn;
        TextView upBtn;
        UserTitleView userTitleView;
        MedalView medalView;

        /**
         * Page id sent with the next reply request; replaced by each loaded page and rewound by
         * collapse.
         */
        int nextPageQueryId;//子评论分页id
        /**
         * Owned by the holder and shared with the row's reply adapter.
         */
        List<TwoCommentInfo> mTwoCommentList = new ArrayList<>();
        /**
         * Remaining-reply count from the bean, shown on the "查看更多" label after collapse.
         */
        int recallRemainTotal;//剩余评论

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Callbacks for a tap on a comment row (given the comment text view) and for a tap inside its
     * reply list.
     */
    public interface ListClickListener {
        void onListClick(int position, VideoCommentInfoBean obj, View view);//点击item条目

        void onReplyListClick(int position, TwoCommentInfo obj, View view);//回复列表的点击
    }
}
