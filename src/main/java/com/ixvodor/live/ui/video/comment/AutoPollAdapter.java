/*
 * Feeds comment rows to a RecyclerView, either as a plain list or, in auto mode, as a near-endless
 * list that keeps cycling through the same comments. Each bound row builds one styled string from
 * the comment text. A gray reply-count suffix is added when replies exist. The current user's own
 * comments also get a red nickname prefix and a visible avatar background. Callers replace or edit
 * the backing list through setData, addData and removeData, and row taps are reported through
 * CommentListener as indexes into that list.
 */
package com.ixvodor.live.ui.video.comment;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.TwoLevelCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private CommentListener onCommentListener;
    /**
     * Backing list owned by the adapter; setData copies the given elements into it, so later
     * changes to the caller's list do not show up here.
     */
    private final List<VideoCommentInfoBean> mCommentInfoList = new ArrayList<>();
    private final Context mContext;
    /**
     * When true, getItemCount reports Integer.MAX_VALUE and positions are wrapped with modulo, so
     * the view can keep scrolling without end.
     */
    private boolean isAuto;
    /**
     * Compared with each comment's uid, turned into a string, to choose the own-comment styling.
     */
    private String userId = "";

    public AutoPollAdapter(Context context) {
        mContext = context;
    }

    public void setAuto(Boolean auto) {
        isAuto = auto;
    }

    public void setData(List<VideoCommentInfoBean> list) {
        //替换数据
        mCommentInfoList.clear();
        mCommentInfoList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(int index, VideoCommentInfoBean comment) {
        //插入数据
        mCommentInfoList.add(index, comment);
        // The index must be in 0..size, as for ArrayList.add; the notify call tells the view that
        // only this one row arrived.
        notifyItemInserted(index);
    }

    public void removeData(int position) {
        //移除数据
        mCommentInfoList.remove(position);
        notifyItemRemoved(position);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_list, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // In auto mode the item count stays Integer.MAX_VALUE even with no comments, so binding
        // can happen on an empty list; returning here avoids the modulo by zero below and drops
        // any stale click handler.
        if (mCommentInfoList.size() == 0){
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Wraps adapter positions onto the list: with 3 comments, position 7 shows comment 7 % 3 =
        // 1.
        VideoCommentInfoBean videoCommentInfoBean = mCommentInfoList.get(position % mCommentInfoList.size());
        String commentStr = videoCommentInfoBean.getCommentContent();

        int uid = videoCommentInfoBean.getUserInfo().getUid();
        SpannableString commentSp;
        String nickName = videoCommentInfoBean.getUserInfo().getUsername() + ": ";

        TwoLevelCommentInfo twoLevelCommentInfo = videoCommentInfoBean.getTwoCommentData();
        // The reply count is the remaining total plus one when a preview reply list is present:
        // remainTotalNum 9 with one listed reply gives 10 and the suffix ┃10条回复▶.
        int replyNum = 0;
        if (twoLevelCommentInfo != null) {
            List<TwoCommentInfo> comments = twoLevelCommentInfo.getTwoCommentList();
            replyNum = twoLevelCommentInfo.getRemainTotalNum();
            if (comments != null && comments.size() > 0) {
                replyNum += 1;
            }
        }

        if (userId.equals(uid + "")) {
            String sb = nickName +
                    commentStr;
            if (replyNum > 0) {
                sb += "┃" + replyNum + "条回复▶";
                commentSp = new SpannableString(sb);

                ForegroundColorSpan fbcSpan = new ForegroundColorSpan(0xFFFF0000);
                // Red covers only the nickname and the colon-space after it.
                commentSp.setSpan(fbcSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan gSpan = new ForegroundColorSpan(0xFFC2C2C2);
                // Gray starts right after the comment text, so only the reply suffix is dimmed;
                // the start offset also counts the nickname prefix.
                commentSp.setSpan(gSpan, nickName.length() + videoCommentInfoBean.getCommentContent().length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                commentSp = new SpannableString(sb);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF0000);
                commentSp.setSpan(redSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.headViewBg.setVisibility(View.VISIBLE);
        } else {
            //如果有评论回复显示 例如:[10条回复▶]
            String sb =
                    commentStr;
            if (replyNum > 0) {
                sb += "┃" + replyNum + "条回复▶";
                commentSp = new SpannableString(sb);

                ForegroundColorSpan gSpan = new ForegroundColorSpan(0xFFC2C2C2);
                // Without a nickname prefix, the gray span starts at the comment length.
                commentSp.setSpan(gSpan, videoCommentInfoBean.getCommentContent().length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                commentSp = new SpannableString(sb);
            }

            holder.headViewBg.setVisibility(View.GONE);
        }

        GlideUtil.showNetCircleImg(mContext,videoCommentInfoBean.getUserInfo().getAvatar(),holder.headView);
        // Emoticon markup is turned into images on top of the color spans built above.
        holder.content.setText(EmoticonUtil.getCommentEmoSpanStr(mContext,commentSp));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so rows shifted by later
                // inserts or removals report their current place, wrapped back to a list index.
                int currentPosition = holder.getAdapterPosition();
                if (onCommentListener != null && currentPosition != RecyclerView.NO_POSITION
                        && !mCommentInfoList.isEmpty()) {
                    onCommentListener.onComment(currentPosition % mCommentInfoList.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (isAuto) {
            return Integer.MAX_VALUE;
        }
        return mCommentInfoList.size();
    }

    public void setOnCommentListener(CommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public interface CommentListener {
        void onComment(int position);
    }


    /**
     * Holds the comment text, the avatar, and the background that is shown only behind the current
     * user's avatar.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        ImageView headView;
        ImageView headViewBg;

        BaseViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            headView = itemView.findViewById(R.id.iv_photo);
            headViewBg = itemView.findViewById(R.id.iv_anchor_bg);
        }
    }
}
