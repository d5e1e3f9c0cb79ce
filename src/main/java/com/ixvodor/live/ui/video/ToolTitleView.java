/*
 * A top toolbar view that inflates its own layout with back and share buttons and two tabs, one
 * for selected videos and one for all videos. Taps are forwarded to an OnTopItemClickListener. Tab
 * taps first restyle the tabs through switchTab and then notify the listener, and getVideoTab
 * reports which tab was last chosen.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvodor.live.R;

/**
 * 顶部 toolbar 工具条图标
 */
public class ToolTitleView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private FrameLayout back;
    private FrameLayout share;
    private TextView selectionVideo;
    private TextView allVideo;
    /**
     * True when the selection tab is active and false for the all-videos tab. It starts as true.
     */
    private boolean videoTab =true;
    private OnTopItemClickListener onTopItemClickListener;
    private LinearLayout llVideoTab;

    public ToolTitleView(Context context) {
        this(context, null);
    }

    public ToolTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.layout_tooltitle_view, this, true);
        back = inflate.findViewById(R.id.fl_back);
        share = inflate.findViewById(R.id.fl_share);
        selectionVideo = inflate.findViewById(R.id.tv_selection_video);
        allVideo = inflate.findViewById(R.id.tv_all_video);
        llVideoTab = inflate.findViewById(R.id.ll_video_tab);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        selectionVideo.setOnClickListener(this);
        allVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case checks the listener for null, so taps before setOnTopItemClickListener only
        // switch tabs.
        switch (v.getId()) {
            case R.id.fl_back:
                if (onTopItemClickListener != null) {
                    onTopItemClickListener.onBackItemClick();
                }
                break;
            case R.id.fl_share:
                if (onTopItemClickListener != null) {
                    onTopItemClickListener.onShareItemClick();
                }
                break;
            case R.id.tv_selection_video:
                switchTab(false);
                if (onTopItemClickListener != null) {
                    onTopItemClickListener.onSelectionVideoItemClick();
                }
                break;
            case R.id.tv_all_video:
                switchTab(true);
                if (onTopItemClickListener != null) {
                    onTopItemClickListener.onAllVideoItemClick();
                }
                break;
        }
    }

    /**
     * Passing true enlarges the all-videos tab (20 against 17), hides share with INVISIBLE so the
     * bar keeps its layout, and sets videoTab to false. Passing false does the reverse and shows
     * share again.
     */
    public  void switchTab(boolean allVideos){
        if(allVideos){
            allVideo.setTextSize(20);
            selectionVideo.setTextSize(17);
            share.setVisibility(INVISIBLE);
            videoTab = false;
        }else{
            selectionVideo.setTextSize(20);
            allVideo.setTextSize(17);
            share.setVisibility(VISIBLE);
            videoTab = true;
        }
    }

    public boolean getVideoTab(){
        return videoTab;
    }

    public  void showHideTabView(int visibility){
        // Takes a View visibility constant such as VISIBLE or GONE and applies it to the tab row
        // only.
        llVideoTab.setVisibility(visibility);
    }

    public void setOnTopItemClickListener(OnTopItemClickListener onTopItemClickListener) {
        this.onTopItemClickListener = onTopItemClickListener;
    }

    /**
     * Callbacks for the four toolbar taps. The tab callbacks fire after the tabs have been
     * restyled.
     */
    public interface OnTopItemClickListener {
        void onBackItemClick();

        void onShareItemClick();

        void onAllVideoItemClick();

        void onSelectionVideoItemClick();
    }


}
