/*
 * Lists competition categories. Each row holds a category name and a nested flow-layout list of
 * its sub-competitions. bindViewData sets the name, then gives the row's inner RecyclerView a
 * ChipsLayoutManager and a DataEventFlowAdapter for that category. A click on a sub-competition
 * becomes updateEventData(bigPosition, position), meaning the category index and the index within
 * that category, and HomeDataActivity answers by rebuilding its tabs.
 */
package com.ixvodor.live.ui.home;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.HomeDataResp;

import java.util.List;

public class HomeDataEventAdapter extends BaseRcvAdapter {
    private Context context;
    /**
     * Holds the holder most recently created by onCreateViewHolder, which getItemViewHolder
     * returns.
     */
    private ItemViewHolder itemViewHolder;

    private List<HomeDataResp.CompetitionList> mCompetitionList;
    private EventDataInterface eventDataInterface;

    public HomeDataEventAdapter(Context context, List<HomeDataResp.CompetitionList> competitionList) {
        this.context = context;
        this.mCompetitionList = competitionList;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return mCompetitionList;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // The field is not declared in this class, so it belongs to BaseRcvAdapter.
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies into the list given to the constructor, which the caller may share. If the argument
     * is that same list object, clear empties it before the copy and it stays empty.
     */
    public void setData(List<HomeDataResp.CompetitionList> competitionList) {
        mCompetitionList.clear();
        mCompetitionList.addAll(competitionList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the row keeps the layout params from
        // its XML root.
        itemViewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_data, parent, false));
        return itemViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return itemViewHolder;
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int bigPosition) {
        // An empty list binds nothing.
        if (holder instanceof ItemViewHolder && !mCompetitionList.isEmpty()) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            HomeDataResp.CompetitionList competitionList = mCompetitionList.get(bigPosition);
            String categoryName = competitionList.getCategoryName();
            viewHolder.event_tag_tv.setText(categoryName);
            List<HomeDataResp.SubCompetitionList> lestData = competitionList.getSubCompetitionList();
            // A new layout manager and inner adapter are created on each bind, so a recycled row
            // always shows its current category's items.
            initRecyclerView(viewHolder.recycler_rl, lestData,bigPosition);
        }
    }

    private void initRecyclerView(RecyclerView recyclerRl, List<HomeDataResp.SubCompetitionList> subCompetitionList, final int bigPosition) {
        // 流式布局
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                // 对齐方式
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                // 水平居中对齐
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        // Every chip gets center gravity, whatever its position.
                        return Gravity.CENTER;
                    }
                })
                // 设置布局排列方向
                .setOrientation(1)
                // 行内排列策略
                .setRowStrategy(1)
                // whether strategy is applied to last row
                .withLastRow(true)
                .build();

        recyclerRl.setLayoutManager(chipsLayoutManager);

        DataEventFlowAdapter dataEventFlowAdapter = new DataEventFlowAdapter(getContext(), subCompetitionList);
        recyclerRl.setAdapter(dataEventFlowAdapter);
        dataEventFlowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // bigPosition is captured on each bind, so each inner list reports the category it
                // was bound for.
                if (eventDataInterface!=null) {
                    eventDataInterface.updateEventData(bigPosition,position);
                }
            }

        });
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView event_tag_tv;
        private RecyclerView recycler_rl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            recycler_rl=itemView.findViewById(R.id.recycler_rl);
            event_tag_tv=itemView.findViewById(R.id.event_tag_tv);
        }
    }

    public void setEventDataInterface(EventDataInterface eventDataInterface) {
        this.eventDataInterface = eventDataInterface;
    }

    public interface EventDataInterface{

        /**
         * bigPosition indexes the category list, and position indexes the sub-competition within
         * that category.
         */
        void updateEventData(int bigPosition,int position);
    }
}
