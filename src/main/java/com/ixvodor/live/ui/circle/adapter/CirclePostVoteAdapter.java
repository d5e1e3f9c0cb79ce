/*
 * Shows the vote options of a post with BaseQuickAdapter, one ScrollTextView per option built from
 * item_vote. An option with an empty name is drawn as a red "more options" entry instead of a
 * normal black label.
 */
package com.ixvodor.live.ui.circle.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SquareVoteInfo;
import com.ixvodor.live.ui.widget.ScrollTextView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CirclePostVoteAdapter extends BaseQuickAdapter<SquareVoteInfo.VoteListBean, BaseViewHolder> {
    public CirclePostVoteAdapter( List<SquareVoteInfo.VoteListBean> data) {
        super(R.layout.item_vote, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareVoteInfo.VoteListBean item) {
        // The cast requires the root view of item_vote to be a ScrollTextView.
        ScrollTextView scrollTextView = (ScrollTextView) helper.itemView;
        // A null or "" name counts as empty, but a name made only of spaces does not and shows as
        // normal black text.
        if (StringUtils.isEmpty(item.getName())){
            scrollTextView.setText("更多选项 >");
            scrollTextView.setTextColor(Color.parseColor("#FF3434"));
        }else {
            scrollTextView.setText(item.getName());
            scrollTextView.setTextColor(Color.BLACK);
        }
    }
}
