/*
 * Renders each fans-club task row: the reward line, a title with a red bracketed prefix, the
 * done/quota count, an icon, and an action button whose label depends on the numeric task flag.
 * Once the user has finished the task at least once, the button is hidden and the awarded value is
 * shown. The count turns grey when the daily quota is reached, and button taps are reported as
 * child clicks.
 */
package com.ixvodor.live.ui.fansclub.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.FansClubTaskInfo;
import com.ixvodor.live.utils.GlideUtil;

import java.util.List;

public class FansTaskAdapter extends BaseQuickAdapter<FansClubTaskInfo.TaskInfo, BaseViewHolder> {
    public FansTaskAdapter(List<FansClubTaskInfo.TaskInfo> datas) {
        super(R.layout.item_fans_task, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansClubTaskInfo.TaskInfo item) {
        // Flags 999 and 888 show the special reward text as given. Every other flag shows the
        // per-completion reward, so a reward of 5 shows "单次+5陪伴值".
        switch (item.getTaskFlag()) {
            case 999:
            case 888:
                helper.setText(R.id.ift_tv_task_value, item.getSpecialReward());
                break;
            default:
                helper.setText(R.id.ift_tv_task_value, String.format("单次+%s陪伴值", item.getTaskSumReward()));
                break;
        }
        helper.setText(R.id.ift_tv_award_value, String.format("已奖励\n陪伴值%s", item.getUserReward()));
        final TextView taskButton = helper.getView(R.id.ift_bt_task);
        // Shows done over the daily quota, so 1 of 3 shows "1/3次".
        helper.setText(R.id.ift_tv_task_count, String.format("%s/%s次", item.getUserFinishQuota(), item.getTaskDayQuota()));
        final TextView taskName = helper.getView(R.id.ift_tv_task_name);
        taskName.setText(Html.fromHtml(String.format("<font color='#FF3434'>【%s】</font>%s", item.getTaskTitle(), item.getTaskName())));
        // Flags not listed, such as 3, fall back to the same label as 1, 2, 6, 7, 8 and 15.
        switch (item.getTaskFlag()) {
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 15:
                taskButton.setText("去观看");
                break;
            case 9:
                taskButton.setText("去参与");
                break;
            case 10:
                taskButton.setText("去分享");
                break;
            case 999:
                taskButton.setText("去发送");
                break;
            case 11:
                taskButton.setText("去完成");
                break;
            case 16:
            case 17:
            case 888:
                taskButton.setText("去打卡");
                break;
            case 18:
                taskButton.setText("去预约");
                break;
            default:
                taskButton.setText("去观看");
                break;
        }
        GlideUtil.setImg(mContext, item.getResourceUrl(), (ImageView) helper.getView(R.id.ift_iv_icon), R.mipmap.icon_avatar);
        // 已完成过的任务隐藏按钮，并设置完成任务次数颜色
        taskButton.setVisibility(item.getUserFinishQuota() <= 0 ? View.VISIBLE : View.GONE);
        // The button and the award text switch on the same count: 0 finished shows the button and
        // hides the award, while 1 or more hides the button and shows the award. The count is grey
        // only at or above the quota, so 2/3 stays red.
        helper.setGone(R.id.ift_tv_award_value, item.getUserFinishQuota() > 0);
        helper.setTextColor(R.id.ift_tv_task_count,
                Color.parseColor(item.getUserFinishQuota() >= item.getTaskDayQuota() ? "#6E6E6E" : "#FF3434"));
        helper.addOnClickListener(R.id.ift_bt_task);

    }
}
