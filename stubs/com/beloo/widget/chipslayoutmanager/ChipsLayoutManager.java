// Stand-in for ChipsLayoutManager: a flow of chips in wrapping rows, handed on to the served FlexboxLayoutManager.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

public class ChipsLayoutManager extends FlexboxLayoutManager {
    /** Items flow in rows. */
    public static final int HORIZONTAL = 1;
    /** Items flow in columns. */
    public static final int VERTICAL = 2;
    /** Each row starts at the start edge, without spreading its chips. */
    public static final int STRATEGY_DEFAULT = 1;

    private IChildGravityResolver mGravityResolver;
    private boolean mScrollingEnabled = true;

    private ChipsLayoutManager(Context context) {
        super(context, FlexDirection.ROW, FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);
        setAlignItems(AlignItems.CENTER);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Where a chip sits across its row: TOP, BOTTOM or CENTER (vertical part of a Gravity). */
    private static int alignOf(int gravity) {
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                return AlignItems.FLEX_START;
            case Gravity.BOTTOM:
                return AlignItems.FLEX_END;
            case Gravity.FILL_VERTICAL:
                return AlignItems.STRETCH;
            default:
                return AlignItems.CENTER;
        }
    }

    @Override
    public View getFlexItemAt(int index) {
        View view = super.getFlexItemAt(index);
        if (view != null && mGravityResolver != null) {
            ((LayoutParams) view.getLayoutParams()).setAlignSelf(alignOf(mGravityResolver.getItemGravity(index)));
        }
        return view;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollingEnabled && super.canScrollHorizontally();
    }

    public static class Builder {
        private final ChipsLayoutManager mManager;

        private Builder(Context context) {
            mManager = new ChipsLayoutManager(context);
        }

        public Builder setChildGravity(int gravity) {
            mManager.setAlignItems(alignOf(gravity));
            return this;
        }

        public Builder setScrollingEnabled(boolean isScrollingEnabled) {
            mManager.mScrollingEnabled = isScrollingEnabled;
            return this;
        }

        /** Gravity per item, over {@link #setChildGravity}. */
        public Builder setGravityResolver(IChildGravityResolver gravityResolver) {
            mManager.mGravityResolver = gravityResolver;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mManager.setFlexDirection(orientation == VERTICAL ? FlexDirection.COLUMN : FlexDirection.ROW);
            return this;
        }

        /** Only STRATEGY_DEFAULT is known here: rows start at the start edge. */
        public Builder setRowStrategy(int rowStrategy) {
            mManager.setJustifyContent(JustifyContent.FLEX_START);
            return this;
        }

        /** Whether the row strategy covers the last row too; the default strategy leaves every row alike. */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return mManager;
        }
    }
}
