/*
 * Shows a list of top-level gallery comments, each with its own nested RecyclerView of replies
 * that can be paged in on demand. onBindViewHolder copies the comment's first replies into a list
 * owned by the ViewHolder and hands that same list to a new GalleryReplyAdapter. The down button
 * appends further pages to it through get_new_two_comment_info, and the up button collapses it
 * back to one reply. changeTips styles the down button, and that button's label text also decides
 * whether a later click loads anything. Clicks on a row or on one of its replies go to a single
 * ListClickListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.TwoLevelCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.OtherLevelActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.UserTitleView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryCommentAdapter extends RecyclerView.Adapter<GalleryCommentAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so changes the caller makes to it are only seen
     * after the caller notifies this adapter.
     */
    private List<VideoCommentInfoBean> listItems;
    private Context mContext;
    /**
     * One network client per adapter, shared by every reply-page request.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Number of replies asked for in each "view more" request.
     */
    private int pageSize = 5;
    /**
     * Sent as postId with every reply-page request.
     */
    private int newsId;

    public GalleryCommentAdapter(Context context, List<VideoCommentInfoBean> listItems, int newsId) {
        this.mContext = context;
        this.listItems = listItems;
        this.newsId = newsId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryCommentAdapter.ViewHolder holder, int position) {
        // The lambdas below capture this bean and position as they are at bind time. A reused
        // holder gets new listeners on its next bind.
        VideoCommentInfoBean bean = listItems.get(position);
        GlideUtil.showNetCircleImg(mContext, bean.getUserInfo().getAvatar(), holder.avatar);
        holder.username.setText(bean.getUserInfo().getUsername());

        // Two spaces separate the comment text from the time. The span offsets below start at the
        // end of the comment text, so they cover the spaces and the time.
        String commentInfo = bean.getCommentContent() + "  " + bean.getTimeDistance();
        SpannableString spannableString = new SpannableString(commentInfo);
        // Example: content "hi" and time "5m" give "hi  5m" of length 6, so the grey colour here
        // and the 12sp size on the next line cover the range [2, 6).
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), bean.getCommentContent().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //着色
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 12)), bean.getCommentContent().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Emoticon conversion runs after the spans are set, so it works on the already styled
        // text.
        holder.commentInfo.setText(EmoticonUtil.getCommentEmoSpanStr(mContext, spannableString));

        // Any non-zero diamond count shows the reward line. The number is put into the format
        // through %s.
        if (bean.getGiveConditionDiamondNum() != 0) {
            holder.rewardText.setVisibility(View.VISIBLE);
            holder.rewardText.setText(String.format("获得%s钻石红包", bean.getGiveConditionDiamondNum()));
        } else {
            holder.rewardText.setVisibility(View.GONE);
        }
        // The like count text is still written, but its layout is set INVISIBLE, so it keeps its
        // space in the row without being drawn.
        holder.likeTotalCountLayout.setVisibility(View.INVISIBLE);
        holder.likeTotalCount.setText(bean.getLikeTotalCount() + "");
        // The badge shows only when isCommentary equals 2. Every other value hides it.
        holder.personalityComment.setVisibility(bean.getIsCommentary() == 2 ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(bean.getUserInfo().getTitleName())) {
            holder.userTitleView.setVisibility(View.GONE);
        } else {
            holder.userTitleView.setUserTitleData(bean.getUserInfo().getTitleResourceUrl(), bean.getUserInfo().getTitleName());
            holder.userTitleView.setVisibility(View.VISIBLE);
        }

        // Zero or a negative medal count hides the medal. Otherwise the medal resource URL is
        // shown with a fixed label.
        if (bean.getUserInfo().getMedalCount() <= 0) {
            holder.medalView.setVisibility(View.GONE);
        } else {
            holder.medalView.setVisibility(View.VISIBLE);
            holder.medalView.setMedalViewData(bean.getUserInfo().getMedalResourceUrl(), "勋章");
        }

        holder.username.setOnClickListener(view -> level1GotoLevelOther(bean));
        holder.userTitleView.setOnClickListener(view -> level1GotoLevelOther(bean));

        // A null reply block, a null list and an empty list all take the else branch, which hides
        // the replies and both buttons.
        if (bean.getTwoCommentData() != null && bean.getTwoCommentData().getTwoCommentList() != null && bean.getTwoCommentData().getTwoCommentList().size() > 0) {
            // When hasNextMark is 0 the server has no further pages, so neither paging button is
            // shown.
            if (bean.getTwoCommentData().getHasNextMark() == 0) {
                holder.upBtn.setVisibility(View.GONE);
                holder.downBtn.setVisibility(View.GONE);
            } else {
                // Kept on the holder so the up button can restore the same "view more (n)" label
                // after collapsing.
                holder.recallRemainTotal = bean.getTwoCommentData().getRemainTotalNum();
                holder.upBtn.setVisibility(View.GONE);
                holder.downBtn.setVisibility(View.VISIBLE);
                changeTips(holder.downBtn, true, "查看更多（" + holder.recallRemainTotal + ")");
            }
            holder.replyRecyclerView.setVisibility(View.VISIBLE);
            holder.replyRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(mContext);
            recyclerLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.replyRecyclerView.setLayoutManager(recyclerLayoutManager);
            holder.replyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.replyRecyclerView.setHasFixedSize(true);

            holder.nextPageQueryId = bean.getTwoCommentData().getNextPageQueryId();
            // The holder's own list is cleared and refilled from the bean. Pages loaded earlier
            // are dropped on every rebind, and appends never change the bean's reply list.
            holder.mTwoCommentList.clear();
            holder.mTwoCommentList.addAll(bean.getTwoCommentData().getTwoCommentList());
            // The reply adapter shares holder.mTwoCommentList by reference. This is why the later
            // addAll or clear followed by notifyDataSetChanged on replyRecyclerView's adapter
            // shows up in the nested list.
            GalleryReplyAdapter galleryReplyAdapter = new GalleryReplyAdapter(mContext, holder.mTwoCommentList, bean.getUserInfo());
            holder.replyRecyclerView.setAdapter(galleryReplyAdapter);
            // Tapping a reply reports the parent comment's position and bean through onListClick,
            // not the tapped reply.
            galleryReplyAdapter.setListClickListener(((position1, mInfo, view1) -> {
                if (mListener != null) {
                    mListener.onListClick(position, bean, holder.commentInfo);
                }
            }));
        } else {
            // Clearing the list here makes the isEmpty check in get_new_two_comment_info drop any
            // page still pending from this holder's previous comment.
            holder.recallRemainTotal = 0;
            holder.mTwoCommentList.clear();
            holder.upBtn.setVisibility(View.GONE);
            holder.replyRecyclerView.setVisibility(View.GONE);
            holder.downBtn.setVisibility(View.GONE);
        }

        // The whole-row click reports the comment's bind-time position, with commentInfo as the
        // view.
        holder.itemLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onListClick(position, bean, holder.commentInfo);
            }
        });

        // The down button only loads more while its label contains "查看更多". After the last page,
        // changeTips replaces the label, so further taps do nothing.
        holder.downBtn.setOnClickListener(v -> {
            // The tap is ignored whenever CommonUtils.isFastClick() returns false.
            if (!CommonUtils.isFastClick()) return;
            // Both label forms pass this check: "查看更多（n)" set at bind or by the up button, and
            // "查看更多 (n)" set after a page loads.
            if (holder.downBtn.getText().toString().trim().contains("查看更多")) {
                get_new_two_comment_info(holder);
            }
        });
        // Collapses the reply list to its first entry and resets the paging id to the bind-time
        // value. The button is shown only after a page has loaded, so the list holds at least one
        // reply when this runs.
        holder.upBtn.setOnClickListener(v -> {
            holder.nextPageQueryId = bean.getTwoCommentData().getNextPageQueryId();
            TwoCommentInfo twoCommentInfo = holder.mTwoCommentList.get(0);
            holder.mTwoCommentList.clear();
            holder.mTwoCommentList.add(twoCommentInfo);
            holder.replyRecyclerView.getAdapter().notifyDataSetChanged();
            // The restored count is the bind-time remainder, not the remainder from the last
            // loaded page.
            changeTips(holder.downBtn, true, "查看更多（" + holder.recallRemainTotal + ")");
            holder.upBtn.setVisibility(View.GONE);
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listItems == null ? 0 : listItems.size();
    }

    private ListClickListener mListener;

    public void setListClickListener(ListClickListener listener) {
        this.mListener = listener;
    }

    public interface ListClickListener {
        /**
         * Row and reply taps in this adapter both arrive here.
         */
        void onListClick(int position, VideoCommentInfoBean mInfo, View view);

        void onReplyListClick(int position, TwoCommentInfo mTwoCommentInfo, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Replies shown by this row's nested adapter. It starts with the bean's replies, grows by
         * one page per load and is cleared when the row has no replies.
         */
        List<TwoCommentInfo> mTwoCommentList = new ArrayList<>();
        /**
         * Remaining reply count from the bind data, used for the down button label.
         */
        int recallRemainTotal;
        /**
         * Set from the bind data, from each loaded page and by the collapse action.
         */
        int nextPageQueryId;
        LinearLayout itemLayout;
        ImageView avatar;
        TextView username;
        UserTitleView userTitleView;
        MedalView medalView;
        TextView commentInfo;
        LinearLayout likeTotalCountLayout;
        TextView likeTotalCount;
        ImageView personalityComment;
        TextView rewardText;
        RecyclerView replyRecyclerView;
        TextView downBtn;
        TextView upBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

    //查看更多=> 二级评论
    private void get_new_two_comment_info(ViewHolder holder) {

        // The cursor is the last reply shown: its parent id and its own comment id. The list must
        // be non-empty here, which holds because the down button is only visible for rows that
        // have replies.
        int oneCommentId = holder.mTwoCommentList.get(holder.mTwoCommentList.size() - 1).getOneCommentId();
        int queryId = holder.mTwoCommentList.get(holder.mTwoCommentList.size() - 1).getCommentId();
        Map<String, Object> map = new HashMap<>();
        map.put("oneCommentId", oneCommentId);
        map.put("queryId", queryId);
        map.put("pageSize", pageSize);
        map.put("postId", newsId);
        // The callbacks run later, after the holder may have been reused. The check below compares
        // the current last reply with the ids captured here.
        mAnchorImpl.get_new_two_comment_info(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonData) {
                NetJsonBean<TwoLevelCommentInfo> netJsonBean = GsonTool.json2Bean(jsonData, new TypeToken<com.ixvodor.live.modle.NetJsonBean<TwoLevelCommentInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null) {
                        // The holder may have been rebound to another comment or reset while the
                        // request was pending; such a page no longer belongs to its list.
                        if (holder.mTwoCommentList.isEmpty()
                                || holder.mTwoCommentList.get(holder.mTwoCommentList.size() - 1).getOneCommentId() != oneCommentId
                                || holder.mTwoCommentList.get(holder.mTwoCommentList.size() - 1).getCommentId() != queryId) {
                            return;
                        }
                        // hasNextMark 0 ends paging: the button turns into the grey end label with
                        // no arrow.
                        if (netJsonBean.getData().getHasNextMark() == 0) {
                            changeTips(holder.downBtn, false, "刷到底了哟");
                        } else {
                            changeTips(holder.downBtn, true, "查看更多 (" + netJsonBean.getData().getRemainTotalNum() + ")");
                        }
                        // The up button appears after the first page loads, so a collapse is
                        // available from then on.
                        holder.upBtn.setVisibility(View.VISIBLE);
                        // The new page is appended to the shared list, then the nested adapter is
                        // told to redraw it in full.
                        holder.mTwoCommentList.addAll(netJsonBean.getData().getTwoCommentList());
                        holder.nextPageQueryId = netJsonBean.getData().getNextPageQueryId();
                        holder.replyRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                // A request failure only shows the error text. The button keeps its "view more"
                // label, so the user can tap again.
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * isArrow true gives an arrow icon on the left and dark text. False gives grey text with
     * no icon.
     */
    private void changeTips(TextView textView, boolean isArrow, String content) {
        // Both branches set the text. Only the arrow branch attaches an icon, so switching to
        // false also removes any earlier arrow.
        if (isArrow) {
            Drawable arrow = mContext.getResources().getDrawable(R.mipmap.content_down_gray_def);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set here to the drawable's minimum size.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            textView.setCompoundDrawables(arrow, null, null, null);
            textView.setText(content);
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            textView.setText(content);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Opens OtherLevelActivity for the comment's author. The extra keys must match what that
     * activity reads. "level" carries the medal level, and "levelurl" and "leveltitle" carry the
     * title resource and name.
     */
    private void level1GotoLevelOther(VideoCommentInfoBean bean) {
        Intent intent = new Intent(mContext, OtherLevelActivity.class);
        intent.putExtra("username", bean.getUserInfo().getUsername());
        intent.putExtra("avatar", bean.getUserInfo().getAvatar());
        intent.putExtra("level", bean.getUserInfo().getMedalLevel());
        intent.putExtra("levelurl", bean.getUserInfo().getTitleResourceUrl());
        intent.putExtra("leveltitle", bean.getUserInfo().getTitleName());
        intent.putExtra("uid", bean.getUserInfo().getUid());
        mContext.startActivity(intent);
    }
}
