/*
 * Binds title-progress entries to banner slides, each showing a title, a level badge, the next
 * title's text and an avatar. onCreateHolder inflates item_circle_top_line, and TopLineHolder
 * finds its four views once. onBindView then fills those views from one ReplyTopLineMode.
 */
package com.ixvodor.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.StringUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.ReplyTopLineMode;
import com.ixvodor.live.utils.CommonUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class TopLineAdapter extends BannerAdapter<ReplyTopLineMode, TopLineAdapter.TopLineHolder> {


    public TopLineAdapter(List<ReplyTopLineMode> mFocusMode) {
        super(mFocusMode);
    }

    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TopLineHolder(BannerUtils.getView(parent, R.layout.item_circle_top_line));
    }

    @Override
    public void onBindView(TopLineHolder holder, ReplyTopLineMode data, int position, int size) {
        holder.tvTitle.setText(data.getTitleName());
        String currentLevel = data.getCurrentLevel();
        // The badge is loaded only when the level contains a dot. The dots are removed first, so
        // "3.0" becomes "30" before CommonUtils.getLevelIcon maps it. When there is no dot,
        // ivLevel is left as it was.
        if (!TextUtils.isEmpty(currentLevel) && currentLevel.contains(".")) {
            currentLevel = currentLevel.replace(".", "");
            GlideEngine.getInstance().loadImage(CommonUtils.getLevelIcon(currentLevel), holder.ivLevel);
        }
        // The time line is the next title's name followed by a string resource, not a time value.
        holder.tvTime.setText(data.getNextTitleName() + StringUtils.getString(R.string.circle_daka_finished));
        // A failure while loading the avatar is printed and swallowed, so the rest of the slide
        // stays bound.
        try {
            GlideEngine.getInstance().loadImage(data.getResourceThumbUrl(), R.mipmap.icon_avatar, holder.ivHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps "1" to "16" onto the matching level icon. Empty or null input, and any other string
     * such as "17" or "3.0", yields the level 1 icon. The empty check comes first because
     * switching on a null string throws a NullPointerException.
     */
    private int getLevelIcon(String level) {

        if (TextUtils.isEmpty(level)) {
            return R.mipmap.new_level1;
        }
        int intLevel = R.mipmap.new_level1;
        switch (level) {
            case "1":
                intLevel = R.mipmap.new_level1;
                break;
            case "2":
                intLevel = R.mipmap.new_level2;
                break;
            case "3":
                intLevel = R.mipmap.new_level3;
                break;
            case "4":
                intLevel = R.mipmap.new_level4;
                break;
            case "5":
                intLevel = R.mipmap.new_level5;
                break;
            case "6":
                intLevel = R.mipmap.new_level6;
                break;
            case "7":
                intLevel = R.mipmap.new_level7;
                break;
            case "8":
                intLevel = R.mipmap.new_level8;
                break;
            case "9":
                intLevel = R.mipmap.new_level9;
                break;
            case "10":
                intLevel = R.mipmap.new_level10;
                break;
            case "11":
                intLevel = R.mipmap.new_level11;
                break;
            case "12":
                intLevel = R.mipmap.new_level12;
                break;
            case "13":
                intLevel = R.mipmap.new_level13;
                break;
            case "14":
                intLevel = R.mipmap.new_level14;
                break;
            case "15":
                intLevel = R.mipmap.new_level15;
                break;
            case "16":
                intLevel = R.mipmap.new_level16;
                break;
        }

        return intLevel;
    }

    /**
     * Looks its views up once per holder, so binding needs no further findViewById calls.
     */
    class TopLineHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public ImageView ivLevel;
        public TextView tvTime;
        public TextView tvTitle;
        public TopLineHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivHead);
            ivLevel = itemView.findViewById(R.id.ivLevel);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
