/*
 * Shows a list of AddressBean items as rows with the name, the phone, the full address and a tag
 * for the default address. Tapping a row or its modify button reports the position and the bound
 * AddressBean to one optional ListClickListener; with none set, taps are ignored.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AddressBean;

import java.util.List;

/**
 * 地址列表
 *
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder>  {

    private Context                mContext;
    private ListClickListener      mListener;
    /**
     * The caller's list is kept by reference, so changes to it need a notify call before the rows
     * update; a null list counts as empty.
     */
    private List<AddressBean> listItems;

    public AddressListAdapter(Context context, List<AddressBean> listItems) {
        this.mContext = context;
        this.listItems = listItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position and addressInfo are captured at bind time, so a click reports the values from
        // the last bind of that row.
        final AddressBean addressInfo = listItems.get(position);
        holder.consignee.setText(addressInfo.getRealName());
        holder.phone.setText(addressInfo.getPhone());

        StringBuffer stringBuffer = new StringBuffer();
        // The full address joins province, city, area and street with no separators.
        stringBuffer.append(addressInfo.getProvinceName())
                .append(addressInfo.getCityName())
                .append(addressInfo.getAreaName())
                .append(addressInfo.getAddress());

        holder.addressText.setText(stringBuffer.toString());

        int addressType = addressInfo.getAddressType();
        // Only address type 1 shows the default tag and any other value hides it; both branches
        // set the visibility, which matters because views are recycled.
        holder.isDefault.setVisibility(addressType == 1 ? View.VISIBLE : View.GONE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListClick(position, addressInfo);
                }
            }
        });
        holder.modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onModifyClick(position, addressInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

    /**
     * Row taps and modify taps are reported separately, each with the row position and its
     * address.
     */
    public interface ListClickListener {
        void onListClick(int position, AddressBean addressInfo);

        void onModifyClick(int position, AddressBean addressInfo);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView consignee;
        TextView phone;
        TextView isDefault;
        TextView addressText;
        TextView modifyBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the row's views into the fields once per holder, so a recycled holder reuses
            // them.
            ButterKnife.inject(this, itemView);
        }
    }

}
