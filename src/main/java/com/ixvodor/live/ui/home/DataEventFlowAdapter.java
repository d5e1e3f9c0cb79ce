/*
 * Lists the sub-competitions of one category as clickable name labels. The base adapter calls
 * getObjectList, getItemViewHolder and bindViewData. Each bind sets the competition name and a
 * click handler that passes the row's position to the listener set through setOnItemClickListener.
 * HomeDataEventAdapter creates one instance per category row and maps that position back to a tab.
 */
package com.ixvodor.live.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.HomeDataResp;

import java.util.List;

public class DataEventFlowAdapter extends BaseRcvAdapter {
    private Context context;
    private List<HomeDataResp.SubCompetitionList> eventList;
    /**
     * bindViewData reads this field. The click handler also reads it at click time, so a listener
     * set after binding still receives clicks.
     */
    private BaseRcvAdapter.OnItemClickListener itemClickListener;

    public DataEventFlowAdapter(Context context, List<HomeDataResp.SubCompetitionList> eventList) {
        this.context = context;
        this.eventList = eventList;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return eventList;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return new ItemViewHolder(View.inflate(context, R.layout.item_data_flow, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing and leaves the holder as it was.
        if (holder instanceof ItemViewHolder && !eventList.isEmpty()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            String competitionName = eventList.get(position).getCompetitionInfo().getCompetitionName();
            itemViewHolder.tv_anchor_name.setText(competitionName);
            // Only the name label receives the click, not the whole item. The position passed is
            // the one captured at bind time.
            itemViewHolder.tv_anchor_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_anchor_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_anchor_name = (TextView) itemView.findViewById(R.id.tv_anchor_name);
        }
    }
}
