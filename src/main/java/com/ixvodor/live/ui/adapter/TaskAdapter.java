/*
 * Renders task rows in a RecyclerView, choosing the layout and the binding rules by a type code
 * fixed at construction. onCreateViewHolder picks one of three layouts, and each holder caches the
 * untouched look of its row. onBindViewHolder then builds a title, a subtitle and a right-hand
 * text for the type and writes them to the row. For types 4 and 5, the action button opens another
 * screen through startActivityByType, keyed by the item's jump code.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.ScreenUtils;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.listener.OnSmartClickListener;
import com.lormetro.bear.model.adapter.SmartRecyclerAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ReplyTaskListMode;
import com.ixvodor.live.modle.ReplyTaskProgressMode;
import com.ixvodor.live.ui.activity.TaskActivity;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class TaskAdapter extends SmartRecyclerAdapter<ReplyTaskListMode, TaskAdapter.ViewHolder> {


    private OnSmartClickListener<Integer> onItemSmartClickListener;
    //0今日任务 1成长任务 2任务历程 3小程序签到模块任务 4常规任务  5永久任务  6TA升级任务
    private int type;

    /**
     * type selects both the layout and the binding branch for every row, and it cannot change
     * later, so one adapter shows a single kind of task.
     */
    public TaskAdapter(Context mContext, List<ReplyTaskListMode> data, int type) {
        super(mContext, data);
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 3 uses the sign-in cell layout, type 6 uses its own layout, and every other type
        // shares item_task_new. The view-type argument is never read, so all rows of one adapter
        // have the same layout.
        if (type == 3) {
            return new ViewHolder(getInflaterView(R.layout.item_task_sign, viewGroup));
        } else if (type == 6) {
            return new ViewHolder(getInflaterView(R.layout.item_task_ta_level, viewGroup));
        } else {
            return new ViewHolder(getInflaterView(R.layout.item_task_new, viewGroup));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list, the row container is hidden and nothing else is bound.
        if (data.size() == 0) {
            holder.frameLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.frameLayout.setVisibility(View.VISIBLE);
        }
        String subContent = "";
        ReplyTaskProgressMode progressInfo = data.get(position).getProgressInfo();
        String titleContent = "";
        String rightText = "";
        if (data.get(position).getTaskIconInfo() != null) {
            String resourceThumbUrl = data.get(position).getTaskIconInfo().getResourceThumbUrl();
            // The icon is loaded as a circle with the avatar placeholder, but not for type 3,
            // whose ivGif acts as the signed marker toggled further down.
            if (!TextUtils.isEmpty(resourceThumbUrl) && type != 3) {
                GlideEngine.getInstance().loadCircleImage(resourceThumbUrl, R.mipmap.icon_avatar, holder.ivGif);
            }
        }
        subContent = "单次+" + DataService.getInstance().defaultEmpty(data.get(position).getSinglePoints(), "0") + "积分，";
        if (data.get(position).getTaskInfo() != null) {
            titleContent = DataService.getInstance().defaultEmpty(data.get(position).getTaskInfo().getTaskName(), "null");
        }
        rightText = "可加" + DataService.getInstance().defaultEmpty(data.get(position).getNotAcquiredPoints(), "0") + "积分";
        // Types 1 and 2 hide the action button and append the upper point limit to the subtitle.
        // Type 1 also switches the right text to the points already acquired and colours it red.
        if (type == 1 || type == 2) {
            holder.tvGot.setVisibility(View.GONE);

            if (type == 1) {
                rightText = "加" + DataService.getInstance().defaultEmpty(data.get(position).getAcquiredPoints(), "0") + "积分";
                RichTextView.setTextColor(holder.txAddInfo, R.color.TaskColorRed);
            }
            subContent = subContent + "上限" + DataService.getInstance().defaultEmpty(data.get(position).getUpperPoints(), "0") + "积分";
        } else if (type == 4 || type == 5) {
            //常规任务和永久任务一致
            holder.tvGot.setVisibility(View.VISIBLE);
            // Type 5 hides the right text. When quotaShowFlag is 1, it appends a red done/total
            // counter to the title, where total is done plus remaining, so 2 done and 3 remaining
            // give (2/5). Otherwise the title is only wrapped in a plain font tag.
            if (type == 5) {
                holder.txAddInfo.setVisibility(View.GONE);
                //名称
                if (progressInfo != null) {
                    if (progressInfo.getQuotaShowFlag() == 1) {
                        int hasFinishQuota = progressInfo.getHasFinishQuota();
                        titleContent = titleContent + "&nbsp;&nbsp;<font color=\"#ED1D1C\">(" + hasFinishQuota + "/" + (progressInfo.getStayFinishQuota() + hasFinishQuota) + ")</font>";
                    } else {
                        titleContent = "<font>" + titleContent + "</font>";
                    }
                }
            } else {
                //右侧文案
                holder.txAddInfo.setVisibility(View.VISIBLE);
                // Type 4 puts today's done/total count into the right text, so 2 done and 3
                // remaining read 2/5. That text is shown only when quotaShowFlag is 1.
                if (progressInfo != null) {
                    int hasFinishQuota = progressInfo.getHasFinishQuota();
                    rightText = "&nbsp;&nbsp;今日<font color=\"#ED1D1C\">" + hasFinishQuota + "</font>/" + (progressInfo.getStayFinishQuota() + hasFinishQuota) + "次";
                }
                if (progressInfo != null && progressInfo.getQuotaShowFlag() == 1) {
                    holder.txAddInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.txAddInfo.setVisibility(View.GONE);
                }
            }

            // When the quota flag is set, the subtitle adds the per-action diamonds to the
            // per-action points. When it is not, the subtitle is rebuilt from the task's overall
            // reward points and diamonds.
            if (progressInfo != null) {
                if (progressInfo.getQuotaShowFlag() == 1) {
                    subContent = subContent + "+" + DataService.getInstance().defaultEmpty(data.get(position).getSingleDiamonds(), "0") + "钻石";
                } else if (data.get(position).getTaskInfo() != null) {
                    subContent = "+" + DataService.getInstance().defaultEmpty(data.get(position).getTaskInfo().getRewardPoints(), "0") + "积分，";
                    subContent = subContent + "+" + DataService.getInstance().defaultEmpty(data.get(position).getTaskInfo().getRewardDiamonds(), "0") + "钻石";
                }
            }

            // With no jump-code label, the button is made invisible but keeps its space. A
            // completed task (status 1) shows a disabled button with the completed text. Any other
            // status enables the button and routes taps to startActivityByType.
            if (progressInfo != null) {
                int taskStatus = progressInfo.getTaskStatus();//-1.未开始，2.不可用，0.未完成 1.已完成
                if (TextUtils.isEmpty(data.get(position).getJumpCodeName())) {
                    holder.tvGot.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvGot.setVisibility(View.VISIBLE);
                    holder.tvGot.setText(data.get(position).getJumpCodeName());
                    if (taskStatus == 1) {
                        holder.tvGot.setEnabled(false);
                        holder.tvGot.setText("已完成");
                    } else {
                        holder.tvGot.setEnabled(true);
                        RichTextView.setTextColor(holder.tvGot, R.color.ColorWhite);
                        // The listener reads data.get(position) when tapped rather than when
                        // bound, and it ignores the tap when the item has no jump code.
                        holder.tvGot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(data.get(position).getJumpCode())) {
                                    startActivityByType(data.get(position).getJumpCode());
                                }
                            }
                        });
                    }
                }
            }


        } else if (type == 3) {
            // Type 3 cells put points and diamonds on two lines of the subtitle. Each sign-in item
            // must carry task info, because getTaskInfo is dereferenced here.
            String rewardDiamonds = DataService.getInstance().defaultEmpty(data.get(position).getTaskInfo().getRewardDiamonds(), "0");
            subContent = "积分+" + DataService.getInstance().defaultEmpty(data.get(position).getTaskInfo().getRewardPoints(), "0") + "\n钻石+" + rewardDiamonds;
            // Position 6 gets a title half the screen wide and every other cell gets a quarter, so
            // on a 1080-pixel screen the widths are 540 and 270.
            if (position == 6) {
                holder.tvTitle.setWidth(ScreenUtils.getScreenWidth(mContext) / 2);
            } else {
                holder.tvTitle.setWidth(ScreenUtils.getScreenWidth(mContext) / 4);
            }
            //0未完成 1已完成
            if (progressInfo != null) {
                // A completed cell gets the signed colours, the red background and a visible
                // ivGif, and its title becomes the signed text. Any other state restores the look
                // cached in the holder, because a recycled holder may still carry the signed look.
                // At position 6, the extra right status icon is shown and ivGif returns to its
                // layout visibility.
                if (progressInfo.getTaskStatus() == 1) {
                    RichTextView.setTextColor(holder.tvTitle, R.color.ColorSigned);
                    RichTextView.setTextColor(holder.tvTips, R.color.ColorSignedTips);
                    holder.ivGif.setVisibility(View.VISIBLE);
                    holder.ivRightStatusLast.setVisibility(View.GONE);
                    holder.action1.setBackgroundResource(R.drawable.drawable_sign_red);
                    titleContent = "已签";
                } else {
                    holder.tvTitle.setTextColor(holder.defaultTitleColors);
                    holder.tvTips.setTextColor(holder.defaultTipsColors);
                    holder.action1.setBackground(holder.defaultAction1Background);
                    if (position == 6) {
                        holder.ivRightStatusLast.setVisibility(View.VISIBLE);
                        holder.ivGif.setVisibility(holder.defaultIvGifVisibility);
                    } else {
                        holder.ivRightStatusLast.setVisibility(View.GONE);
                        holder.ivGif.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        holder.tvTips.setText(subContent);

        // Title and right text are passed to setRichText because they may hold the font markup
        // built above, while the subtitle is set as plain text.
        RichTextView.setRichText(holder.tvTitle, titleContent);
        RichTextView.setRichText(holder.txAddInfo, rightText);


        holder.frameLayout.setOnClickListener(view -> LaLog.d("hhhhhhhhhhhhhhhhhhhh"));
        // Type 6 runs last, so it overrides what was just written. The title becomes the bold
        // jump-code label, and the subtitle is rebuilt with red point and limit values. These two
        // values are concatenated directly, without the "0" fallback used above.
        if (type == 6) {
            holder.ivRightStatusLast.setVisibility(View.GONE);
            holder.tvTitle.setText(data.get(position).getJumpCodeName());
            RichTextView.setTextBold(holder.tvTitle);
            subContent = "积分<font color=\"#ED1D1C\">" + data.get(position).getSinglePoints() + "</font>，每日上线<font color=\"#ED1D1C\">" + data.get(position).getUpperPoints() + "次</font>";
            RichTextView.setRichText(holder.tvTips, subContent);
        }
    }

    /**
     * Replaces the backing list through setData, then redraws every row with the no-argument
     * notifyDataSetChanged.
     */
    @Override
    public void notifyDataSetChanged(List<ReplyTaskListMode> data) {
        setData(data);
        notifyDataSetChanged();
    }


    public void setOnSmartClickListener(OnSmartClickListener<Integer> onSmartClickListener) {
        this.onItemSmartClickListener = onSmartClickListener;
    }

    /**
     * The view fields are filled by the generated injector through ButterKnife.inject. They are
     * package-private so that injector can assign them.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout frameLayout;
        RelativeLayout action1;
        ImageView ivGif;
        TextView tvTitle;
        TextView tvTips;
        TextView tvGot;
        TextView txAddInfo;
        ImageView ivRightStatusLast;
        /**
         * These hold snapshots of the row's original look, taken right after injection. The
         * pending branch for type 3 restores them when a row is bound again.
         */
        ColorStateList defaultTitleColors;
        ColorStateList defaultTipsColors;
        Drawable defaultAction1Background;
        int defaultIvGifVisibility;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            defaultTitleColors = tvTitle.getTextColors();
            defaultTipsColors = tvTips.getTextColors();
            defaultAction1Background = action1.getBackground();
            defaultIvGifVisibility = ivGif.getVisibility();
        }
    }


    /**
     * Opens the screen that matches a task's jump code. Several codes, such as first_push_plan and
     * push_plan, lead to the same screen, and an unknown code is only logged. mContext must be a
     * TaskActivity, because the cast runs before the null check and fails for any other context.
     */
    private void startActivityByType(String jumpCode) {
        TaskActivity taskActivity = (TaskActivity) mContext;
        if (taskActivity == null) {
            return;
        }
        if (jumpCode.equals("subscribe_anchor")) {
            IntentStart.jumpDuanShiping(taskActivity);
        } else if (jumpCode.equals("bind_wechat") || jumpCode.equals("bind_email") || jumpCode.equals("set_avatar")) {
            IntentStart.startAccountSettingActivity(taskActivity);
        } else if (jumpCode.equals("first_push_plan") || jumpCode.equals("push_plan")) {
            IntentStart.startProjectActivity(taskActivity);
        } else if (jumpCode.equals("first_push_circle") || jumpCode.equals("push_circle_post")) {
            IntentStart.startPublicCircle(taskActivity);
        } else if (jumpCode.equals("first_comment_video") || jumpCode.equals("comment_video")) {
            IntentStart.startVideoListActivity(taskActivity);
        } else if (jumpCode.equals("first_comment_article") || jumpCode.equals("comment_article")) {
            IntentStart.jumpMainZiXun(taskActivity);
        } else if (jumpCode.equals("first_comment_circle") || jumpCode.equals("comment_circle")) {
            IntentStart.jumpMainSequence(taskActivity);
        } else if (jumpCode.equals("first_exchange_diamond")) {
            IntentStart.startExchangeCenterActivity(taskActivity);
        } else if (jumpCode.equals("first_quiz")) {
            IntentStart.startGuessingHallActivity(taskActivity);
        } else {
            LaLog.d("无对应该类型的跳转-请检查");
        }
    }
}
