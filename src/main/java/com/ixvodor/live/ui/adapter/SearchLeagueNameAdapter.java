/*
 * Lists league names and colours the first occurrence of the current search text in each one. It
 * supplies BaseRcvAdapter with its context, list and row holder through the overridden hooks.
 * setSearch only stores the query, so the caller must trigger a rebind for it to show. A tap on a
 * name goes to the inherited itemClickListener with that row's position.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;

import java.util.List;

/**
 * 联赛搜索列表
 */
public class SearchLeagueNameAdapter extends BaseRcvAdapter {
    private Context context;
    private List<String> list;
    /**
     * Null or empty means no highlighting; it is read only at bind time.
     */
    private String searchStr;//搜索字符串


    public SearchLeagueNameAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSearch(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return list;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        // Inflating with a null parent means layout params from the XML root are not applied to
        // the row.
        return new ItemViewHolder(View.inflate(context, R.layout.item_sport_type, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder mHolder, final int position) {
        // Other holder types are left untouched, and nothing is bound when the list is empty.
        if (mHolder instanceof ItemViewHolder && !list.isEmpty()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) mHolder;
            // 联赛
            String leagueName = list.get(position);
            if (TextUtils.isEmpty(searchStr)) {
                itemViewHolder.tv_league_name.setText(leagueName);
            } else if (leagueName.contains(searchStr)) {
                // Example: leagueName "Premier League" and searchStr "League" give startIndex 8
                // and endIndex 14, so characters 8 to 13 are coloured; only the first match is
                // coloured.
                int startIndex = leagueName.indexOf(searchStr);
                int endIndex = startIndex + searchStr.length();
                SpannableString style = new SpannableString(leagueName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF454F")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.tv_league_name.setText(style);
            } else {
                itemViewHolder.tv_league_name.setText(leagueName);
            }

            // The listener sits on the text view, not the whole row, and reports the position
            // captured at this bind.
            itemViewHolder.tv_league_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                        itemClickListener.itemClick(position);
                }
            });
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_league_name;//联赛标题

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_league_name = itemView.findViewById(R.id.tv_league_name);
        }
    }
}
