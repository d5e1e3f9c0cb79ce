/*
 * Draws a row of small result badges, one per RecentPlanResult, without a layout file.
 * getItemViewHolder builds each item as a bare ImageView of dp2px(22) square with a dp2px(5) left
 * margin. bindViewData chooses its background from the result string. The item view itself is the
 * badge, so ItemViewHolder only casts it.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.RecentPlanResult;
import com.ixvodor.live.utils.SystemUtil;

import java.util.List;

public class LiveTenProjectRecordAdapter extends BaseRcvAdapter {

    private List<RecentPlanResult> mPlanResults;
    private Context context;

    public LiveTenProjectRecordAdapter(Context context, List<RecentPlanResult> recentPlanResults){
        this.context = context;
        this.mPlanResults = recentPlanResults;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return mPlanResults;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        //动态添加ImageView
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtil.dp2px(getContext(),22),SystemUtil.dp2px(getContext(),22));
        imageView.setLayoutParams(layoutParams);

        // Reads back the params just set in order to add the margin. The top, right and bottom
        // margins stay 0.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        llp.setMargins(SystemUtil.dp2px(getContext(),5),0,0,0);
        imageView.setLayoutParams(llp);
        return new ItemViewHolder(imageView);
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            if (!mPlanResults.isEmpty()) {
                RecentPlanResult result = mPlanResults.get(position);
                // Only "win", "lose" and "draw" set a badge, using mipmaps w, l and d. Any other
                // result, including null, keeps the previous background of a reused view.
                if ("win".equals(result.getResult())) {
                    viewHolder.view.setBackground(getContext().getResources().getDrawable(R.mipmap.w));
                } else if ("lose".equals(result.getResult())) {
                    viewHolder.view.setBackground(getContext().getResources().getDrawable(R.mipmap.l));
                } else if ("draw".equals(result.getResult())) {
                    viewHolder.view.setBackground(getContext().getResources().getDrawable(R.mipmap.d));
                }
            }
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder{
       /**
        * Same object as itemView, typed as ImageView.
        */
       private ImageView view;

        ItemViewHolder(View itemView) {
            super(itemView);
            view = (ImageView) itemView;
        }
    }

}
