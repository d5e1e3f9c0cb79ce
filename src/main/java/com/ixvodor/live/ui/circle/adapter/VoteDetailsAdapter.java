/*
 * Shows vote options either as selectable rows or, once results are shown, as percentage bars.
 * setShowProgressBar switches every row between the two layouts on the next bind, and setMySelect
 * names the user's chosen option so its bar uses the primary progress. Before results, a tap
 * selects exactly one option, stores it for getCurrentSelectItem, redraws the list and notifies
 * the OnSelectChangeListener.
 */
package com.ixvodor.live.ui.circle.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SquareVoteInfo;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class VoteDetailsAdapter extends BaseQuickAdapter<SquareVoteInfo.VoteListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private OnSelectChangeListener onSelectChangeListener;
    private String mySelect;
    /**
     * When true, rows show results and taps are ignored.
     */
    private boolean isShowProgressBar;

    public void setMySelect(String mySelect) {
        this.mySelect = mySelect;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        isShowProgressBar = showProgressBar;

    }

    public VoteDetailsAdapter(List<SquareVoteInfo.VoteListBean> data) {
        super(R.layout.item_vote_details, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareVoteInfo.VoteListBean item) {
        // Exactly one of the two row layouts is visible, depending on isShowProgressBar.
        helper.setGone(R.id.ivd_layout_undone, !isShowProgressBar);
        helper.setGone(R.id.ivd_layout_done, isShowProgressBar);
        helper.setText(R.id.ivd_tv_vote_title, item.getName());
        helper.setText(R.id.ivd_tv_vote_title_done, item.getName());
        // The proportion is printed with a literal percent sign, so 35 shows as "35%".
        helper.setText(R.id.ivd_tv_progress, String.format("%s%%", item.getProportion()));
        ProgressBar progressBar = helper.getView(R.id.ivd_pb);
        // Matches by option name: the user's option fills the primary progress and every other
        // option the secondary one, so the two are drawn differently. With mySelect "A" and A at
        // 60, A gets progress 60 and secondary 0.
        if (item.getName().equals(mySelect)) {
            progressBar.setProgress(item.getProportion());
            progressBar.setSecondaryProgress(0);
        } else {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(item.getProportion());
        }
        helper.setImageResource(R.id.ivd_iv_select_status, item.isSelect() ? R.mipmap.vote_yes_selected : R.mipmap.vote_not_default);
    }

    /**
     * Last option tapped; it stays set after results are shown, and it is null until the first
     * tap.
     */
    private SquareVoteInfo.VoteListBean currentSelectItem;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isShowProgressBar) return;
        // When IntentStart.starLogin returns true the tap is not handled.
        if (IntentStart.starLogin(mContext)) return;

        // All options are cleared before one is set, so at most one is selected.
        for (SquareVoteInfo.VoteListBean datum : getData()) {
            datum.setSelect(false);
        }
        SquareVoteInfo.VoteListBean item = getItem(position);
        item.setSelect(true);
        currentSelectItem = item;
        notifyDataSetChanged();

        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelect(item);
        }
    }

    public SquareVoteInfo.VoteListBean getCurrentSelectItem() {
        return currentSelectItem;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void onSelect(SquareVoteInfo.VoteListBean voteListBean);
    }
}
