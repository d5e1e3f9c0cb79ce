/*
 * A live-match panel that shows a header (league, status, time, both teams with logos, score), a
 * horizontal channel list and an optional anchor list, and keeps them current by polling.
 * setEventInfo draws the given event and calls run, which schedules query_event_info_detail five
 * seconds later. Every reply, success or failure, calls run again, so the panel refreshes every
 * five seconds until it is detached. The refresh button spins its icon and queries at once. Taps
 * on channels and anchors go to a QingLiuViewClickListener, and playPosition tracks which channel
 * is highlighted. Queries read eventInfo, type and queryDate, so setEventInfo must come before the
 * first refresh.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.EventInfoDetail;
import com.ixvodor.live.modle.EventInfoDetailsBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QingLiuView extends RelativeLayout implements LifecycleObserver {

    @InjectView(R.id.channelRv)
    RecyclerView channelRv;
    @InjectView(R.id.refreshBtn)
    LinearLayout refreshBtn;
    @InjectView(R.id.refreshImage)
    ImageView refreshImage;
    @InjectView(R.id.leagueMatchName)
    TextView leagueMatchName;
    @InjectView(R.id.speedText)
    TextView speedText;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.teamLogo)
    ImageView teamLogo;
    @InjectView(R.id.teamName)
    TextView teamName;
    @InjectView(R.id.score)
    TextView score;
    @InjectView(R.id.teamLogo2)
    ImageView teamLogo2;
    @InjectView(R.id.teamName2)
    TextView teamName2;
    @InjectView(R.id.anchorLayout)
    LinearLayout anchorLayout;
    @InjectView(R.id.anchorRv)
    RecyclerView anchorRv;

    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Both adapters hold itemChannelList and itemList themselves; showData clears and refills
     * those same lists, so the list fields must not be reassigned.
     */
    private BaseQuickAdapter channelAdapter;
    private List<EventInfoDetailsBean.ChannelInfoBean> itemChannelList = new ArrayList<>();
    private BaseQuickAdapter anchorAdapter;
    private List<EventInfoDetailsBean.AnchorListBean> itemList = new ArrayList<>();

    private String type;
    private String queryDate;
    /**
     * Holds the latest request's handler so that onDetachedFromWindow can dispose it.
     */
    private OnSuccess eventInfoOnSuccess;
    /**
     * The index of the highlighted channel; convert compares it with each holder's adapter
     * position.
     */
    private int playPosition;
    private EventInfoDetailsBean eventInfo;

    private QingLiuViewClickListener mListener;

    public QingLiuView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public QingLiuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public QingLiuView setType(String type) {
        this.type = type;
        return this;
    }

    public QingLiuView setQueryDate(String queryDate) {
        this.queryDate = queryDate;
        return this;
    }

    public QingLiuView setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public QingLiuView setEventInfo(EventInfoDetailsBean bean) {
        this.eventInfo = bean;
        showData();
        // run removes any pending poll before posting, so calling setEventInfo again does not
        // start a second loop.
        run();
        return this;
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_qing_liu, this);
        // Fields are bound right after inflation because the adapter setup and click listener
        // below use them.
        ButterKnife.inject(this);

        initChannelAdapter();
        initAnchorAdapter();
        refreshBtn.setOnClickListener(v -> {
            // Turns the icon one full turn about its own center over 1000 ms; the query starts at
            // the same time, without waiting for the animation.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1 * 1000);
            refreshImage.startAnimation(rotateAnimation);
            // A manual refresh leaves the pending poll in place; its reply calls run, which moves
            // the next poll to five seconds later.
            query_event_info_detail();
        });
    }

    private void initChannelAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        channelRv.setLayoutManager(linearLayoutManager);
        channelAdapter = new BaseQuickAdapter<EventInfoDetailsBean.ChannelInfoBean, BaseViewHolder>(R.layout.item_channel_live, itemChannelList) {
            @Override
            protected void convert(BaseViewHolder helper, EventInfoDetailsBean.ChannelInfoBean item) {
                // Channels whose status is false are drawn disabled. Enabled ones are marked
                // selected when their position equals playPosition; for example, playPosition 2
                // highlights the third item.
                if (item.isStatus()) {
                    helper.getView(R.id.channelIName).setEnabled(true);
                    helper.getView(R.id.channelIName).setSelected(helper.getAdapterPosition() == playPosition);
                } else {
                    helper.getView(R.id.channelIName).setEnabled(false);
                }
                helper.setText(R.id.channelIName, item.getChannelIName());
            }
        };
        channelRv.setAdapter(channelAdapter);

        channelAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (mListener != null) {
                // Taps on disabled channels do nothing, and without a listener the selection does
                // not move either.
                if (itemChannelList.get(position).isStatus()) {
                    mListener.onChannelClick(itemChannelList.get(position));
                    playPosition = position;
                    // A full refresh redraws both the old and the new selected item.
                    channelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAnchorAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        anchorRv.setLayoutManager(linearLayoutManager);
        anchorAdapter = new BaseQuickAdapter<EventInfoDetailsBean.AnchorListBean, BaseViewHolder>(R.layout.item_ql_anchor, itemList) {
            @Override
            protected void convert(BaseViewHolder helper, EventInfoDetailsBean.AnchorListBean item) {
                helper.setText(R.id.anchorName, item.getName());
            }
        };
        anchorRv.setAdapter(anchorAdapter);

        anchorAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (mListener != null) {
                mListener.onAnchorClick(itemList.get(position));
            }
        });
    }

    public void query_event_info_detail() {
        Map<String, Object> params = new HashMap<>();
        params.put("sportId", type);
        params.put("matchId", eventInfo.getLeisuId());
        params.put("queryDate", queryDate);
        // Always asks for page 1 with 20 entries; eventInfo must already be set because it is read
        // here.
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        params.put("sportName", eventInfo.getType());
        eventInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<EventInfoDetail> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<EventInfoDetail>>() {
                }.getType());
                // Rescheduling comes before any parsing, so the poll goes on whatever the reply
                // holds.
                run();
                if (netJsonBean.isSuccess()) {
                    // Only the first entry of the returned list is used. An empty list keeps the
                    // current eventInfo.
                    if (!netJsonBean.getData().getEventInfos().getEventInfoDetails().isEmpty()) {
                        eventInfo = netJsonBean.getData().getEventInfos().getEventInfoDetails().get(0);
                        showData();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Failed requests also reschedule, so a network error does not stop the polling.
                run();
            }
        });
        mAnchorImpl.query_event_info_detail(params, eventInfoOnSuccess);
    }

    // Schedules the next refresh; a pending one is dropped so only one polling loop runs
    private void run() {
        removeCallbacks(runnable);
        // 5 * 1000 = 5000 ms between a reply and the next query.
        postDelayed(runnable, 5 * 1000);
    }

    /**
     * removeCallbacks matches by instance, so the same Runnable must be both posted and removed.
     */
    Runnable runnable = () -> query_event_info_detail();

    private void showData() {
        // If a nested getter returns null, the exception is caught here: views set before that
        // point keep their new text, and the rest, including the lists, keep their old content.
        try {
            leagueMatchName.setText(eventInfo.getEventDetail().getEventName());
            speedText.setText(eventInfo.getEventDetail().getEventStatus());
            time.setText(eventInfo.getEventDetail().getEventTime());
            GlideUtil.showNetCircleImg(mContext, eventInfo.getHomeTeamAvatar(), teamLogo);
            teamName.setText(eventInfo.getEventDetail().getHomeTeam());
            GlideUtil.showNetCircleImg(mContext, eventInfo.getVisitingTeamAvatar(), teamLogo2);
            teamName2.setText(eventInfo.getEventDetail().getVisitingTeam());
            score.setText(eventInfo.getEventDetail().getScore());

            itemChannelList.clear();
            itemChannelList.addAll(eventInfo.getChannelInfo());
            channelAdapter.notifyDataSetChanged();

            itemList.clear();
            itemList.addAll(eventInfo.getAnchorList());
            // The anchor section is shown only when the event has at least one anchor, and hidden
            // otherwise.
            if (itemList.size() > 0) {
                anchorLayout.setVisibility(VISIBLE);
                anchorAdapter.notifyDataSetChanged();
            } else {
                anchorLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.reset(this);
        // Removing the pending Runnable ends the polling loop when the view leaves the window.
        removeCallbacks(runnable);
        if (eventInfoOnSuccess != null) {
            eventInfoOnSuccess.dispose();
        }
    }

    public void setQingLiuViewClickListener(QingLiuViewClickListener listener) {
        mListener = listener;
    }


    /**
     * Receives channel taps (only for enabled channels) and anchor taps, each with the tapped
     * item.
     */
    public interface QingLiuViewClickListener {
        void onChannelClick(EventInfoDetailsBean.ChannelInfoBean item);

        void onAnchorClick(EventInfoDetailsBean.AnchorListBean anchorListBean);
    }

    /**
     * These lifecycle callbacks have empty bodies, so registering the view as an observer has no
     * effect.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

    }

}
