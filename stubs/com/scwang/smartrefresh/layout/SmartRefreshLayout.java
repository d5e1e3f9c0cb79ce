// Stand-in for SmartRefreshLayout 1.x: the served 2.x SmartRefreshLayout, taking 1.x listeners, components and defaults.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreatorV1;
    private static DefaultRefreshFooterCreator sFooterCreatorV1;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKernel = new Kernel();
    }

    /** The 2.x kernel, passed to 1.x components as a 1.x one. */
    private class Kernel extends RefreshKernelImpl implements RefreshKernel {
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreatorV1 = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreatorV1 = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        if (!isInEditMode() && mRefreshHeader == null && sHeaderCreatorV1 != null) {
            setRefreshHeader(sHeaderCreatorV1.createRefreshHeader(getContext(), this));
        }
        if (!isInEditMode() && mRefreshFooter == null && sFooterCreatorV1 != null) {
            setRefreshFooter(sFooterCreatorV1.createRefreshFooter(getContext(), this));
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRefreshHeader = canonical(mRefreshHeader);
        mRefreshFooter = canonical(mRefreshFooter);
    }

    @Override
    public com.scwang.smart.refresh.layout.api.RefreshLayout setRefreshHeader(@NonNull com.scwang.smart.refresh.layout.api.RefreshHeader header, int width, int height) {
        return super.setRefreshHeader((com.scwang.smart.refresh.layout.api.RefreshHeader) canonical(header), width, height);
    }

    @Override
    public com.scwang.smart.refresh.layout.api.RefreshLayout setRefreshFooter(@NonNull com.scwang.smart.refresh.layout.api.RefreshFooter footer, int width, int height) {
        return super.setRefreshFooter((com.scwang.smart.refresh.layout.api.RefreshFooter) canonical(footer), width, height);
    }

    /**
     * The 2.x layout tells spinner styles apart by identity, so a component that answers a 1.x style is seen through
     * a 2.x wrapper answering the 2.x style of the same ordinal.
     */
    private static RefreshComponent canonical(RefreshComponent component) {
        // The layout then keeps the wrapper rather than the component it was given, so
        // getRefreshHeader and getRefreshFooter return the wrapper, whereas SmartRefreshLayout 1.x
        // returns the component that was set.
        if (component == null || !(component.getSpinnerStyle() instanceof com.scwang.smartrefresh.layout.constant.SpinnerStyle)) {
            return component;
        }
        SpinnerStyle style = SpinnerStyle.values[component.getSpinnerStyle().ordinal];
        if (component instanceof com.scwang.smart.refresh.layout.api.RefreshFooter) {
            return new RefreshFooterWrapper(component.getView()) {{
                mSpinnerStyle = style;
            }};
        }
        return new RefreshHeaderWrapper(component.getView()) {{
            mSpinnerStyle = style;
        }};
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(listener);
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        super.setOnMultiListener(listener);
        return this;
    }
}
