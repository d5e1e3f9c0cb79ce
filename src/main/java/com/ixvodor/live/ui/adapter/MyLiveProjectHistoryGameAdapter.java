/*
 * Shows past plans as rows with a result badge, creation time, event name and plan content. The
 * base adapter reads the list through getObjectList and the context through getContext.
 * onCreateViewHolder is overridden directly to inflate rows against the list, and bindViewData
 * maps each plan's status string to a label and colour and formats its timestamp.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.Plan;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;

public class MyLiveProjectHistoryGameAdapter extends BaseRcvAdapter {
    private Context context;
    private List<Plan> mPlanList;

    private boolean isAnchor;

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public MyLiveProjectHistoryGameAdapter(Context context, List<Plan> planList) {
        this.context = context;
        this.mPlanList = planList;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return mPlanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so that the row keeps its match_parent width and margins.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_project_history, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return new ItemViewHolder(View.inflate(context, R.layout.item_my_project_history, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        // Skips binding when the list is empty; position indexes the list directly.
        if (holder instanceof ItemViewHolder && !mPlanList.isEmpty()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Plan beanInfo = mPlanList.get(position);

            String planStatus = beanInfo.getPlanStatus();

            // equals is called on the literal, so a null status matches nothing instead of
            // throwing; only win, lose, draw and processing set the badge, and any other status
            // leaves a recycled row's earlier text and colour.
            if ("win".equals(planStatus)) {
                itemViewHolder.tv_project_result.setText("赢 W");
                itemViewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_FF3945));
            } else if ("lose".equals(planStatus)) {
                itemViewHolder.tv_project_result.setText("输 L");
                itemViewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_3D3D3D));
            } else if ("draw".equals(planStatus)) {
                itemViewHolder.tv_project_result.setText("平 D");
                itemViewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_009933));
            } else if ("processing".equals(planStatus)) {
                itemViewHolder.tv_project_result.setText("进行中");
                itemViewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_49A3FF));
            }

            // The time text comes from TimeUtil.timestampToStr, which decides its format.
            itemViewHolder.tv_project_time.setText(TimeUtil.timestampToStr(beanInfo.getPlanCreateTime()));
            itemViewHolder.tv_project_team.setText(beanInfo.getEventName());

            // Every space is removed from the content, so "A vs B" becomes "AvsB"; as a regex a
            // single space matches only literal spaces, not tabs or line breaks.
            itemViewHolder.tv_project_recommend.setText(beanInfo.getPlanContent().replaceAll(" ", ""));

        }
    }

    /**
     * Holds the four text views found once per row so that binding only sets their text and
     * colour.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_project_time;
        private TextView tv_project_team;
        private TextView tv_project_recommend;
        private TextView tv_project_result;

        ItemViewHolder(View root) {
            super(root);
            tv_project_time = root.findViewById(R.id.tv_project_time);
            tv_project_team = root.findViewById(R.id.tv_project_team);
            tv_project_recommend = root.findViewById(R.id.tv_project_recommend);
            tv_project_result = root.findViewById(R.id.tv_project_result);
        }
    }


}
