/*
 * Lists scheduled matches that can be reserved, and ties each row's button to a device calendar
 * reminder. bindViewData sets the reserve button's label, colours and visibility from
 * showSubscribeButton, getShowMark and getReserveMark. It also alternates row backgrounds, picks a
 * sport icon from getEventType, and fills in the teams, logos, event name and start time. Tapping
 * the button adds or deletes a calendar event, but only when calendar permission is held and the
 * key_game preference is on. The tap then always reports the position to itemClickListener, so the
 * caller handles the reservation itself.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.faster.EasyPermission;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.NoticalenManger;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.ReserveEventInfo;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName LiveSubscribeGameAdapter
 * @Description 直播预约赛程
 */
public class LiveSubscribeGameAdapter extends BaseRcvAdapter {

    /**
     * Held by reference. Rows read it by position, so edits need a refresh to show.
     */
    private ArrayList<ReserveEventInfo> reserveEventList;
    private Context context;
    /**
     * False by default. When true, binding hides the whole ll_subscribe_btn container instead of
     * styling the button.
     */
    private boolean showSubscribeButton;

    public LiveSubscribeGameAdapter(Context context, ArrayList<ReserveEventInfo> reserveEventList) {
        showSubscribeButton = false;
        this.context = context;
        this.reserveEventList = reserveEventList;
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void subscribeButtonVisibility(boolean show) {
        showSubscribeButton = show;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return reserveEventList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so that the row keeps its match_parent width and margins.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe_game, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        // Inflates the same layout without a parent, so layout parameters on the XML root are not
        // applied to this view.
        return new ItemViewHolder(View.inflate(context, R.layout.item_subscribe_game, null));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            if (!reserveEventList.isEmpty()) {
                final ReserveEventInfo info = reserveEventList.get(position);
                // Case trace with the flag false. showMark 1 with reserveMark 0 gives "预约" in
                // c_FDFDFD on background 1. showMark 1 with any other reserveMark gives "取消预约" in
                // c_727272 on background 2. Any showMark other than 1 hides the button.
                if (!showSubscribeButton) {
                    //0-未预约，1-已预约
                    int reserveMark = info.getReserveMark();
                    if (info.getShowMark() == 1) {
                        //0-未展示，1-展示
                        if (reserveMark == 0) {
                            viewHolder.btn_subscribe_game.setText("预约");
                            viewHolder.btn_subscribe_game.setTextColor(context.getResources().getColor(R.color.c_FDFDFD));
                            viewHolder.btn_subscribe_game.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
                        } else {
                            viewHolder.btn_subscribe_game.setText("取消预约");
                            viewHolder.btn_subscribe_game.setTextColor(context.getResources().getColor(R.color.c_727272));
                            viewHolder.btn_subscribe_game.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
                        }
                        viewHolder.btn_subscribe_game.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_subscribe_game.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.ll_subscribe_btn.setVisibility(View.GONE);
                }
                // Stripes rows by parity: positions 0 and 2 get bg_subscribe_item_1, and positions
                // 1 and 3 get bg_subscribe_item_2.
                if (position % 2 == 0) {
                    viewHolder.ll_subscribe_game.setBackgroundResource(R.drawable.bg_subscribe_item_1);
                } else {
                    viewHolder.ll_subscribe_game.setBackgroundResource(R.drawable.bg_subscribe_item_2);
                }
                // Types 1 to 10 map to ball_1 to ball_10. Any other value leaves iv_type's
                // background as it was on the previous binding.
                switch (info.getEventType()) {
                    case 1:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_1));
                        break;
                    case 2:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_2));
                        break;
                    case 3:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_3));
                        break;
                    case 4:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_4));
                        break;
                    case 5:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_5));
                        break;
                    case 6:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_6));
                        break;
                    case 7:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_7));
                        break;
                    case 8:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_8));
                        break;
                    case 9:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_9));
                        break;
                    case 10:
                        viewHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_10));
                        break;
                }

                viewHolder.tv_team_left.setText(info.getHomeTeam());
                GlideUtil.showNetCircleImg(getContext(), info.getHomeTeamLogoUrl(), viewHolder.iv_team_icon_left);
                viewHolder.tv_name.setText(info.getEventName());
                // The same getStartTime value also feeds the calendar reminder below.
                viewHolder.tv_time.setText(TimeUtil.getTime(info.getStartTime(), "MM月dd日 HH:mm"));
                viewHolder.tv_team_right.setText(info.getAwayTeam());
                GlideUtil.showNetCircleImg(getContext(), info.getAwayTeamLogoUrl(), viewHolder.iv_team_icon_right);

                // The listener captures info, and reserveMark is read when the button is tapped.
                // Changes made to that same object are therefore seen without a rebind.
                viewHolder.btn_subscribe_game.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticalenManger manger = new NoticalenManger(getContext());
                        // This title is the only key used for deletion. deleteCalendarEvent
                        // receives the same concatenation, so the event name, both teams and the
                        // "VS" joiner must build the same string as when the event was added.
                        String calendarTitle = info.getEventName() + info.getHomeTeam() + "VS" + info.getAwayTeam() +"即将开始直播";
                        long startTime = info.getStartTime();
                        int reserveMark = info.getReserveMark();
                        // Without calendar permission nothing is written and only a log line is
                        // emitted. The click is still forwarded below.
                        if (!EasyPermission.hasPermissions(getContext(), EasyPermission.GROUP_PERMISSONS_CALENDAR)) {
                            LaLog.e("hong---", "没有权限");
                        }else {
                            // key_game defaults to true, so calendar sync runs unless that
                            // preference was stored as false.
                            if (SPUtils.getInstance().getBoolean("key_game", true)) {
                                if (reserveMark == 0) {
                                    // 30 * 60 * 1000 is 1,800,000. With a start time in
                                    // milliseconds, the reminder is thirty minutes early: a start
                                    // of 3,600,000 gives 1,800,000.
                                    manger.addCalendarEvent(calendarTitle, "", startTime - 30 * 60 * 1000, 0);
                                } else {
                                    manger.deleteCalendarEvent(calendarTitle);
                                }
                            }
                        }
                        // Reached on every tap, after any calendar change.
                        if (itemClickListener != null) itemClickListener.itemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Holds the ten views of item_subscribe_game, including the two LinearLayouts used for
     * striping and for hiding the button container.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_team_left;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_team_right;
        private ImageView iv_team_icon_left;
        private ImageView iv_team_icon_right;
        private Button btn_subscribe_game;
        private LinearLayout ll_subscribe_game;
        private ImageView iv_type;
        private LinearLayout ll_subscribe_btn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_team_left = itemView.findViewById(R.id.tv_team_left);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_team_right = itemView.findViewById(R.id.tv_team_right);
            iv_team_icon_left = itemView.findViewById(R.id.iv_team_icon_left);
            iv_team_icon_right = itemView.findViewById(R.id.iv_team_icon_right);
            btn_subscribe_game = itemView.findViewById(R.id.btn_subscribe_game);
            ll_subscribe_game = itemView.findViewById(R.id.ll_subscribe_game);
            iv_type = itemView.findViewById(R.id.iv_type);
            ll_subscribe_btn = itemView.findViewById(R.id.ll_subscribe_btn);
        }
    }
}
