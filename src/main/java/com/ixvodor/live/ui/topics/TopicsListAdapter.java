/*
 * Binds topic rows to the two item layouts registered in the constructor, one for plain topics and
 * one for vote posts, with the choice made by each item's type. The convert callback fills the
 * fields both layouts share, then the shared commentary block, then the type-specific part. Vote
 * rows host a nested list of up to four option rows whose adapter is kept across rebinds. When a
 * vote-info flag equals 1, the title gets a badge image in front of it.
 */
package com.ixvodor.live.ui.topics;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.LegendCommentInfo;
import com.ixvodor.live.modle.SquareVoteInfo;
import com.ixvodor.live.modle.TopicsInfo;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.circle.adapter.CirclePostVoteAdapter;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.utils.GlideUtil;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicsListAdapter extends BaseMultiItemQuickAdapter<TopicsInfo, BaseViewHolder> {
    /**
     * Type 1 maps to item_topics and type 2 to item_topics_vote, and TopicsInfo.getItemType picks
     * between them, so no other type value has a layout here.
     */
    public TopicsListAdapter(List<TopicsInfo> data) {
        super(data);
        this.addItemType(1, R.layout.item_topics);
        this.addItemType(2, R.layout.item_topics_vote);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicsInfo item) {
        helper.setText(R.id.username, item.getUserName());
        helper.setText(R.id.pageView, String.valueOf(item.getViewCount()));
        helper.setText(R.id.comment, String.valueOf(item.getCommentCount()));
        helper.setText(R.id.timeDistance, item.getShowTime());
        // Runs for both layouts, because each row may carry a commentary block, and must come
        // before the type-specific branch only by convention, since the two touch different views.
        convertComment(helper, item);
        if (item.getItemType() == 2) {
            convertVote(helper, item);
        } else {
            convertTopic(helper, item);
        }
    }

    private void convertTopic(BaseViewHolder helper, TopicsInfo item) {
        // The badge flag is read from getVoteInfo even on plain topics, so a topic item must still
        // carry a non-null vote info. With the flag at 1, a 30x18 dp badge and a 3 dp gap precede
        // the title.
        if (item.getVoteInfo().getIsChoiceness() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.selected_icon);
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 18));
            SpanUtils.with((TextView) helper.getView(R.id.it_tv_title))
                    .appendImage(drawable)
                    .appendSpace(DensityUtils.dip2px(mContext, 3))
                    .append(item.getTopic())
                    .create();
        } else {
            helper.setText(R.id.it_tv_title, item.getTopic());
        }
        // BaseViewHolder.setGone takes the visibility as its second argument, so the cover layout
        // shows only when the image string is non-empty. The image is still loaded either way,
        // with default_video as the placeholder.
        helper.setGone(R.id.iv_layout_cover, !StringUtils.isEmpty(item.getImg()));
        GlideUtil.setImg(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_iv_cover), R.mipmap.default_video);
    }

    private void convertVote(BaseViewHolder helper, TopicsInfo item) {
        // The 30x18 dp vote icon always precedes the title. When the badge flag is set, the badge
        // and a 2 dp gap go in front of it.
        Drawable img = mContext.getResources().getDrawable(R.mipmap.article_vote_red);
        img.setBounds(0, 0, DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 18));
        if (item.getVoteInfo().getIsChoiceness() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.selected_icon);
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 18));
            SpanUtils.with((TextView) helper.getView(R.id.it_tv_title))
                    .appendImage(drawable)
                    .appendSpace(DensityUtils.dip2px(mContext, 2))
                    .appendImage(img)
                    .append(item.getTopic())
                    .create();
        } else {
            SpanUtils.with((TextView) helper.getView(R.id.it_tv_title))
                    .appendImage(img)
                    .append(item.getTopic())
                    .create();
        }
        RecyclerView recyclerView = helper.getView(R.id.it_rlv_vote);
        List<SquareVoteInfo.VoteListBean> voteListBeans = item.getVoteInfo().getVoteList();
        // With more than three options, only the first three are kept and one extra bean built
        // from an empty string is appended. Five options therefore render as four rows. The copy
        // into a new ArrayList keeps that append off the item's own list, which subList would only
        // view.
        if (ListUtils.getSize(voteListBeans) > 3) {
            voteListBeans = new ArrayList<>(voteListBeans.subList(0, 3));
            voteListBeans.add(new SquareVoteInfo.VoteListBean(""));
        }
        // Row views are recycled, so only the first bind sets the layout manager, spacing
        // decoration and adapter. Later binds just swap the data, which keeps decorations from
        // stacking up on each reuse.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dp2px(mContext, 10), false));
            CirclePostVoteAdapter adapter = new CirclePostVoteAdapter(voteListBeans);
            recyclerView.setAdapter(adapter);
        } else {
            CirclePostVoteAdapter adapter = (CirclePostVoteAdapter) recyclerView.getAdapter();
            adapter.setNewData(voteListBeans);
        }

        /**
         *  防止接管事件
         */
        recyclerView.setOnTouchListener((v, event) -> helper.itemView.onTouchEvent(event));
    }

    private void convertComment(BaseViewHolder helper, TopicsInfo item) {
        // Both layouts are expected to hold the commentary block, but the null check lets a layout
        // without it skip this step.
        View commentView = helper.getView(R.id.item_layout_comment);
        LegendCommentInfo commentInfo = item.getCommentaryInfo();
        if (commentView != null) {
            if (commentInfo == null) {
                commentView.setVisibility(View.GONE);
            } else {
                commentView.setVisibility(View.VISIBLE);
                // SpanUtils colours the segment appended just before each setForegroundColor. The
                // commenter name and colon come out in #999999, and the emoticon-expanded comment
                // text in #6E6E6E.
                SpanUtils.with((TextView) helper.getView(R.id.item_tv_comment))
                        .appendImage(R.mipmap.deity_comment)
                        .appendSpace(SizeUtils.dp2px(2))
                        .append(commentInfo.getUserName() + ": ")
                        .setForegroundColor(Color.parseColor("#999999"))
                        .appendSpace(SizeUtils.dp2px(2))
                        .append(EmoticonUtil.getCommentEmoSpanStr(mContext, new SpannableString(commentInfo.getComment())))
                        .setForegroundColor(Color.parseColor("#6E6E6E"))
                        .create();
            }
        }
    }
}
