/*
 * Shows a short video's top-level comments as rows: avatar, name, the comment text followed by its
 * time distance, the reward and like state, and an optional nested list of replies.
 * onBindViewHolder fills a row and seeds the holder's reply list, next-page cursor and remaining
 * count from the comment's reply data. The more button calls queryTwoLevelCommentInfo to append
 * pages of replies, and the collapse button trims the list back to its first reply. likeComment
 * changes the like state only after the server accepts, and taps on rows and replies go to the
 * ListClickListener.
 */
package com.ixvodor.live.ui.shortvideo;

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
import butterknife.InjectView;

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
import com.ixvodor.live.ui.adapter.ShortVideoReplyAdapter;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.UserTitleView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoTwoLevelCommentAdapter extends RecyclerView.Adapter<ShortVideoTwoLevelCommentAdapter.ViewHolder> {
    /**
     * Kept by reference as passed in, and getItemCount treats null as an empty list.
     */
    private List<VideoCommentInfoBean> listItems;
    private Context mContext;
    private ListClickListener mListener;
    /**
     * videoId and collectionId are used only in like requests, where they are sent as
     * businessDetailId and businessId.
     */
    private int videoId;
    private int collectionId;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Number of replies requested by each load-more tap.
     */
    private int pageSize = 5;

    public ShortVideoTwoLevelCommentAdapter(Context context, List<VideoCommentInfoBean> listItems, int videoId, int collectionId) {
        this.mContext = context;
        this.listItems = listItems;
        this.videoId = videoId;
        this.collectionId = collectionId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_short_video_comment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final VideoCommentInfoBean itemData = listItems.get(position);
        GlideUtil.showNetCircleImg(mContext, itemData.getUserInfo().getAvatar(), viewHolder.avatar);
        viewHolder.username.setText(itemData.getUserInfo().getUsername());

        // For example, content "Nice" with time "3m" gives "Nice  3m". Both spans run from index 4
        // (the content length) to 8, so the two spaces and the time are drawn gray at 12sp while
        // the content keeps the TextView's own style.
        String commentContent = itemData.getCommentContent()+ "" +"  "+ itemData.getTimeDistance();
        SpannableString spannableString = new SpannableString(commentContent);
        //设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), itemData.getCommentContent().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 12)), itemData.getCommentContent().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.commentInfo.setText(EmoticonUtil.getCommentEmoSpanStr(mContext, spannableString));
        // A non-zero diamond count shows the reward label with the count formatted in. Zero hides
        // the label, so a recycled row does not keep an old one.
        if (itemData.getGiveConditionDiamondNum() != 0) {
            viewHolder.rewardText.setVisibility(View.VISIBLE);
            viewHolder.rewardText.setText(String.format("获得%s钻石红包", itemData.getGiveConditionDiamondNum()));
        } else {
            viewHolder.rewardText.setVisibility(View.GONE);
        }
        // Any non-zero isLike counts as liked and selects the layout.
        viewHolder.likeTotalCountLayout.setSelected(itemData.getIsLike() != 0);
        viewHolder.likeTotalCount.setText(itemData.getLikeTotalCount() + "");
        // Only the value 2 shows the personality badge.
        viewHolder.personalityComment.setVisibility(itemData.getIsCommentary() == 2 ? View.VISIBLE : View.GONE);
        if (itemData.getTwoCommentData() != null
                && itemData.getTwoCommentData().getTwoCommentList() != null
                && itemData.getTwoCommentData().getTwoCommentList().size() > 0) {
            // hasNextMark 0 means the seeded replies are all there are, so neither button is
            // shown.
            if (itemData.getTwoCommentData().getHasNextMark() == 0) {
                viewHolder.upBtn.setVisibility(View.GONE);
                viewHolder.downBtn.setVisibility(View.GONE);
            } else {
                // The collapse handler rebuilds the more-button text from this saved count.
                viewHolder.recallRemainTotal = itemData.getTwoCommentData().getRemainTotalNum();
                viewHolder.upBtn.setVisibility(View.GONE);
                viewHolder.downBtn.setVisibility(View.VISIBLE);
                changeTips(viewHolder.downBtn, true, "查看更多（" + viewHolder.recallRemainTotal + ")");
            }
            viewHolder.replyRecyclerView.setVisibility(View.VISIBLE);
            // Turning off nested scrolling makes the replies scroll with the outer list rather
            // than on their own.
            viewHolder.replyRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            viewHolder.replyRecyclerView.setLayoutManager(layoutManager);
            viewHolder.replyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            viewHolder.replyRecyclerView.setHasFixedSize(true);
            // Holders are recycled, so the cursor and the list are reset from this comment.
            // Load-more and collapse later change mTwoCommentList and then notify the adapter
            // attached here.
            viewHolder.nextPageQueryId = itemData.getTwoCommentData().getNextPageQueryId();
            viewHolder.mTwoCommentList.clear();
            viewHolder.mTwoCommentList.addAll(itemData.getTwoCommentData().getTwoCommentList());
            ShortVideoReplyAdapter adapter = new ShortVideoReplyAdapter(mContext, viewHolder.mTwoCommentList, itemData.getUserInfo());
            viewHolder.replyRecyclerView.setAdapter(adapter);

            // Reply taps reach the owner only while a listener is set.
            adapter.setListClickListener((replyPosition, twoCommentInfo, view) -> {
                if (mListener != null) {
                    mListener.onReplyListClick(replyPosition, twoCommentInfo, view);
                }
            });
        } else {
            // When there are no replies, the holder state is cleared and the whole reply area is
            // hidden. This stops anything from a previously bound comment from showing or being
            // paged.
            viewHolder.recallRemainTotal = 0;
            viewHolder.mTwoCommentList.clear();
            viewHolder.upBtn.setVisibility(View.GONE);
            viewHolder.replyRecyclerView.setVisibility(View.GONE);
            viewHolder.downBtn.setVisibility(View.GONE);

        }
        // position is the one captured at bind time, and the owner gets the commentInfo TextView
        // as the view argument.
        viewHolder.itemLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onListClick(position, itemData, viewHolder.commentInfo);
            }
        });
        viewHolder.likeTotalCountLayout.setOnClickListener(view -> {
            // When IntentStart.starLogin returns true, the tap ends here and no like request is
            // sent.
            if (IntentStart.starLogin(mContext)) {
                return;
            }
            likeComment(viewHolder, itemData, position);
        });
        viewHolder.downBtn.setOnClickListener(v -> {
            // The load goes ahead only when CommonUtils.isFastClick returns true.
            if (!CommonUtils.isFastClick()) {
                return;
            }
            // After the last page, the button shows the end text, which lacks the see-more prefix.
            // Later taps therefore send no request.
            if (viewHolder.downBtn.getText().toString().trim().contains("查看更多")) {
                queryTwoLevelCommentInfo(viewHolder);
            }
        });
        viewHolder.username.setOnClickListener(v -> level1GotoLevelOther(itemData));
        viewHolder.userTitleView.setOnClickListener(v -> level1GotoLevelOther(itemData));
        VideoCommentUserInfo userInfo = itemData.getUserInfo();
        // The title shows only when the title name is non-empty, and the medal only when the medal
        // count is positive.
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.getTitleName())) {
                viewHolder.userTitleView.setVisibility(View.GONE);
            } else {
                viewHolder.userTitleView.setUserTitleColor(R.color.ColorWhite, R.color.ColorWhite).setUserTitleData(userInfo.getTitleResourceUrl(), userInfo.getTitleName());
                viewHolder.userTitleView.setVisibility(View.VISIBLE);
            }
            if (itemData.getUserInfo().getMedalCount() <= 0) {
                viewHolder.medalView.setVisibility(View.GONE);
            } else {
                viewHolder.medalView.setVisibility(View.VISIBLE);
                viewHolder.medalView.setMedalViewData(userInfo.getMedalResourceUrl(), "");
            }
        }
        // Collapse keeps the first reply, moves the cursor back to the bound data's first page id
        // and restores the more text using the count saved at bind. For example, a row bound with
        // one reply and 7 remaining, grown to 11 by two loads, returns to one reply and "see more
        // (7)". get(0) needs a reply to be present; upBtn becomes visible only after a page has
        // been appended.
        viewHolder.upBtn.setOnClickListener(view -> {//收起
            viewHolder.nextPageQueryId = itemData.getTwoCommentData().getNextPageQueryId();
            TwoCommentInfo info = viewHolder.mTwoCommentList.get(0);
            viewHolder.mTwoCommentList.clear();
            viewHolder.mTwoCommentList.add(info);
            viewHolder.replyRecyclerView.getAdapter().notifyDataSetChanged();
            changeTips(viewHolder.downBtn, true, "查看更多（" + viewHolder.recallRemainTotal + ")");
            viewHolder.upBtn.setVisibility(View.GONE);
        });
    }

    /**
     * Opens OtherLevelActivity for the comment's author, passing name, avatar, medal level, title
     * URL, title name and uid as extras under the keys shown. The comment's user info must be
     * non-null here.
     */
    private void level1GotoLevelOther(VideoCommentInfoBean itemData) {
        Intent intent = new Intent(mContext, OtherLevelActivity.class);
        intent.putExtra("username", itemData.getUserInfo().getUsername());
        intent.putExtra("avatar", itemData.getUserInfo().getAvatar());
        intent.putExtra("level", itemData.getUserInfo().getMedalLevel());
        intent.putExtra("levelurl", itemData.getUserInfo().getTitleResourceUrl());
        intent.putExtra("leveltitle", itemData.getUserInfo().getTitleName());
        intent.putExtra("uid", itemData.getUserInfo().getUid());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    /**
     * May be null; each forward checks for it before calling.
     */
    public void setListClickListener(ListClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onListClick receives the bound position, the comment bean and the comment TextView.
     * onReplyListClick passes on the reply adapter's position, reply and view unchanged.
     */
    public interface ListClickListener {
        public void onListClick(int position, VideoCommentInfoBean commentInfo, View view);//评论内容点击

        public void onReplyListClick(int position, TwoCommentInfo twoCommentInfo, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.itemLayout)
        LinearLayout itemLayout;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.username)
        TextView username;
        @InjectView(R.id.commentInfo)
        TextView commentInfo;
        @InjectView(R.id.userTitleView)
        UserTitleView userTitleView;
        @InjectView(R.id.likeTotalCountLayout)
        LinearLayout likeTotalCountLayout;
        @InjectView(R.id.likeTotalCount)
        TextView likeTotalCount;
        @InjectView(R.id.personalityComment)
        ImageView personalityComment;
        @InjectView(R.id.rewardText)
        TextView rewardText;
        @InjectView(R.id.replyRecyclerView)
        RecyclerView replyRecyclerView;
        @InjectView(R.id.downBtn)
        TextView downBtn;
        @InjectView(R.id.upBtn)
        TextView upBtn;
        @InjectView(R.id.medalView)
        MedalView medalView;
        /**
         * Per-holder reply state: the replies shown, the cursor for the next page, and the
         * remaining count recorded at bind for collapse.
         */
        List<TwoCommentInfo> mTwoCommentList = new ArrayList<>();
        int nextPageQueryId;
        int recallRemainTotal;

        public ViewHolder(View view) {
            super(view);
            // Fills the @InjectView fields from view through
            // ShortVideoTwoLevelCommentAdapter$ViewHolder$$ViewInjector.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The request sends the last shown reply's oneCommentId as commentId, the holder's cursor as
     * queryId, and pageSize. Both ids are kept so the response can be matched against the holder's
     * state. The list must hold a reply, which binding ensures whenever downBtn is visible.
     */
    private void queryTwoLevelCommentInfo(ViewHolder viewHolder) {
        int oneCommentId = viewHolder.mTwoCommentList.get(viewHolder.mTwoCommentList.size() - 1).getOneCommentId();
        int nextPageQueryId = viewHolder.nextPageQueryId;
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", oneCommentId);
        params.put("queryId", nextPageQueryId);
        params.put("pageSize", pageSize);
        mAnchorImpl.base_query_two_level_comment_info(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<TwoLevelCommentInfo> resposeData = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<TwoLevelCommentInfo>>() {
                }.getType());
                if (resposeData.isSuccess()) {
                    if (resposeData.getData() != null) {
                        // The holder may have been rebound to another comment or reset while the
                        // request was pending; such a page no longer belongs to its list.
                        if (viewHolder.mTwoCommentList.isEmpty()
                                || viewHolder.mTwoCommentList.get(viewHolder.mTwoCommentList.size() - 1).getOneCommentId() != oneCommentId
                                || viewHolder.nextPageQueryId != nextPageQueryId) {
                            return;
                        }
                        // hasNextMark 0 switches the button to the gray end text with no icon.
                        // Otherwise the text shows the new remaining count from the server.
                        if (resposeData.getData().getHasNextMark() == 0) {
                            changeTips(viewHolder.downBtn, false, "刷到底了哟");
                        } else {
                            changeTips(viewHolder.downBtn, true, "查看更多 (" + resposeData.getData().getRemainTotalNum() + ")");
                        }
                        // Collapse becomes available once at least one page has been appended.
                        viewHolder.upBtn.setVisibility(View.VISIBLE);
                        viewHolder.mTwoCommentList.addAll(resposeData.getData().getTwoCommentList());
                        // Moving the cursor forward also makes any older response still in flight
                        // fail the cursor check above.
                        viewHolder.nextPageQueryId = resposeData.getData().getNextPageQueryId();
                        viewHolder.replyRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // On an unsuccessful response only the server message is shown. The list and
                    // cursor stay as they were, so the tap can be repeated.
                    Toast.makeText(mContext, resposeData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * canMore true shows dark text with a down arrow on the left, and false shows gray text with
     * no icon. setCompoundDrawables draws nothing unless bounds are set, which is why setBounds
     * uses the drawable's minimum size.
     */
    private void changeTips(TextView loadoverTips, boolean canMore, String moreTips) {
        if (canMore) {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.mipmap.content_down_gray_def);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            loadoverTips.setCompoundDrawables(drawable, null, null, null);
            loadoverTips.setText(moreTips);
            loadoverTips.setTextColor(Color.parseColor("#333333"));
        } else {
            loadoverTips.setText(moreTips);
            loadoverTips.setTextColor(Color.parseColor("#999999"));
            loadoverTips.setCompoundDrawables(null, null, null, null);
        }

    }

    private void likeComment(final ViewHolder holder, VideoCommentInfoBean itemData, int position) {
        // Sends 1 when the comment is not liked and 0 when it is; for example, isLike 0 sends
        // operationType 1. likeType is always "4" here.
        int operationType = (itemData.getIsLike() == 0) ? 1 : 0;
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", collectionId);
        params.put("businessDetailId", videoId);
        params.put("likeType", "4");
        params.put("commentId", itemData.getCommentId());
        params.put("operationType", operationType);
        mAnchorImpl.base_like_operate(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<LikeTotalNum> data = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<LikeTotalNum>>() {
                }.getType());
                if (data.isSuccess()) {
                    // State changes only on success: isLike flips, the count becomes the server's
                    // total rather than a local increment, and the views of the holder captured at
                    // tap time are updated.
                    itemData.setIsLike((itemData.getIsLike() == 0) ? 1 : 0);
                    itemData.setLikeTotalCount(data.getData().getLikeTotalNum());
                    holder.likeTotalCount.setText(data.getData().getLikeTotalNum() + "");
                    holder.likeTotalCountLayout.setSelected(itemData.getIsLike() != 0);
                } else {
                    Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
