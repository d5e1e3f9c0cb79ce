/*
 * Fills the rows of a plan history list from a caller-supplied list of Plan objects, which the
 * adapter keeps by reference. getItemViewHolder inflates item_project_history for each row.
 * bindViewData maps the plan status to a coloured result label and writes the creation time, event
 * name and plan content. The anchor flag set through setAnchor only controls whether the event
 * name view is visible.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.Plan;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;

public class LiveProjectHistoryGameAdapter extends BaseRcvAdapter {

    private List<Plan> mPlanList;
    private Context context;
    /**
     * Read on every bind, so changing it affects only rows bound afterwards, not rows already on
     * screen.
     */
    private boolean isAnchor;

    public LiveProjectHistoryGameAdapter(Context context, List<Plan> planList){
        this.context = context;
        this.mPlanList = planList;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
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
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return new ItemViewHolder(View.inflate(context, R.layout.item_project_history, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            if (!mPlanList.isEmpty()) {
                Plan plan = mPlanList.get(position);
                // The comparison is exact and case-sensitive. "win", "lose", "draw" and
                // "processing" each set their own text and colour. Any other value, including
                // null, leaves the label as the reused row last showed it.
                String planStatus = plan.getPlanStatus();
                if ("win".equals(planStatus)) {
                    viewHolder.tv_project_result.setText("赢 W");
                    viewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_FF3945));
                } else if ("lose".equals(planStatus)) {
                    viewHolder.tv_project_result.setText("输 L");
                    viewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_3D3D3D));
                } else if ("draw".equals(planStatus)) {
                    viewHolder.tv_project_result.setText("平 D");
                    viewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_009933));
                } else if("processing".equals(planStatus)){
                    viewHolder.tv_project_result.setText("进行中");
                    viewHolder.tv_project_result.setTextColor(getContext().getResources().getColor(R.color.c_49A3FF));
                }
                // The event name is written below even while its view is hidden, so flipping the
                // anchor flag only needs a rebind.
                if (isAnchor) {
                    viewHolder.tv_project_team.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_project_team.setVisibility(View.GONE);
                }
                // The creation time goes to TimeUtil with a pattern precise to the minute.
                viewHolder.tv_project_time.setText(TimeUtil.timestampToStr(plan.getPlanCreateTime(), "yyyy-MM-dd HH:mm"));
                viewHolder.tv_project_team.setText(plan.getEventName());
                viewHolder.tv_project_recommend.setText(plan.getPlanContent());
            }
        }
    }


    /**
     * Caches the four text views of one row, so binding does not look them up again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_project_time;
        private TextView tv_project_team;
        private TextView tv_project_recommend;
        private TextView tv_project_result;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_project_time = itemView.findViewById(R.id.tv_project_time);
            tv_project_team = itemView.findViewById(R.id.tv_project_team);
            tv_project_recommend = itemView.findViewById(R.id.tv_project_recommend);
            tv_project_result = itemView.findViewById(R.id.tv_project_result);
        }
    }


}
