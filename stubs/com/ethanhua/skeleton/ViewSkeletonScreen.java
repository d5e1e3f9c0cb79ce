// Stand-in for Skeleton's ViewSkeletonScreen: a skeleton layout takes the view's place in its parent.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View mActualView;
    private final int mSkeletonResID;
    private final ShimmerSettings mShimmer;
    private View mSkeletonView;
    private ObjectAnimator mPulse;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmer = builder.mShimmer;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null || mSkeletonView != null) return;
        int index = parent.indexOfChild(mActualView);
        mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonResID, parent, false);
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, mActualView.getLayoutParams());
        // The pulse fades the whole skeleton view's alpha; the library instead wraps the skeleton
        // layout in a shimmer layout that sweeps a highlight across it.
        mPulse = mShimmer.start(mSkeletonView);
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) return;
        if (mPulse != null) mPulse.cancel();
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index);
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;
        private final ShimmerSettings mShimmer = new ShimmerSettings();

        public Builder(View view) {
            mView = view;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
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

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
