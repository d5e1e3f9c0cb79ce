/*
 * Swaps its content between loading, success, empty and error states, showing one at a time. The
 * first child declared in XML is captured in onFinishInflate as the success content. The other
 * three state views are inflated lazily from configurable layouts, then cached and reused.
 * showStatus removes all children, picks the view for the new status, fades it in over
 * SHOW_VIEW_OFFSET milliseconds and adds it. The empty and error views also get a click listener
 * that calls the reload listener. The layout starts in SUCCESS, so a first showStatus(SUCCESS)
 * does nothing.
 */
package com.beltavo.voicebase.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 不同状态切换布局
 */
public class StatusViewLayout extends FrameLayout {
    /**
     * 加载中
     */
    public static final int LOADING = 0;
    /**
     * 加载成功
     */
    public static final int SUCCESS = 1;
    /**
     * 空状态
     */
    public static final int EMPTY = 2;
    /**
     * 加载失败状态
     */
    public static final int ERROR = 3;
    /**
     * Fade-in duration in milliseconds for every state switch; it is static, so changing it
     * affects all instances.
     */
    public static long SHOW_VIEW_OFFSET = 400;
    private Context context;
    private View loadingView;
    private int loadingResourceId;
    private int emptyResourceId;
    private int errorResourceId;
    private View successView;
    private View errorView;
    private View emptyView;
    private TextView loadingDescView;
    private TextView errorDescView;
    private TextView emptyDescView;
    private ImageView emptyIconView;
    /**
     * Starts as SUCCESS to match the XML child shown at inflation; showStatus ignores any request
     * equal to this value.
     */
    private int currentLoadStatus = SUCCESS;
    private OnReloadListener onReloadListener;
    /**
     * Stored separately from the view so that an icon set before the empty view exists is applied
     * once that view is inflated.
     */
    private int defEmptyIcon;

    public StatusViewLayout(Context context) {
        super(context);
        init(context, null);
    }

    public StatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatusViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Layouts and the empty icon are read from XML attributes. A view built in code uses the
        // default layouts and icon.
        loadingResourceId = R.layout.status_loading_view_vs;
        emptyResourceId = R.layout.status_empty_view_vs;
        errorResourceId = R.layout.status_errer_view_vs;
        defEmptyIcon = R.mipmap.def_empty_icon_vs;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusViewLayout);
            loadingResourceId = typedArray.getResourceId(R.styleable.StatusViewLayout_svl_loading_layout, R.layout.status_loading_view_vs);
            emptyResourceId = typedArray.getResourceId(R.styleable.StatusViewLayout_svl_empty_layout, R.layout.status_empty_view_vs);
            errorResourceId = typedArray.getResourceId(R.styleable.StatusViewLayout_svl_error_layout, R.layout.status_errer_view_vs);
            defEmptyIcon = typedArray.getResourceId(R.styleable.StatusViewLayout_svl_empty_icon, R.mipmap.def_empty_icon_vs);
            // emptyIconView is still null here, so this call only records the icon id.
            setEmptyIcon(defEmptyIcon);
            typedArray.recycle();
        }
    }

    public void setEmptyIcon(int resId) {
        this.defEmptyIcon = resId;
        if (emptyIconView != null) {
            emptyIconView.setImageResource(resId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is kept. After the first switch away from SUCCESS, removeAllViews
        // drops every child and only this one comes back for SUCCESS.
        successView = getChildAt(0);
    }

    public void showStatus(@LoadStatus int status) {
        showStatus(status, null);
    }

    public void showStatus(@LoadStatus int status, String descStr) {
        // Repeating the current status is a no-op, so a new descStr passed with the same status is
        // not applied either.
        if (this.currentLoadStatus == status) {
            return;
        }
        this.currentLoadStatus = status;
        // Clearing all children before adding the new view keeps exactly one state view attached.
        removeAllViews();
        View newView;
        if (currentLoadStatus == LOADING) {
            newView = getLoadingView(descStr);
        } else if (currentLoadStatus == SUCCESS) {
            newView = getSuccessView();
        } else if (currentLoadStatus == EMPTY) {
            newView = getEmptyView(descStr);
            // The listener is attached at each switch, so a listener set while the view is already
            // showing takes effect on the next switch to empty or error.
            if (onReloadListener != null) {
                newView.setOnClickListener((v) -> onReloadListener.onReLoad());
            }
        } else {
            newView = getErrorView(descStr);
            if (onReloadListener != null) {
                newView.setOnClickListener((v) -> onReloadListener.onReLoad());
            }
        }
        // Alpha is reset to 0 so that a cached view which was fully shown earlier fades in again.
        newView.setAlpha(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(newView, "alpha", 0, 1).setDuration(SHOW_VIEW_OFFSET);
        animator.start();
        addView(newView);

    }

    private View getErrorView(String descStr) {
        if (errorView == null) {
            errorView = View.inflate(context, errorResourceId, null);
            errorDescView = errorView.findViewById(R.id.tv_status_desc);
        }
        // A null description falls back to the retry text. An empty string skips setText and keeps
        // the previous text. The text goes through Html.fromHtml, so markup in it is rendered.
        if (descStr == null) {
            descStr = "加载失败,点击重试！";
        }
        if (errorDescView != null && !StringUtils.isEmpty(descStr)) {
            errorDescView.setText(Html.fromHtml(descStr));
        }
        return errorView;
    }

    private View getEmptyView(String descStr) {
        if (emptyView == null) {
            emptyView = View.inflate(context, emptyResourceId, null);
            emptyDescView = emptyView.findViewById(R.id.tv_status_desc);
            emptyIconView = emptyView.findViewById(R.id.status_icon_view);
        }
        // Unlike the error view, this view has no default text: a null or empty description keeps
        // whatever it already shows, which is the layout's own text the first time.
        if (emptyDescView != null && !StringUtils.isEmpty(descStr)) {
            emptyDescView.setText(descStr);
        }
        // Reapplied on every call so that an icon set with setEmptyIcon before inflation reaches
        // the freshly inflated view.
        setEmptyIcon(defEmptyIcon);
        return emptyView;
    }

    private View getSuccessView() {
        return successView;
    }

   private View getLoadingView(String descStr) {
        if (loadingView == null) {
            loadingView = View.inflate(context, loadingResourceId, null);
            loadingDescView = loadingView.findViewById(R.id.tv_status_desc);
        }

        // A null or empty description keeps the loading text from the layout or from the previous
        // call.
        if (!StringUtils.isEmpty(descStr) && loadingDescView != null) {
            loadingDescView.setText(descStr);
        }
        return loadingView;
    }

    public int getCurrentLoadStatus() {
        return currentLoadStatus;
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReLoad();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @IntDef({LOADING, SUCCESS, EMPTY, ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadStatus {
    }
}
