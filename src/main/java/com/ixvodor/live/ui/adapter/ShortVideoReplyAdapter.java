/*
 * Shows the replies under a short-video comment in a RecyclerView, one row per TwoCommentInfo.
 * Each row shows the recall user's avatar, either that user's name alone or a colored "name 回复
 * name" line, the comment text run through EmoticonUtil, and the recall user's optional title and
 * medal badges. A row tap goes to the listener given to setListClickListener. A tap on the name or
 * the title opens OtherLevelActivity with the recall user's profile values. The list and the user
 * info passed in are held by reference, not copied.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentUserInfo;
import com.ixvodor.live.ui.OtherLevelActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.UserTitleView;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class ShortVideoReplyAdapter extends RecyclerView.Adapter<ShortVideoReplyAdapter.ViewHolder> {

    private Context mContext;
    private List<TwoCommentInfo> listItems;
    private ListClickListener mListener;
    /**
     * The user whose uid decides the name line. Inside onBindViewHolder, after the click listeners
     * are set, a local with the same name refers to the reply's own user info instead.
     */
    private VideoCommentUserInfo userInfo;

    public ShortVideoReplyAdapter(Context context, List<TwoCommentInfo> data, VideoCommentUserInfo infoData) {
        mContext = context;
        listItems = data;
        userInfo = infoData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent so layout params resolve, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_short_video_reply, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final TwoCommentInfo twoCommentInfo = listItems.get(position);
        // The whole bind runs in one try. Any exception is only printed, and the views not yet set
        // keep whatever an earlier bind of this recycled holder left in them.
        try {
            //绑定头像
            GlideUtil.showNetCircleImg(mContext, twoCommentInfo.getRecallUserInfo().getAvatar(), holder.avatar);
            //绑定用户名
            if (twoCommentInfo.getUserInfo() != null && userInfo.getUid() != twoCommentInfo.getUserInfo().getUid()) {
                // Html.fromHtml turns the font tags into color spans: both names in #333333 and
                // the joining word in the lighter #666666.
                String str = "<font color=\"#333333\">" + twoCommentInfo.getRecallUserInfo().getUsername() + "</font><font color=\"#666666\"> 回复 </font><font color=\"#333333\">" + twoCommentInfo.getUserInfo().getUsername() + "</font>";
                holder.username.setText(Html.fromHtml(str));
            }else {
                holder.username.setText(twoCommentInfo.getRecallUserInfo().getUsername());
            }
            //绑定评论具体内容
            SpannableString spannableString = new SpannableString(twoCommentInfo.getCommentContent());
            holder.commentInfo.setText(EmoticonUtil.getCommentEmoSpanStr(mContext,spannableString));

            //点击每条评论
            holder.itemLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onListClick(position, twoCommentInfo, holder.commentInfo);
                }
            });

            VideoCommentUserInfo userInfo = twoCommentInfo.getUserInfo();
            VideoCommentUserInfo reUserInfo = twoCommentInfo.getRecallUserInfo();

            // The name and the title view both open the profile of the recall user, not the
            // reply's own user.
            holder.username.setOnClickListener(v -> {
                level2GotoLevelOther(twoCommentInfo);
            });

            holder.userTitleView.setOnClickListener(v -> {
                level2GotoLevelOther(twoCommentInfo);
            });

            //头衔勋章
            if (userInfo == null) {
                if (reUserInfo != null && !TextUtils.isEmpty(reUserInfo.getTitleName())) {
                    holder.userTitleView.setUserTitleColor(R.color.ColorWhite, R.color.ColorWhite).setUserTitleData(reUserInfo.getTitleResourceUrl(), reUserInfo.getTitleName());
                    holder.userTitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.userTitleView.setVisibility(View.GONE);
                }

                // The medal shows only for a positive count; zero or a negative count hides it.
                // Its second argument is an empty string.
                if (reUserInfo.getMedalCount() <= 0) {
                    holder.medalView.setVisibility(View.GONE);
                } else {
                    holder.medalView.setVisibility(View.VISIBLE);
                    holder.medalView.setMedalViewData(reUserInfo.getMedalResourceUrl(), "");
                }

            } else {
                // TextUtils.isEmpty is true for both null and "", so either one hides the title.
                if (TextUtils.isEmpty(reUserInfo.getTitleName())) {
                    holder.userTitleView.setVisibility(View.GONE);
                } else {
                    holder.userTitleView.setUserTitleColor(R.color.ColorWhite, R.color.ColorWhite).setUserTitleData(reUserInfo.getTitleResourceUrl(), reUserInfo.getTitleName());
                    holder.userTitleView.setVisibility(View.VISIBLE);
                }

                if (reUserInfo.getMedalCount() <= 0) {
                    holder.medalView.setVisibility(View.GONE);
                } else {
                    holder.medalView.setVisibility(View.VISIBLE);
                    holder.medalView.setMedalViewData(reUserInfo.getMedalResourceUrl(), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the profile screen's Intent from the recall user's fields only. OtherLevelActivity
     * must read these seven string keys exactly as written.
     */
    private void level2GotoLevelOther(TwoCommentInfo data){
        Intent intent = new Intent(mContext, OtherLevelActivity.class);
        intent.putExtra("username", data.getRecallUserInfo().getUsername());
        intent.putExtra("avatar", data.getRecallUserInfo().getAvatar());
        intent.putExtra("level", data.getRecallUserInfo().getMedalLevel());
        intent.putExtra("levelurl", data.getRecallUserInfo().getTitleResourceUrl());
        intent.putExtra("leveltitle", data.getRecallUserInfo().getTitleName());
        intent.putExtra("uid", data.getRecallUserInfo().getUid());
        intent.putExtra("levelpoint", data.getRecallUserInfo().getPoints());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView shows nothing instead of failing.
        return listItems == null ? 0 : listItems.size();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setListClickListener(ListClickListener listener) {
        this.mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView username;
        TextView commentInfo;
        ConstraintLayout itemLayout;
        UserTitleView userTitleView;
        MedalView medalView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The view passed is the holder's comment text view, not the whole row.
     */
    public interface ListClickListener {
        void onListClick(int position, TwoCommentInfo twoCommentInfo, View view);
    }
}
