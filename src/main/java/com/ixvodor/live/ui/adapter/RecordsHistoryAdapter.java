/*
 * Shows Barrage records as rows of four text columns, the third rendered through RichTextView. The
 * list lives in the data field inherited from SmartRecyclerAdapter, and notifyDataSetChanged(List)
 * swaps it wholesale before asking for a redraw.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.model.adapter.SmartRecyclerAdapter;
import com.ixvodor.live.R;

import java.util.List;

public class RecordsHistoryAdapter extends SmartRecyclerAdapter<Barrage, RecordsHistoryAdapter.ViewHolder> {

    public RecordsHistoryAdapter(Context context, List<Barrage> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflaterView(R.layout.item_exchange_history, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list the row's container is hidden instead of calling data.get(position),
        // which would throw on an empty list.
        if (data.size() == 0) {
            holder.frameLayout.setVisibility(View.GONE);
        } else {
            Barrage barrage = data.get(position);
            holder.tvLevel1.setText(barrage.getLevel1());
            holder.tvLevel2.setText(barrage.getLevel2());
            // Only the third column goes through RichTextView; the other three are set as plain
            // text.
            RichTextView.setRichText(holder.tvLevel3, barrage.getLevel3());
            holder.tvLevel4.setText(barrage.getLevel4());
            // enableItemClick is reached only for rows backed by a Barrage.
            enableItemClick(holder.itemView, position);
        }
    }

    @Override
    public void notifyDataSetChanged(List<Barrage> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.frameLayout)
        LinearLayout frameLayout;
        @InjectView(R.id.tvLevel1)
        TextView tvLevel1;
        @InjectView(R.id.tvLevel2)
        TextView tvLevel2;
        @InjectView(R.id.tvLevel3)
        TextView tvLevel3;
        @InjectView(R.id.tvLevel4)
        TextView tvLevel4;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
