/*
 * Shows the second-level replies under one gallery comment. The list it shows belongs to the
 * parent comment row's holder: GalleryCommentAdapter fills it, appends pages to it or cuts it
 * down, and then calls notifyDataSetChanged on this adapter. Each row shows the replying user's
 * avatar, name, optional title and medal, and the reply text with emoticons. Tapping the name or
 * title opens that user's OtherLevelActivity, and tapping the row is reported through
 * ListClickListener.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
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

public class GalleryReplyAdapter extends RecyclerView.Adapter<GalleryReplyAdapter.ViewHolder> {

    /**
     * Shared by reference with GalleryCommentAdapter.ViewHolder.mTwoCommentList, so this adapter
     * always shows that list's current contents.
     */
    private List<TwoCommentInfo> listItems;
    private Context mContext;
    /**
     * Receives the top-level comment author from GalleryCommentAdapter.
     */
    private VideoCommentUserInfo userInfo;

    public GalleryReplyAdapter(Context context, List<TwoCommentInfo> listItems, VideoCommentUserInfo userInfo) {
        this.mContext = context;
        this.listItems = listItems;
        this.userInfo = userInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryReplyAdapter.ViewHolder holder, int position) {
        // Rows are built from getRecallUserInfo(), the user who wrote the reply, not from the
        // userInfo field.
        TwoCommentInfo bean = listItems.get(position);
        // Loads the avatar as a circular network image.
        GlideUtil.showNetCircleImg(mContext, bean.getRecallUserInfo().getAvatar(), holder.avatar);
        holder.username.setText(bean.getRecallUserInfo().getUsername());
        if (TextUtils.isEmpty(bean.getRecallUserInfo().getTitleName())) {
            holder.userTitleView.setVisibility(View.GONE);
        } else {
            holder.userTitleView.setUserTitleData(bean.getRecallUserInfo().getTitleResourceUrl(), bean.getRecallUserInfo().getTitleName());
            holder.userTitleView.setVisibility(View.VISIBLE);
        }

        if (bean.getRecallUserInfo().getMedalCount() <= 0) {
            holder.medalView.setVisibility(View.GONE);
        } else {
            holder.medalView.setVisibility(View.VISIBLE);
            holder.medalView.setMedalViewData(bean.getRecallUserInfo().getMedalResourceUrl(), "勋章");
        }

        // Both the name and the title open the same profile screen for the reply's author.
        holder.username.setOnClickListener(view -> level2GotoLevelOther(bean));
        holder.userTitleView.setOnClickListener(view -> level2GotoLevelOther(bean));

        // The reply text gets no extra spans before emoticon conversion, unlike the parent row,
        // which appends a grey time.
        SpannableString spannableString = new SpannableString(bean.getCommentContent());
        holder.commentInfo.setText(EmoticonUtil.getCommentEmoSpanStr(mContext, spannableString));

        // Reports the bind-time position and reply. In GalleryCommentAdapter the listener set on
        // this adapter ignores these arguments and passes the parent comment on instead.
        holder.itemLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onListClick(position, bean, holder.commentInfo);
            }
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
        void onListClick(int position, TwoCommentInfo mInfo, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout itemLayout;
        ImageView avatar;
        TextView username;
        UserTitleView userTitleView;
        MedalView medalView;
        TextView commentInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

    /**
     * Uses the same extra keys as GalleryCommentAdapter's level1GotoLevelOther, filled from the
     * reply author.
     */
    private void level2GotoLevelOther(TwoCommentInfo bean) {
        Intent intent = new Intent(mContext, OtherLevelActivity.class);
        intent.putExtra("username", bean.getRecallUserInfo().getUsername());
        intent.putExtra("avatar", bean.getRecallUserInfo().getAvatar());
        intent.putExtra("level", bean.getRecallUserInfo().getMedalLevel());
        intent.putExtra("levelurl", bean.getRecallUserInfo().getTitleResourceUrl());
        intent.putExtra("leveltitle", bean.getRecallUserInfo().getTitleName());
        intent.putExtra("uid", bean.getRecallUserInfo().getUid());
        mContext.startActivity(intent);
    }
}
