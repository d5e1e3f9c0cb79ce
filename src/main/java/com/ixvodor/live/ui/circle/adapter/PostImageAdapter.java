/*
 * Lists post images by URL and sizes each image view to the picture's own aspect ratio before
 * showing it. convert tags the view with its URL and loads the image through Glide into a custom
 * target. When the image arrives it sets the ConstraintLayout dimension ratio from the drawable's
 * intrinsic size, then posts a GlideUtil load into the resized view. Row taps go to the
 * ListClickListener with the adapter position and the URL.
 */
package com.ixvodor.live.ui.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class PostImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private ListClickListener mListener;

    public PostImageAdapter(List<String> list, Context context) {
        super(R.layout.item_post_image, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView view = helper.getView(R.id.image1);
        // The tag records which URL the recycled view is currently bound to, so late results for
        // an older URL can be recognised.
        view.setTag(R.id.image1, item);
        Glide.with(mContext).load(item)
                .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Compared by reference with the same String object stored above; if the
                        // view has since been rebound to another URL, this result is dropped.
                        if (view.getTag(R.id.image1) != item) {
                            return;
                        }
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                        // The "h," ratio keeps the width and derives the height: a 400x300 image
                        // gives "h,400:300", so a 1080px wide view becomes 810px tall.
                        params.dimensionRatio = "h," + resource.getIntrinsicWidth() + ":" + resource.getIntrinsicHeight();
                        helper.itemView.requestLayout();
                        view.requestLayout();
                        // Posted so the visible load runs after the layout pass with the new size;
                        // the tag is checked again because the view may be rebound in between.
                        view.post(() -> {
                            if (view.getTag(R.id.image1) == item) {
                                GlideUtil.setImg(mContext, item, view, R.mipmap.default_video);
                            }
                        });
                    }
                });

        //监听
        helper.itemView.setOnClickListener(view1 -> {
            if (mListener != null) {
                // getAdapterPosition is read at tap time, so the position is still right after
                // items shift.
                mListener.onListClick(helper.getAdapterPosition(), item);
            }
        });
    }

    public void setListClickListener(ListClickListener listener) {
        this.mListener = listener;
    }

    public interface ListClickListener {
        void onListClick(int pos, String data);
    }
}
