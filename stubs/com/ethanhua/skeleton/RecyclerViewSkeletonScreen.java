// Stand-in for Skeleton's RecyclerViewSkeletonScreen: the list shows rows of a skeleton layout until hidden.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter<?> mActualAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mSkeletonAdapter;
    private final boolean mFrozen;
    private ObjectAnimator mPulse;
    private final ShimmerSettings mShimmer;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        mShimmer = builder.mShimmer;
        int layout = builder.mItemResID, count = builder.mItemCount;
        mSkeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
                };
            }

            // Rows bind nothing here and stay still; the library's skeleton adapter starts a
            // shimmer on each row as it binds, while this stub instead pulses the whole list's
            // alpha from show.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (mFrozen) mRecyclerView.suppressLayout(true);
        mPulse = mShimmer.start(mRecyclerView);
    }

    @Override
    public void hide() {
        if (mPulse != null) {
            mPulse.cancel();
            mRecyclerView.setAlpha(1f);
        }
        mRecyclerView.suppressLayout(false);
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter<?> mActualAdapter;
        private int mItemCount = 10;
        /**
         * Stays 0 unless load is called, and inflating 0 fails; the library starts from its own
         * default skeleton row layout instead.
         */
        private int mItemResID;
        private boolean mFrozen = true;
        private final ShimmerSettings mShimmer = new ShimmerSettings();

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /** The list's real adapter, put back on hide. */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            mItemResID = skeletonLayoutResID;
            return this;
        }

        /** A frozen list neither scrolls nor lays out again while the skeleton shows. */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer.shimmer = shimmer;
            return this;
        }

        public Builder duration(int duration) {
            mShimmer.duration = duration;
            return this;
        }

        /** The pulse dims the skeleton as a whole: it has no highlight band to colour or tilt. */
        public Builder color(@ColorRes int shimmerColor) {
            return this;
        }

        public Builder angle(int shimmerAngle) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
