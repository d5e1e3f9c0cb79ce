/*
 * Lists the replies under a comment, each row with the replier's avatar, a name line and the
 * comment text with emoticons rendered. onCreateViewHolder inflates a row and its ViewHolder binds
 * the views through ButterKnife. onBindViewHolder fills the row from the list entry. When the
 * reply names a second user, the name line reads as one user replying to the other in two colours.
 * A tap on a row goes to an optional listener together with the text view it tapped. The caller's
 * list is read in place on each bind and count.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentUserInfo;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class PostReplyAdapter extends RecyclerView.Adapter<PostReplyAdapter.ViewHolder>  {

    private List<TwoCommentInfo> mList;
    private Context context;
    private ListClickListener mListener;
    private VideoCommentUserInfo userInfo;

    public PostReplyAdapter(Context context, List<TwoCommentInfo> list, VideoCommentUserInfo userInfo) {
        this.context = context;
        this.mList = list;
        this.userInfo = userInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_reply,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TwoCommentInfo commentInfo = mList.get(position);
        // getRecallUserInfo is dereferenced with no check, so each entry must carry one.
        GlideUtil.showNetCircleImg(context, commentInfo.getRecallUserInfo().getAvatar(), holder.avatar);
        // With no second user, or one with an empty name, only the recall user's name is shown as
        // plain text.
        if (commentInfo.getUserInfo() == null || TextUtils.isEmpty(commentInfo.getUserInfo().getUsername())){
            holder.username.setText(commentInfo.getRecallUserInfo().getUsername());
        }else {
            // user names are escaped so they cannot inject markup
            String name1 = "<font color=\"#333333\">"+TextUtils.htmlEncode(String.valueOf(commentInfo.getRecallUserInfo().getUsername()))+"</font>";
            String from = "<font color=\"#666666\"> 回复 </font>";
            String name2 = "<font color=\"#333333\">"+TextUtils.htmlEncode(commentInfo.getUserInfo().getUsername())+"</font>";
            String htmlInfo = name1+from+name2;
            // Html.fromHtml turns the font tags into colour spans, giving the two names in one
            // colour and the joining word in a lighter grey.
            holder.username.setText(Html.fromHtml(htmlInfo));
        }

        // The comment content is wrapped as a span-capable string so EmoticonUtil can return it
        // with emoticons rendered.
        SpannableString spannableString = new SpannableString(commentInfo.getCommentContent());
        holder.commentInfo.setText(EmoticonUtil.getCommentEmoSpanStr(context, spannableString));

        // The comment's text view is passed along, so the listener has the view that was tapped.
        holder.itemLayout.setOnClickListener(view -> {
            if (mListener !=null){
                mListener.onListClick(position, commentInfo, holder.commentInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public interface ListClickListener {
        void onListClick(int position, TwoCommentInfo twoCommentInfo, View commentInfoView);
    }

    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        ImageView avatar;
        TextView username;
        TextView commentInfo;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
