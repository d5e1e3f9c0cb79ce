/*
 * Shows one placeholder view over its own area for a loading, empty, error or custom-image state,
 * or hides itself for the normal state. Construction inflates the placeholder, connects its click
 * to the reload listener and enters the loading state. Callers then switch states with
 * changePageState. The empty text and custom image are only stored by their setters and read when
 * changePageState runs, so setEmptyText and setImageResource must come before the EMPTY or PACKAGE
 * switch they should affect.
 */
package com.ixvodor.live.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;

public class MultipleStatusLayout extends FrameLayout {

    private View state_layout;
    private ImageView promptIcon;
    private TextView promptText;
    private ConstraintLayout frameLayout;
    private String emptyText = "暂无评论";
    private ReloadListener mListener;
    private int ImageResource = R.mipmap.net_default;
    private int color;

    public MultipleStatusLayout(Context context) {
        super(context);
        initView(context);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultipleStatusLayout setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public ConstraintLayout getFrameLayout() {
        return frameLayout;
    }

    public TextView getTextView() {
        return promptText;
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root's size attributes in the XML are not applied;
        // addView then gives it FrameLayout's default match-parent size.
        state_layout = LayoutInflater.from(context).inflate(R.layout.state_layout_view, null);
        promptIcon = state_layout.findViewById(R.id.promptIcon);
        promptText = state_layout.findViewById(R.id.promptText);
        frameLayout = state_layout.findViewById(R.id.frameLayout);
        addView(state_layout);
        // The whole placeholder is clickable in every state, including loading, and a click does
        // nothing while no listener is set.
        state_layout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.reloadClickListener();
            }
        });
        // Starting in LOADING keeps the placeholder visible from construction until a caller
        // switches to NORMAL.
        changePageState(PageState.LOADING);
        // A non-zero color is read as a color resource id; zero falls back to the white color
        // resource.
        if (color != 0) {
            frameLayout.setBackgroundColor(getContext().getResources().getColor(color));
        } else {
            frameLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ColorWhite));
        }
    }

    public TextView changePageState(PageState pageState) {
        ViewGroup.LayoutParams layoutParams = promptIcon.getLayoutParams();
        setVisibility(VISIBLE);
        state_layout.setVisibility(VISIBLE);
        // Clearing any running Glide load first stops the animated loading image from later
        // replacing the static icon set by the cases below.
        Glide.with(getContext().getApplicationContext()).clear(promptIcon);
        switch (pageState) {
            case NORMAL:
                // NORMAL hides both this layout and the placeholder, undoing the visibility set at
                // the top; any later state shows them again.
                setVisibility(GONE);
                state_layout.setVisibility(GONE);
                break;
            case LOADING:
                // LOADING fixes the icon at 50 by 50 dp, while every other shown state resets it
                // to wrap its drawable, so the loading size never carries over.
                layoutParams.width = DensityUtil.dp2px(50);
                layoutParams.height = DensityUtil.dp2px(50);
                promptIcon.setLayoutParams(layoutParams);
                Glide.with(getContext()).load(R.drawable.loading).into(promptIcon);
                promptText.setText("加载中...");
                break;
            case No_NETWORK:
            case ERROR:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                promptIcon.setLayoutParams(layoutParams);
                promptIcon.setImageResource(R.mipmap.net_default);
                promptText.setText("请点击屏幕，重新加载");
                break;
            case EMPTY:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                promptIcon.setLayoutParams(layoutParams);
                promptIcon.setImageResource(R.mipmap.net_default);
                promptText.setText(emptyText);
                break;
            case PACKAGE:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                promptIcon.setLayoutParams(layoutParams);
                // ImageResource is net_default unless setImageResource changed it, so PACKAGE
                // looks like EMPTY until another drawable is supplied.
                promptIcon.setImageResource(ImageResource);
                promptText.setText(emptyText);
                break;
        }
        // The prompt text view is returned so a caller can restyle or retext it after the state's
        // default text is set.
        return promptText;
    }

    public MultipleStatusLayout setImageResource(int imageResource) {
        ImageResource = imageResource;
        return this;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        mListener = reloadListener;
    }

    /**
     * Called on each tap of the placeholder while a listener is set.
     */
    public interface ReloadListener {
        void reloadClickListener();
    }

    public enum PageState {
        NORMAL, EMPTY,PACKAGE, ERROR, LOADING,No_NETWORK
    }

}
