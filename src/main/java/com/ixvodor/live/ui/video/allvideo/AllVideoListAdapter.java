/*
 * Shows the videos of one collection as grid cells. Each cell shows the cover, title, user name
 * and play count of the entry at its position. The adapter reads the list passed to its
 * constructor on every bind, so the owner fills that same list and then notifies. Taps go to the
 * ClickInterface given to setOnclick.
 */
package com.ixvodor.live.ui.video.allvideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.live.R;

import java.util.List;

/**
 * 合集内视频列表适配器
 */
public class AllVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The owner's list. Each position the RecyclerView binds must exist in it.
     */
    private List<VideoByCollections.ShortVideoList> mAllVideos;
    private Context mContext;
    /**
     * null until setOnclick is called. Until then, taps are ignored.
     */
    private ClickInterface clickInterface;

    public AllVideoListAdapter(Context context, List<VideoByCollections.ShortVideoList> mAllVideos) {
        this.mAllVideos = mAllVideos;
        mContext = context;
    }

    public void setOnclick(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_video_list, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Caches the cell's views once, when the cell is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_1;
        private TextView tv_2;
        private TextView tv_3;

        //初始化
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //通过id连接布局控件
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The empty defaults are overwritten only by non-empty values, so a recycled cell never
        // shows the previous video's cover or title.
        String url = "";
        if (!TextUtils.isEmpty(mAllVideos.get(position).getCoverImageUrl())) {
            url = mAllVideos.get(position).getCoverImageUrl();
        }
        String title = "";
        if (!TextUtils.isEmpty(mAllVideos.get(position).getVideoTitle())) {
            title = mAllVideos.get(position).getVideoTitle();
        }
        ((ViewHolder) holder).tv_1.setText(title);

        String username = "";
        // An empty user name shows as "", so a recycled cell keeps none of the last video's.
        if (!TextUtils.isEmpty(mAllVideos.get(position).getUsername())) {
            username = mAllVideos.get(position).getUsername();
        }
        ((ViewHolder) holder).tv_2.setText(username);

        ((ViewHolder) holder).tv_3.setText(mAllVideos.get(position).getPlayCount() + "");


        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5)).override(300, 600);

        // Loads the cover for the lifecycle of the constructor's context. item_bg_error shows
        // while loading and if the load fails.
        Glide.with(mContext)
                .load(url)//加载封面图片
                .error(R.mipmap.item_bg_error)//错误时显示的图片
                .placeholder(R.mipmap.item_bg_error)//占位图
                .fallback(R.mipmap.item_bg_error)
                .into(((ViewHolder) holder).iv_icon);


        //条目点击回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) {
                    clickInterface.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports the list's current size, so the owner must notify after changing the list.
        return mAllVideos.size();
    }


    public interface ClickInterface {
        void onItemClick(View view, int postion);
    }
}
