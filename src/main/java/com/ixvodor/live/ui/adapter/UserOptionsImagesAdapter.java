/*
 * Lists UserOptionsImagesList entries in rows inflated from item_user_options_images. Each row
 * shows an option image, loaded through GlideUtil with icon_avatar passed along, and the option
 * name. Tapping a row reports its position and entry to the ListClickListener set through
 * setListClickListener; with no listener set, the tap does nothing.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.UserOptionsImagesList;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class UserOptionsImagesAdapter extends RecyclerView.Adapter<UserOptionsImagesAdapter.ViewHolder> {

    private Context mContext;
    private List<UserOptionsImagesList> listItems;
    /**
     * Null until setListClickListener is called, and clicks are dropped while it is null.
     */
    private ListClickListener mListener;

    public UserOptionsImagesAdapter(Context context, List<UserOptionsImagesList> listItems) {
        this.mContext = context;
        this.listItems = listItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_options_images, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserOptionsImagesList userOptionsImagesList = listItems.get(position);
        GlideUtil.setImg(mContext,userOptionsImagesList.getOptionImagesUrl(),holder.optionImagesUrl, R.mipmap.icon_avatar);
        holder.optionName.setText(userOptionsImagesList.getOptionName());
        // Each bind sets a new listener that replaces the one for the row's previous item, so the
        // captured position and entry match what the row now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onListClick(position, userOptionsImagesList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return listItems == null ? 0 : listItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.itemLayout)
        LinearLayout itemLayout;
        @InjectView(R.id.optionImagesUrl)
        ImageView optionImagesUrl;
        @InjectView(R.id.optionName)
        TextView optionName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void setListClickListener(ListClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ListClickListener {
        void onListClick(int position, UserOptionsImagesList data);
    }
}
