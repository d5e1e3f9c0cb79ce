// Stand-in for Transferee's TransferConfig: the images to show, where their thumbnails are, and how to load them.
package com.hitomi.tilibrary.transfer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.List;

public class TransferConfig {
    List<String> sourceUrlList;
    ProgressPieIndicator progressIndicator;
    NumberIndexIndicator indexIndicator;
    GlideImageLoader imageLoader;
    boolean hideThumb = true;
    int nowThumbnailIndex;
    private ImageView thumbView;
    private RecyclerView thumbList;
    private int thumbImageId;

    public static Builder build() {
        return new Builder();
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    /** The thumbnail of image {@code position}, if it is on screen. */
    ImageView thumbnail(int position) {
        if (thumbView != null) return position == 0 ? thumbView : null;
        if (thumbList == null || thumbList.getLayoutManager() == null) return null;
        View item = thumbList.getLayoutManager().findViewByPosition(position);
        View image = item == null ? null : item.findViewById(thumbImageId);
        return image instanceof ImageView ? (ImageView) image : null;
    }

    Drawable thumbDrawable(int position) {
        ImageView thumb = thumbnail(position);
        return thumb == null ? null : thumb.getDrawable();
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceUrlList(List<String> sourceUrlList) {
            config.sourceUrlList = sourceUrlList;
            return this;
        }

        public Builder setProgressIndicator(ProgressPieIndicator progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        public Builder setImageLoader(GlideImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        /** Whether the thumbnail of the image on show is hidden while the viewer is open. */
        public Builder enableHideThumb(boolean hideThumb) {
            config.hideThumb = hideThumb;
            return this;
        }

        /** Thumbnails are the views {@code imageId} in the list's items, one per image in order. */
        public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
            config.thumbList = recyclerView;
            config.thumbImageId = imageId;
            return config;
        }

        /** One image, whose thumbnail is {@code imageView}. */
        public TransferConfig bindImageView(ImageView imageView) {
            config.thumbView = imageView;
            return config;
        }
    }
}
