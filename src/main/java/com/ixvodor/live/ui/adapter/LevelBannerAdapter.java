/*
 * Fills the pages of a title-level banner, one page per ReplyLevelTitleMode, measured against the
 * point total given at construction. Each bind puts the page in one of three states, current
 * title, already reached or still waiting, and the state sets the badge text, colours and points
 * text. It also computes a 0 to 100 progress value from where the points fall between the previous
 * title's threshold and this title's threshold. That value drives the progress bar and lights zero
 * to three circle markers.
 */
package com.ixvodor.live.ui.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.immersion.RichTextView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ReplyLevelTitleMode;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 头衔等级适配器
 */
public class LevelBannerAdapter extends BannerAdapter<ReplyLevelTitleMode, LevelBannerAdapter.BannerImageImageHolder> {
    /**
     * The user's current points, fixed for the adapter's lifetime and used on every page.
     */
    private int currentPoint;

    public LevelBannerAdapter(List<ReplyLevelTitleMode> data, int currentPoint) {
        super(data);
        this.currentPoint = currentPoint;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerImageImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.item_banner_level);
        // Rounded corners of radius 10 are applied only on API 21 and above, and older devices get
        // square pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(view, 10f);
        }
        return new BannerImageImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageImageHolder holder, ReplyLevelTitleMode data, int position, int size) {
        holder.tv_name.setText(data.getTitleName());
        int titlePoint = data.getTitlePoint();
        int previousTitlePoint = data.getPreviousTitlePoint();
        String strJiFen = "获得该头衔需" + previousTitlePoint + "积分";
        // When the previous threshold is 0, the text quotes this title's own threshold instead.
        if (previousTitlePoint == 0) {
            strJiFen = "获得该头衔需" + titlePoint + "积分";
        }

        // 进度条总长度
        int progressNumber = 0;
        // Worked example: 150 points with a previous threshold of 100 and this threshold at 200
        // gives 50 / 100 = 0.5, so progress is 50. Points below the previous threshold give a
        // negative progress. Equal thresholds divide by zero in float, and a zero or positive
        // difference yields NaN or Infinity, which fail the < 1 test and become 100.
        float leftNumber = currentPoint - previousTitlePoint;
        float right = titlePoint - previousTitlePoint;
        float ratio = leftNumber / right;
        if (ratio < 1) {
            progressNumber = (int) (ratio * 100);
        } else {
            progressNumber = 100;
        }

        GlideEngine.getInstance().loadImage(data.getResourceUrl(), R.drawable.bg_100, holder.imageView);
        // A current title shows the distance to the next title from getNextPoint and keeps the
        // computed progress.
        if (data.isCurrentLevel()) {
            holder.tv_title.setBackgroundResource(R.drawable.drawable_shaper_level_current);
            holder.tv_title.setText("当前头衔");
            RichTextView.setTextColor(holder.tv_title, R.color.LevelRed);
            holder.tvNeedJiFen.setVisibility(View.VISIBLE);

            // Replaces the threshold text with the user's own points, which setRichText renders as
            // HTML.
            strJiFen = "我的积分&nbsp;&nbsp<font>" + currentPoint + "</font>";
            String needJiFen = "离&nbsp;<b><font color=\"#ED1D1C\">" + data.getNextTitleName() + "</font></b>&nbsp;还需要&nbsp;&nbsp;" + data.getNextPoint();
            RichTextView.setRichText(holder.tvNeedJiFen, needJiFen);
            if (currentPoint == 0) {
                RichTextView.setTextColor(holder.tvProgressStart, R.color.LevelGrary);
            }
        } else if (data.getReachStatus() == 1) {
            // A reached title forces progress to 100, turns the end label red and ends with the
            // distance text invisible.
            holder.tv_title.setBackgroundResource(R.drawable.drawable_shaper_level_current);
            holder.tv_title.setText("已获得头衔");
            RichTextView.setTextColor(holder.tv_title, R.color.LevelRed);
            holder.tvNeedJiFen.setVisibility(View.VISIBLE);

            strJiFen = "我的积分&nbsp;&nbsp<font>" + currentPoint + "</font>";
            String needJiFen = "离&nbsp;<b><font color=\"#ED1D1C\">" + data.getNextTitleName() + "</font></b>&nbsp;还需要&nbsp;&nbsp;" + (titlePoint - currentPoint);
            RichTextView.setRichText(holder.tvNeedJiFen, needJiFen);

            RichTextView.setTextColor(holder.tvProgressEnd, R.color.LevelRed);
            holder.tvNeedJiFen.setVisibility(View.INVISIBLE);
            progressNumber = 100;
        } else {
            // A title that is neither current nor reached is drawn grey and keeps the computed
            // progress for the bar.
            holder.tv_title.setBackgroundResource(R.drawable.drawable_shaper_level_waiting);
            holder.tv_title.setText("待升级");
            RichTextView.setTextColor(holder.tvProgressStart, R.color.LevelGrary);
            RichTextView.setTextColor(holder.tv_name, R.color.LevelGrary);
            RichTextView.setTextColor(holder.tv_title, R.color.LevelGrary);
            RichTextView.setTextColor(holder.tvProgressEnd, R.color.LevelGrary);
            holder.tvNeedJiFen.setVisibility(View.INVISIBLE);
        }

        // Markers: 1 to 49 lights the first circle, 50 to 99 the first two and exactly 100 all
        // three. Zero or negative leaves all grey, except that a current title with points above 0
        // still lights the first. The 150-point example above gives 50 and lights two.
        if (progressNumber > 0 && progressNumber < 50) {
            holder.iv1.setImageResource(R.mipmap.drawable_task_circle_red);
            holder.iv2.setImageResource(R.mipmap.drawable_task_circle_gray);
            holder.iv3.setImageResource(R.mipmap.drawable_task_circle_gray);
        } else if (progressNumber >= 50 && progressNumber < 100) {
            holder.iv1.setImageResource(R.mipmap.drawable_task_circle_red);
            holder.iv2.setImageResource(R.mipmap.drawable_task_circle_red);
            holder.iv3.setImageResource(R.mipmap.drawable_task_circle_gray);
        } else if (progressNumber == 100) {
            holder.iv1.setImageResource(R.mipmap.drawable_task_circle_red);
            holder.iv2.setImageResource(R.mipmap.drawable_task_circle_red);
            holder.iv3.setImageResource(R.mipmap.drawable_task_circle_red);
        } else {
            holder.iv1.setImageResource(R.mipmap.drawable_task_circle_gray);
            holder.iv2.setImageResource(R.mipmap.drawable_task_circle_gray);
            holder.iv3.setImageResource(R.mipmap.drawable_task_circle_gray);
            if (currentPoint > 0 && data.isCurrentLevel()) {
                holder.iv1.setImageResource(R.mipmap.drawable_task_circle_red);
            }
        }

        // The bar's end labels show the two thresholds the progress was measured between.
        holder.tvProgressStart.setText("" + previousTitlePoint);
        holder.tvProgressEnd.setText("" + titlePoint);
        // The bar gets the same value the markers used, so bar and circles agree.
        holder.anLevelProgress.setProgress(progressNumber);
        RichTextView.setRichText(holder.tvJiFenNumber, strJiFen);
    }

    //自定义的ViewHolder
    public static class BannerImageImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tvJiFenNumber;
        public TextView tv_name;
        public TextView tv_title;
        public ProgressBar anLevelProgress;
        public TextView tvNeedJiFen;
        public TextView tvProgressStart;
        public ImageView iv1;
        public ImageView iv2;
        public ImageView iv3;
        public TextView tvProgressEnd;

        /**
         * Looks up each view once per holder. An id missing from item_banner_level leaves its
         * field null.
         */
        BannerImageImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            tvJiFenNumber = view.findViewById(R.id.tvJiFenNumber);
            tv_name = view.findViewById(R.id.tv_name);
            tv_title = view.findViewById(R.id.tv_title);
            anLevelProgress = view.findViewById(R.id.anLevelProgress);
            tvNeedJiFen = view.findViewById(R.id.tvNeedJiFen);
            tvProgressStart = view.findViewById(R.id.tvProgressStart);
            iv1 = view.findViewById(R.id.iv1);
            iv2 = view.findViewById(R.id.iv2);
            iv3 = view.findViewById(R.id.iv3);
            tvProgressEnd = view.findViewById(R.id.tvProgressEnd);
        }
    }
}
