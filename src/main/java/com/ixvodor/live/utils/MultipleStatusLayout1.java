/*
 * Shows a placeholder card for a loading, empty, error or custom-image state, or hides itself for
 * the normal state. Construction inflates the card, hides its tvMore view, sends taps on the card
 * to the reload listener and enters the loading state. changePageState then switches states.
 * setEmptyText and setImageResource only store values that the next EMPTY or PACKAGE switch reads.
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

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;

public class MultipleStatusLayout1 extends FrameLayout {

    private View state_layout;
    private ImageView promptIcon;
    private TextView promptText;
    private String emptyText = "暂无评论";
    private ReloadListener mListener;
    private int ImageResource = R.mipmap.net_default;

    public MultipleStatusLayout1(Context context) {
        super(context);
        initView(context);
    }

    public MultipleStatusLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultipleStatusLayout1 setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public TextView getTextView() {
        return promptText;
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the card root's XML size attributes are dropped and
        // addView gives it FrameLayout's default match-parent size.
        state_layout = LayoutInflater.from(context).inflate(R.layout.layout_empty_card, null);
        promptIcon = state_layout.findViewById(R.id.ivError);
        promptText = state_layout.findViewById(R.id.tv_state);
        TextView tvMore = state_layout.findViewById(R.id.tvMore);
        // INVISIBLE hides tvMore but keeps its space in the card layout, unlike GONE.
        tvMore.setVisibility(INVISIBLE);
        addView(state_layout);
        // A tap anywhere on the card reaches the listener in every state and is ignored when no
        // listener is set.
        state_layout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.reloadClickListener();
            }
        });
        changePageState(PageState.LOADING);
    }

    public TextView changePageState(PageState pageState) {
        ViewGroup.LayoutParams layoutParams = promptIcon.getLayoutParams();
        setVisibility(VISIBLE);
        // Clears a pending loading animation first so it cannot replace the static icon set by the
        // error, empty or package cases.
        Glide.with(getContext().getApplicationContext()).clear(promptIcon);
        switch (pageState) {
            case NORMAL:
                // NORMAL hides this whole layout and the card with it; the setVisibility(VISIBLE)
                // call at the top shows it again on any later state.
                setVisibility(GONE);
                break;
            case LOADING:
                // Loading gets a fixed 50 dp square icon, and the other shown states reset it to
                // wrap content so this size does not carry over.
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
                // ImageResource defaults to net_default, so PACKAGE looks like EMPTY until
                // setImageResource supplies another drawable.
                promptIcon.setImageResource(ImageResource);
                promptText.setText(emptyText);
                break;
        }
        // Returning the text view lets callers adjust the message after the state's default text
        // is applied.
        return promptText;
    }

    public MultipleStatusLayout1 setImageResource(int imageResource) {
        ImageResource = imageResource;
        return this;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        mListener = reloadListener;
    }

    public interface ReloadListener {
        void reloadClickListener();
    }

    public enum PageState {
        NORMAL, EMPTY,PACKAGE, ERROR, LOADING,No_NETWORK
    }

}
