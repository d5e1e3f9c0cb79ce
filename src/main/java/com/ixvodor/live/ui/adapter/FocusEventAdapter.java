/*
 * Binds a list of reserved sports events, each row showing both teams with logos, event name,
 * start time, a sport icon picked from the event type, a reservation state and a nested chip list
 * of anchors. The reserve button and the watch area both pass the row position to the listener set
 * through setOnItemClickListener, and that listener decides what to do. The plan-count button
 * opens PushOrderListActivity for the event. Tapping an anchor chip opens a URL in a viewer, a web
 * page or a live room, or shows a toast, depending on the anchor's fields.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.AnchorReserveList;
import com.ixvodor.live.modle.response.EventList;
import com.ixvodor.live.modle.response.ReserveEventInfo;
import com.ixvodor.live.ui.pushorder.PushOrderListActivity;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;

/**
 * 预约赛事适配器
 */
public class FocusEventAdapter extends BaseRcvAdapter {
    /**
     * Used for inflation, drawables and starting activities; starting activities needs it to be an
     * Activity, because starting one from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
     * fails.
     */
    private Context context;
    /**
     * Held directly, so changes the caller makes appear on the next bind.
     */
    private List<EventList> eventList;
    /**
     * While false, the tag's visibility is never touched and stays as the layout or an earlier
     * bind left it.
     */
    private boolean showTag;
    /**
     * Set to the holder most recently created, and returned by getItemViewHolder whatever position
     * is asked for.
     */
    private ItemViewHolder itemViewHolder;

    public FocusEventAdapter(Context context, List<EventList> eventList) {
        this.context = context;
        this.eventList = eventList;
    }

    /**
     * Hands the base adapter the context given to the constructor.
     */
    @Override
    protected Context getContext() {
        return context;
    }

    /**
     * Hands the base adapter the same list this class binds from.
     */
    @Override
    protected List getObjectList() {
        return eventList;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify, so rows already on screen change only when they are next rebound.
     */
    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout params come from the parent
        // while RecyclerView adds the view itself.
        itemViewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event, parent, false));
        return itemViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int position) {
        return itemViewHolder;
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        // Skips binding for other holder types and for an empty list; getEventInfo() must not be
        // null, as it is used without a check.
        if (holder instanceof ItemViewHolder && !eventList.isEmpty()) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final EventList event = eventList.get(position);
            final ReserveEventInfo eventInfo = event.getEventInfo();
            // Only event level 1 shows the tag.
            if (showTag) {
                if (eventInfo.getEventLevel() == 1) {
                    itemHolder.iv_tag.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.iv_tag.setVisibility(View.GONE);
                }
            }

            int planCount = eventInfo.getPlanCount();
            // A count of 3 shows the button with the text "3个推单"; zero or less hides it.
            if (planCount > 0) {
                itemHolder.btn_plan_count.setVisibility(View.VISIBLE);
                itemHolder.btn_plan_count.setText(planCount + "个推单");
            } else {
                itemHolder.btn_plan_count.setVisibility(View.GONE);
            }

            itemHolder.ll_event.setVisibility(View.VISIBLE);
            itemHolder.tv_anchor.setText("主播:");

            itemHolder.tv_team_left.setText(eventInfo.getHomeTeam());
            GlideUtil.showNetCircleImg(getContext(), eventInfo.getHomeTeamLogoUrl(), itemHolder.iv_team_icon_left);

            itemHolder.tv_name.setText(eventInfo.getEventName());
            // The start time is formatted with the pattern HH:mm, so only hour and minute are
            // shown.
            itemHolder.tv_time.setText(TimeUtil.getTime(eventInfo.getStartTime(), "HH:mm"));
            itemHolder.tv_team_right.setText(eventInfo.getAwayTeam());

            GlideUtil.showNetCircleImg(getContext(), eventInfo.getAwayTeamLogoUrl(), itemHolder.iv_team_icon_right);
            // Types 1 to 12 map to ball_1 to ball_12 in order; any other value leaves the icon as
            // the layout or an earlier bind set it.
            switch (eventInfo.getEventType()) {
                case 1:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_1));
                    break;
                case 2:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_2));
                    break;
                case 3:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_3));
                    break;
                case 4:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_4));
                    break;
                case 5:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_5));
                    break;
                case 6:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_6));
                    break;
                case 7:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_7));
                    break;
                case 8:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_8));
                    break;
                case 9:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_9));
                    break;
                case 10:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_10));
                    break;
                case 11:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_11));
                    break;
                case 12:
                    itemHolder.iv_type.setBackground(context.getDrawable(R.mipmap.ball_12));
                    break;
                default:
                    break;
            }

            final List<AnchorReserveList> anchorReserveList = event.getAnchorReserveList();
            // A new layout manager and a new adapter are attached to the inner list on every bind.
            initRecyclerView(itemHolder.rv_anchor, anchorReserveList);

            // Mark 0 shows the reserve button in style 1 and mark 1 the reserved text in style 2,
            // both on a white background. Mark 2 hides the button and shows the live background,
            // the animated icon and the watch area. Any other mark leaves these views unchanged.
            int reserveMark = eventInfo.getReserveMark();
            if (reserveMark == 0) {
                itemHolder.ll_watch_game.setVisibility(View.GONE);
                itemHolder.btn_subscribe_game.setVisibility(View.VISIBLE);
                itemHolder.ll_event.setBackgroundResource(R.drawable.white_bg_btn);

                itemHolder.btn_subscribe_game.setText("预约");
                itemHolder.btn_subscribe_game.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);

            } else if (reserveMark == 1) {
                itemHolder.ll_watch_game.setVisibility(View.GONE);
                itemHolder.btn_subscribe_game.setVisibility(View.VISIBLE);
                itemHolder.ll_event.setBackgroundResource(R.drawable.white_bg_btn);

                itemHolder.btn_subscribe_game.setText("已预约");
                itemHolder.btn_subscribe_game.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);

            } else if (reserveMark == 2) {

                itemHolder.ll_event.setBackgroundResource(R.mipmap.event_item_bg);
                GlideUtil.setImg(getContext(), R.drawable.live_anin, itemHolder.iv_isLive, -1);
                itemHolder.ll_watch_game.setVisibility(View.VISIBLE);
                itemHolder.btn_subscribe_game.setVisibility(View.GONE);
            }

            // Both click targets report the same bind-time position, so the listener has to use
            // the current mark to tell reserve from watch.
            itemHolder.btn_subscribe_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });

            itemHolder.ll_watch_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
            // Passes the event id and plan title to the push-order list screen.
            itemHolder.btn_plan_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击进入推单列表
                    PushOrderListActivity.start(getContext(), eventInfo.getEventId(),eventInfo.getPlanTitle());
                }
            });

        }
    }

    /**
     * Anchors wrap in horizontal rows, each chip centred in its row, with the last row laid out
     * too.
     */
    private void initRecyclerView(RecyclerView rv_anchor, final List<AnchorReserveList> anchorReserveList) {
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();
        rv_anchor.setLayoutManager(chipsLayoutManager);

        AnchorFlowAdapter anchorFlowAdapter = new AnchorFlowAdapter(getContext(), anchorReserveList);
        rv_anchor.setAdapter(anchorFlowAdapter);

        // A non-empty fictitiousUrl always wins and is opened with ACTION_VIEW whatever the other
        // flags are. Otherwise internetFlag 0 means a live room if isLive is not 0 and a toast if
        // it is 0, while internetFlag 1 opens the web page path. Any other flag does nothing.
        anchorFlowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                AnchorReserveList anchorReserve = anchorReserveList.get(position);
                int isLive = anchorReserve.getIsLive();//0未开播 1开播
                int internetFlag = anchorReserve.getInternetFlag();
                String fictitiousUrl = anchorReserve.getFictitiousUrl();
                if (TextUtils.isEmpty(fictitiousUrl)) {
                    if (internetFlag == 0) {
                        if (isLive == 0) {
                            Toast.makeText(getContext(), "主播暂未开播", Toast.LENGTH_SHORT).show();
                        } else {
                            // Passes the input type, the constant 1, the title, the pull address,
                            // the uid as a string and the avatar.
                            IntentStart.jumpLiveRoom(getContext(), anchorReserve.getLiveInputType(), 1, anchorReserve.getTitle(),
                                    anchorReserve.getPullm3u8(), String.valueOf(anchorReserve.getUid()), anchorReserve.getAvatar());
                        }
                    } else if (internetFlag == 1) {
                        Intent intent = new Intent();
                        // The page path is parsed as-is into the intent data.
                        intent.setData(Uri.parse(anchorReserve.getWebPagePath()));//Url 就是你要打开的网址
                        intent.setAction(Intent.ACTION_VIEW);
                        context.startActivity(intent); //启动浏览器
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(fictitiousUrl));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Looks the row's views up once per inflated layout so each bind reuses them.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private Button iv_tag;
        private TextView tv_team_left;
        private ImageView iv_team_icon_left;
        private TextView tv_name;
        private TextView tv_time;
        private ImageView iv_team_icon_right;
        private TextView tv_team_right;
        private ImageView iv_type;
        private RecyclerView rv_anchor;
        private Button btn_subscribe_game;
        private LinearLayout ll_event;
        private LinearLayout ll_watch_game;
        private TextView tv_anchor;
        private ImageView iv_isLive;
        private Button btn_plan_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            tv_team_left = itemView.findViewById(R.id.tv_team_left);
            iv_team_icon_left = itemView.findViewById(R.id.iv_team_icon_left);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_team_icon_right = itemView.findViewById(R.id.iv_team_icon_right);
            tv_team_right = itemView.findViewById(R.id.tv_team_right);
            iv_type = itemView.findViewById(R.id.iv_type);
            rv_anchor = itemView.findViewById(R.id.rv_anchor);
            btn_subscribe_game = itemView.findViewById(R.id.btn_subscribe_game);
            ll_event = itemView.findViewById(R.id.ll_event);
            ll_watch_game = itemView.findViewById(R.id.ll_watch_game);
            tv_anchor = itemView.findViewById(R.id.tv_anchor);
            iv_isLive = itemView.findViewById(R.id.iv_isLive);
            btn_plan_count = itemView.findViewById(R.id.btn_plan_count);
        }
    }

}
