/*
 * Displays capital-record entries as rows with alternating shades that show time, signed total,
 * action and coin text. ButterKnife fills the ViewHolder fields when a holder is constructed, and
 * onBindViewHolder then copies the bean for the position into those views. The adapter keeps the
 * caller's list object itself, so the caller must change it and notify the adapter.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.CapitalRecordBean;
import com.ixvodor.live.modle.FansBean;

import java.util.List;

/*********************************
 * 金额记录历史 adapter
 ********************************/
public class AmountAnnalAdapter extends RecyclerView.Adapter<AmountAnnalAdapter.ViewHolder> {

    private List<CapitalRecordBean.CapitalRecordList> listItems;
    private Context mContext;
    private ListClickListener mListener;
    private int types;

    public AmountAnnalAdapter(Context mContext, List<CapitalRecordBean.CapitalRecordList> listItems, int types){
        this.mContext = mContext;
        this.listItems = listItems;
        this.types = types;
    }


    /**
     * 加载View
     */
    @Override
    public AmountAnnalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_amount_annal, parent, false);
        return new AmountAnnalAdapter.ViewHolder(view);
    }

    /**
     * holder  赋值
     */
    @Override
    public void onBindViewHolder(AmountAnnalAdapter.ViewHolder holder, int position) {

        // position comes from RecyclerView and is below getItemCount, so listItems is non-null
        // whenever a row is bound.
        CapitalRecordBean.CapitalRecordList bean = listItems.get(position);

        // Even positions get white and odd ones light gray, so rows 0, 1, 2 are white, gray,
        // white. Both branches set a color, so a recycled row never keeps its previous stripe.
        if (position % 2 == 0) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }

        holder.addtime.setText(bean.getAddtime());
        String totalcoin = bean.getTotalcoin();
        // A null or empty totalcoin clears the text and sets no color here.
        if (!TextUtils.isEmpty(totalcoin)) {
            // Any "+" in the text counts as a gain, so "+20" is green, while "-20" or a bare "20"
            // is red.
            if (totalcoin.contains("+")) {
                holder.totalcoin.setTextColor(Color.parseColor("#009900"));
            } else {
                holder.totalcoin.setTextColor(Color.parseColor("#FE555F"));
            }
            holder.totalcoin.setText(totalcoin);
        } else {
            holder.totalcoin.setText("");
        }
         holder.action.setText(bean.getAction());
        holder.coin.setText(bean.getCoin());

    }

    /**
     * 长度
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return listItems == null ? 0 : listItems.size();
    }


    /**
     * holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.itemLayout)
        LinearLayout itemLayout;
        @InjectView(R.id.addtime)
        TextView addtime;
        @InjectView(R.id.totalcoin)
        TextView totalcoin;
        @InjectView(R.id.action)
        TextView action;
        @InjectView(R.id.coin)
        TextView coin;


        public ViewHolder(View view) {
            super(view);
            // Runs the generated AmountAnnalAdapter$ViewHolder$$ViewInjector to fill the annotated
            // fields from this row view.
            ButterKnife.inject(this, view);
        }
    }


    /**
     * 单列表项点击事件的监听接口
     */
    public interface ListClickListener {
        void onListClick(int position, FansBean fansBean);
    }

    /**
     * 给RecyclerView设置监听的方法
     */
    public void setListClickListener(AmountAnnalAdapter.ListClickListener listener) {
        this.mListener = listener;
    }


}
