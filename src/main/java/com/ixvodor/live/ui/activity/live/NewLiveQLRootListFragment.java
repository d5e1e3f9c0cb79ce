/*
 * Shows one sport's events for one of three days: today, tomorrow and the day after. The list is
 * paged from a network query and has day tabs, pull-to-refresh and load-more. Tab taps, refresh,
 * load-more and the first load all go through getQLListDetailInfo. That method clears or keeps
 * qllist, sends the query for the current page, and on success appends the rows, advances pageNo
 * and stores the server's hasNextMark. markTop holds the chosen day and picks the query date that
 * refresh, load-more and channel taps use. Each row shows the event, rebuilds its statistics rows,
 * offers up to four channel buttons that open the player, and toggles its statistics panel when
 * tapped.
 */
package com.ixvodor.live.ui.activity.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.EventInfoDetail;
import com.ixvodor.live.modle.EventInfoDetailsBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewLiveQLRootListFragment extends Fragment {

    private View view;
    public RecyclerView rcv_ql_container;
    public SmartRefreshLayout mRefreshLayout;
    private Context mContext;
    /**
     * Built over qllist in initRecyclerView. The code only clears and appends to that same list
     * object and then notifies this adapter, so qllist must keep pointing at the list the adapter
     * was given.
     */
    private BaseQuickAdapter qllistAdapter;
    private List<EventInfoDetailsBean> qllist=new ArrayList<>();
    /**
     * Next page to request, starting at 1. A refresh or a tab change resets it to 1, and each
     * successful response that carries an event list adds one. For example, the first load asks
     * for page 1 and moves this to 2, so the next load-more asks for page 2.
     */
    private int pageNo = 1;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Callback for the most recent list request. An earlier one is disposed and dropped before
     * each new request is built.
     */
    private OnSuccess eventInfoOnSuccess;
    /**
     * Selected day tab, default 0. Only the tab listeners set it, to 0, 1 or 2. Refresh and
     * load-more treat any other value as day one, and a channel tap with any other value opens
     * nothing.
     */
    private int markTop = 0;
    private TextView tv_date_1,tv_date_2,tv_date_3;
    /**
     * date1 to date3 are the tab labels and ydate1 to ydate3 are the queryDate values sent to the
     * server. Both sets are formatted from the same three instants in setDATA.
     */
    private String date1,date2,date3,ydate1,ydate2,ydate3;
    private int sportId;
    /**
     * 1 means more pages may be fetched. The server's value is stored after each successful
     * response, and any value other than 1 makes getQLListDetailInfo stop before sending a
     * request. Refresh and tab taps put it back to 1.
     */
    private int hasNextMark=1;
    /**
     * sportId is sent with every list request and passed to the player on channel taps. It is kept
     * in the arguments, so a page recreated by the system has it too.
     */
    NewLiveQLRootListFragment(int sportId) {
        this.sportId = sportId;
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        setArguments(args);
    }

    /**
     * Needed so the framework can re-create the fragment. In that case sportId is read back from
     * the arguments in onCreate.
     */
    public NewLiveQLRootListFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field with the value kept in the arguments, so a re-created instance gets
        // the same sport. The fragment must be given arguments: getArguments() returns null for an
        // instance made with the no-arg constructor and no setArguments call. If the key is
        // absent, getInt yields 0.
        sportId = getArguments().getInt("sportId");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // The views are kept in fields because setDATA, the refresh setup and the tab listeners
        // use them later. This runs before onActivityCreated, so they are set by the time those
        // methods run.
        View view = inflater.inflate(R.layout.fragment_live_ql_root_list, container, false);
        rcv_ql_container = view.findViewById(R.id.rcv_ql_container);
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        tv_date_1  = view.findViewById(R.id.tv_date_1);
        tv_date_2  = view.findViewById(R.id.tv_date_2);
        tv_date_3  = view.findViewById(R.id.tv_date_3);
        return  view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. setDATA fills ydate1, which the first query sends. initRecyclerView
        // creates qllistAdapter, which getQLListDetailInfo reads (header count, notify) before it
        // sends anything.
        setDATA();
        initRecyclerView();
        // First load: day one, page 1, in refresh mode, so the list is cleared and the empty
        // header is shown until data arrives.
        getQLListDetailInfo(true,sportId,ydate1,pageNo);
        iniRefresh();
        viewClickListener();
    }

    private void setDATA(){
        // Three instants exactly 24 hours apart: now, now plus 86,400,000 ms and now plus
        // 172,800,000 ms. The product 2*24*60*60*1000 is computed in int and still fits below
        // Integer.MAX_VALUE before it is added to the long.
        long currentTime=System.currentTimeMillis();
        long tomorrowTime=currentTime+24*60*60*1000;
        long afterTmrTime=currentTime+2*24*60*60*1000;


        // The same instant is formatted two ways. The Str1 form goes on the tabs and the Str2 form
        // is used as the query date.
        date1=TimeUtil.timestampToStr1(currentTime);
        date2=TimeUtil.timestampToStr1(tomorrowTime);
        date3=TimeUtil.timestampToStr1(afterTmrTime);

        ydate1= TimeUtil.timestampToStr2(currentTime);
        ydate2= TimeUtil.timestampToStr2(tomorrowTime);
        ydate3= TimeUtil.timestampToStr2(afterTmrTime);

        // Tab labels are set once, when the fragment's activity is created. They are not refreshed
        // if the page stays open past midnight.
        tv_date_1.setText(date1);
        tv_date_2.setText(date2);
        tv_date_3.setText(date3);
        Log.e("data1data",date1+"&&"+date2+"&&"+date3);
    }


    private void viewClickListener(){

        // Each tab resets paging before loading. hasNextMark must go back to 1 because the
        // previous day may have ended with no more pages, and without the reset
        // getQLListDetailInfo would return before sending the query for the new day.
        tv_date_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markTop=0;
                hasNextMark=1;
                pageNo=1;
                getQLListDetailInfo(true, sportId, ydate1, pageNo);
                // The chosen tab gets the highlight colour and the other two the plain one. Only
                // the taps set colours here, so the starting colours come from the layout.
                tv_date_1.setTextColor(Color.parseColor("#FF3542"));
                tv_date_2.setTextColor(Color.parseColor("#262626"));
                tv_date_3.setTextColor(Color.parseColor("#262626"));
            }
        });
        tv_date_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as the first tab, for tomorrow's query date.
                markTop=1;
                hasNextMark=1;
                pageNo=1;
                getQLListDetailInfo(true, sportId, ydate2, pageNo);
                tv_date_1.setTextColor(Color.parseColor("#262626"));
                tv_date_2.setTextColor(Color.parseColor("#FF3542"));
                tv_date_3.setTextColor(Color.parseColor("#262626"));

            }
        });
        tv_date_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as the first tab, for the day after tomorrow.
                markTop=2;
                hasNextMark=1;
                pageNo=1;
                getQLListDetailInfo(true, sportId, ydate3, pageNo);

                tv_date_1.setTextColor(Color.parseColor("#262626"));
                tv_date_2.setTextColor(Color.parseColor("#262626"));
                tv_date_3.setTextColor(Color.parseColor("#FF3542"));

            }
        });
    }

    //初始化刷新与加载更多
    public void iniRefresh() {
        // Nested scrolling lets the refresh layout work with the RecyclerView inside it. Refresh
        // and load-more are both turned on here.
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Pull-to-refresh reloads page 1 of whichever day is selected. Resetting hasNextMark lets
        // the reload go out even if the day had already run out of pages.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                hasNextMark=1;
                pageNo = 1;
                if (markTop == 0){
                    getQLListDetailInfo(true, sportId, ydate1, pageNo);
                }else if (markTop== 1){
                    getQLListDetailInfo(true, sportId, ydate2, pageNo);

                }else if (markTop== 2){
                    getQLListDetailInfo(true, sportId, ydate3, pageNo);

                }else {
                    getQLListDetailInfo(true, sportId, ydate1, pageNo);

                }

                // Posts a MessageEvent with code 80 on the default EventBus so subscribers
                // elsewhere learn of the refresh. This class itself does not subscribe.
                EventBus.getDefault().post(new MessageEvent(80));
                // Closes the indicator right after the request has been sent, not when the
                // response arrives.
                finishRefreshLayout();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Load-more passes the current pageNo, which the last successful response already
            // advanced. hasNextMark is not reset here, so once the server reports no further
            // pages, load-more only notifies the adapter.
            if (markTop == 0){
                getQLListDetailInfo(false, sportId, ydate1, pageNo);
            }else if (markTop== 1){
                getQLListDetailInfo(false, sportId, ydate2, pageNo);
            }else if (markTop== 2){
                getQLListDetailInfo(false, sportId, ydate3, pageNo);
            }else {
                getQLListDetailInfo(false, sportId, ydate1, pageNo);
            }

                // As with refresh, the indicator closes as soon as the request is sent.
                finishRefreshLayout();
            }
        });
    }

    /**
     * Closes both the refresh and the load-more indicator in one call. The null check covers calls
     * when mRefreshLayout has not been set.
     */
    private void finishRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();//完成刷新
            mRefreshLayout.finishLoadMore();//完成加载更多

        }
    }

    private void initRecyclerView()
    {
        // Vertical list. The adapter's rows are bound from qllist, which getQLListDetailInfo
        // fills.
        RecyclerViewNoBugLinearLayoutManager layoutManager =new RecyclerViewNoBugLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_ql_container.setLayoutManager(layoutManager);
        // Each row binds one EventInfoDetailsBean to item_ql_info. Rows are recycled, so every
        // field that can change must be set on every bind or it keeps the previous item's value.
        qllistAdapter = new BaseQuickAdapter<EventInfoDetailsBean, BaseViewHolder>(R.layout.item_ql_info,qllist){

            @Override
            protected void convert(BaseViewHolder helper, EventInfoDetailsBean item) {
                // Both team avatars are loaded as circles. Right after this, the statistics
                // container is emptied, because a recycled row would otherwise keep the previous
                // item's child views and add new ones on top of them.
                GlideUtil.showNetCircleImg(mContext, item.getHomeTeamAvatar(), ((ImageView) helper.getView(R.id.home_team_logo)));
                GlideUtil.showNetCircleImg(mContext, item.getVisitingTeamAvatar(), ((ImageView) helper.getView(R.id.visiting_team_logo)));
                ((LinearLayout) helper.getView(R.id.ll_statistics)).removeAllViews();
                // With no event detail, the background and the six text fields are not touched and
                // keep whatever the row showed before.
                if (item.getEventDetail() != null){
                    // Only an isHot of "1" gets the event background image. "0", any other value,
                    // or an empty or null value all get the plain white background.
                    if (!TextUtils.isEmpty(item.getEventDetail().getIsHot())){
                        if ("0".equals(item.getEventDetail().getIsHot())){
                            helper.getView(R.id.ll_bg_1).setBackgroundResource(R.drawable.white_bg_btn);
                        }else if ("1".equals(item.getEventDetail().getIsHot())){
                            helper.getView(R.id.ll_bg_1).setBackgroundResource(R.mipmap.event_item_bg);
                        }else {
                            helper.getView(R.id.ll_bg_1).setBackgroundResource(R.drawable.white_bg_btn);

                        }
                    }else {
                        helper.getView(R.id.ll_bg_1).setBackgroundResource(R.drawable.white_bg_btn);

                    }


                    // Each of the six text fields falls back to an empty string when its value is
                    // empty, so a recycled row does not keep the previous event's text.
                    if (!TextUtils.isEmpty(item.getEventDetail().getEventName())){
                        ((TextView) helper.getView(R.id.tv_1)).setText(item.getEventDetail().getEventName());
                    }else {
                        ((TextView) helper.getView(R.id.tv_1)).setText("");

                    }

                    if (!TextUtils.isEmpty(item.getEventDetail().getEventTime())){
                        ((TextView) helper.getView(R.id.tv_2)).setText(item.getEventDetail().getEventTime());
                    }else {
                        ((TextView) helper.getView(R.id.tv_2)).setText("");

                    }

                    if (!TextUtils.isEmpty(item.getEventDetail().getEventStatus())){
                        ((TextView) helper.getView(R.id.tv_3)).setText(item.getEventDetail().getEventStatus());
                    }else {
                        ((TextView) helper.getView(R.id.tv_3)).setText("");

                    }

                    if (!TextUtils.isEmpty(item.getEventDetail().getScore())){
                        ((TextView) helper.getView(R.id.tv_4)).setText(item.getEventDetail().getScore());
                    }else {
                        ((TextView) helper.getView(R.id.tv_4)).setText("");

                    }

                    if (!TextUtils.isEmpty(item.getEventDetail().getHomeTeam())){
                        ((TextView) helper.getView(R.id.tv_5)).setText(item.getEventDetail().getHomeTeam());
                    }else {
                        ((TextView) helper.getView(R.id.tv_5)).setText("");

                    }
                    if (!TextUtils.isEmpty(item.getEventDetail().getVisitingTeam())){
                        ((TextView) helper.getView(R.id.tv_6)).setText(item.getEventDetail().getVisitingTeam());
                    }else {
                        ((TextView) helper.getView(R.id.tv_6)).setText("");

                    }
                }
                // When there are statistics, a header child row is added first and then one child
                // row per non-null entry. The header is what makes the child count positive, and
                // that count later decides whether tv_close_tj shows.
                if (item != null && item.getScoreDetail().size() > 0) {
                    ((LinearLayout) helper.getView(R.id.ll_statistics)).addView(View.inflate(mContext, R.layout.item_ql_info_child_t, null)
                            , new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    for (int i = 0; i < item.getScoreDetail().size(); i++){
                        if (item.getScoreDetail().get(i) != null) {
                            // The list is passed as parent only so the layout parameters resolve;
                            // with attach false the row is attached here only when it is added to
                            // the statistics container.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ql_info_child, rcv_ql_container, false);
                            TextView tv_child_name = view.findViewById(R.id.tv_child_name);
                            TextView tv_child_name_1 = view.findViewById(R.id.tv_child_name_1);
                            TextView tv_child_name_2 = view.findViewById(R.id.tv_child_name_2);
                            ProgressBar progress_bar_h_1 = view.findViewById(R.id.progress_bar_h_1);
                            ProgressBar progress_bar_h_2 = view.findViewById(R.id.progress_bar_h_2);
                            // A missing type name gives an empty label, but the row is still
                            // added.
                            if (!TextUtils.isEmpty(item.getScoreDetail().get(i).getTypeName())){
                                tv_child_name.setText(item.getScoreDetail().get(i).getTypeName() + "");
                            }else {
                                tv_child_name.setText("");
                            }
                            if (!TextUtils.isEmpty(item.getScoreDetail().get(i).getHomeTeamData())){
                                // The two type names matched here get a percent sign after each
                                // team's value. Every other type shows the value as given, and an
                                // empty value shows nothing.
                                if ("控球率".equals(item.getScoreDetail().get(i).getTypeName()) || "罚球命中".equals(item.getScoreDetail().get(i).getTypeName())){
                                    tv_child_name_1.setText(item.getScoreDetail().get(i).getHomeTeamData() + "%");
                                }else {
                                    tv_child_name_1.setText(item.getScoreDetail().get(i).getHomeTeamData() + "");
                                }
                            }else {
                                tv_child_name_1.setText("");
                            }
                            if (!TextUtils.isEmpty(item.getScoreDetail().get(i).getVisitingTeamData())){
                                if ("控球率".equals(item.getScoreDetail().get(i).getTypeName()) || "罚球命中".equals(item.getScoreDetail().get(i).getTypeName())){
                                    tv_child_name_2.setText(item.getScoreDetail().get(i).getVisitingTeamData() + "%");
                                }else {
                                    tv_child_name_2.setText(item.getScoreDetail().get(i).getVisitingTeamData() + "");
                                }
                            }else {
                                tv_child_name_2.setText("");

                            }

                            // Sets the two bars from the same values, after the text. A parse
                            // failure of any kind, such as empty, null, non-numeric or decimal
                            // text in the integer branch, is caught and printed. The row is still
                            // added, with its bars as the layout defines them.
                            try {
                                if ("控球率".equals(item.getScoreDetail().get(i).getTypeName())) {
                                    float homeValue = Float.parseFloat(item.getScoreDetail().get(i).getHomeTeamData());
                                    float visitingValue = Float.parseFloat(item.getScoreDetail().get(i).getVisitingTeamData());

                                    // The first named type splits the bars by share of the total.
                                    // For example, 55.5 and 44.5 give max 100 with progress 55 and
                                    // 44, because the casts truncate toward zero.
                                    float barMax = homeValue + visitingValue;
                                    progress_bar_h_1.setMax((int) barMax);
                                    progress_bar_h_2.setMax((int) barMax);
                                    progress_bar_h_1.setProgress((int) homeValue);
                                    progress_bar_h_2.setProgress((int) visitingValue);
                                } else if ("罚球命中".equals(item.getScoreDetail().get(i).getTypeName())) {
                                    float homeValue = Float.parseFloat(item.getScoreDetail().get(i).getHomeTeamData());
                                    float visitingValue = Float.parseFloat(item.getScoreDetail().get(i).getVisitingTeamData());
                                    // For the second named type, each value is already out of 100,
                                    // so both bars use max 100. For example, 78.6 shows as 78.
                                    progress_bar_h_1.setMax(100);
                                    progress_bar_h_2.setMax(100);
                                    progress_bar_h_1.setProgress((int) homeValue);
                                    progress_bar_h_2.setProgress((int) visitingValue);
                                } else {
                                    // All other types are whole counts split by their sum. For
                                    // example, 7 and 3 give max 10 with bars at 7 and 3.
                                    int homeValue = Integer.parseInt(item.getScoreDetail().get(i).getHomeTeamData());
                                    int visitingValue = Integer.parseInt(item.getScoreDetail().get(i).getVisitingTeamData());
                                    int barMax = homeValue + visitingValue;
                                    progress_bar_h_1.setMax(barMax);
                                    progress_bar_h_2.setMax(barMax);
                                    progress_bar_h_1.setProgress(homeValue);
                                    progress_bar_h_2.setProgress(visitingValue);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            ((LinearLayout) helper.getView(R.id.ll_statistics)).addView(view);


                        }
                    }
                }

                // Lists of one to four channels fill tv_zb_1 to tv_zb_n and wire their taps. The
                // tv_zb_*_b views are shown in a fixed pattern per count: 3_b and 6_b for one, 2_b
                // and 5_b for two, 1_b and 4_b for three, none for four. Any other size hides all
                // ten views.
                if (item != null && item.getChannelInfo().size() > 0) {
                    if (item.getChannelInfo().size() == 0){
                        helper.getView(R.id.tv_zb_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_2).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_1_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_2_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_5_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_6_b).setVisibility(View.GONE);
                    }else if (item.getChannelInfo().size() == 1){
                        // The name, background and text colour change only when the channel is
                        // non-null and has a name; otherwise the button keeps what an earlier bind
                        // put on it. A status of true gets the red rounded background and red
                        // text, and false gets the grey pair.
                        if (item.getChannelInfo().get(0) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(0).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_1)).setText(item.getChannelInfo().get(0).getChannelIName());
                                if (item.getChannelInfo().get(0).isStatus()){
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#FC3A49"));
                                }else {
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        // markTop is read when the button is tapped, not when the row is bound, so
                        // the player gets the query date of the tab selected at tap time. The play
                        // flag is set on the tapped channel and cleared after jumpLivePlayer
                        // returns, so it is true only while that call runs.
                        helper.getView(R.id.tv_zb_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(0).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(0).setPlay(false);
                            }
                        });
                        // With one channel, the first button plus the 3_b and 6_b views are shown
                        // and everything else is hidden.
                        helper.getView(R.id.tv_zb_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_2).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_1_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_2_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3_b).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_4_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_5_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_6_b).setVisibility(View.VISIBLE);
                    }else if (item.getChannelInfo().size() == 2){
                        if (item.getChannelInfo().get(0) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(0).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_1)).setText(item.getChannelInfo().get(0).getChannelIName());
                                if (item.getChannelInfo().get(0).isStatus()){
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        if (item.getChannelInfo().get(1) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(1).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_2)).setText(item.getChannelInfo().get(1).getChannelIName());
                                if (item.getChannelInfo().get(1).isStatus()){
                                    helper.getView(R.id.tv_zb_2).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_2)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_2).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_2)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        // Each button marks its own channel index as the one to play, so the
                        // player receives the whole item with only that entry flagged.
                        helper.getView(R.id.tv_zb_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(0).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(0).setPlay(false);
                            }
                        });
                        helper.getView(R.id.tv_zb_2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(1).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(1).setPlay(false);
                            }
                        });
                        // With two channels, the first two buttons plus the 2_b and 5_b views are
                        // shown.
                        helper.getView(R.id.tv_zb_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_3).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_1_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_2_b).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_3_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_5_b).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_6_b).setVisibility(View.GONE);
                    }else if (item.getChannelInfo().size() == 3){
                        if (item.getChannelInfo().get(0) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(0).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_1)).setText(item.getChannelInfo().get(0).getChannelIName());
                                if (item.getChannelInfo().get(0).isStatus()){
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        if (item.getChannelInfo().get(1) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(1).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_2)).setText(item.getChannelInfo().get(1).getChannelIName());
                                if (item.getChannelInfo().get(1).isStatus()){
                                    helper.getView(R.id.tv_zb_2).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_2)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_2).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_2)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        if (item.getChannelInfo().get(2) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(2).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_3)).setText(item.getChannelInfo().get(2).getChannelIName());
                                if (item.getChannelInfo().get(2).isStatus()){
                                    helper.getView(R.id.tv_zb_3).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_3)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_3).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_3)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        helper.getView(R.id.tv_zb_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(0).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(0).setPlay(false);
                            }
                        });
                        helper.getView(R.id.tv_zb_2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(1).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(1).setPlay(false);
                            }
                        });
                        helper.getView(R.id.tv_zb_3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(2).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(2).setPlay(false);
                            }
                        });
                        // With three channels, the first three buttons plus the 1_b and 4_b views
                        // are shown.
                        helper.getView(R.id.tv_zb_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_4).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_1_b).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_2_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4_b).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_5_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_6_b).setVisibility(View.GONE);
                    }else if (item.getChannelInfo().size() == 4){
                        if (item.getChannelInfo().get(0) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(0).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_1)).setText(item.getChannelInfo().get(0).getChannelIName());
                                if (item.getChannelInfo().get(0).isStatus()){
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_1).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_1)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        if (item.getChannelInfo().get(1) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(1).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_2)).setText(item.getChannelInfo().get(1).getChannelIName());
                                if (item.getChannelInfo().get(1).isStatus()){
                                    helper.getView(R.id.tv_zb_2).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_2)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_2).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_2)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        if (item.getChannelInfo().get(2) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(2).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_3)).setText(item.getChannelInfo().get(2).getChannelIName());
                                if (item.getChannelInfo().get(2).isStatus()){
                                    helper.getView(R.id.tv_zb_3).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_3)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_3).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_3)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        if (item.getChannelInfo().get(3) != null){
                            if (!TextUtils.isEmpty(item.getChannelInfo().get(3).getChannelIName())){
                                ((TextView) helper.getView(R.id.tv_zb_4)).setText(item.getChannelInfo().get(3).getChannelIName());
                                if (item.getChannelInfo().get(3).isStatus()){
                                    helper.getView(R.id.tv_zb_4).setBackgroundResource(R.drawable.bg_corner_gray_red);
                                    ((TextView) helper.getView(R.id.tv_zb_4)).setTextColor(Color.parseColor("#FC3A49"));

                                }else {
                                    helper.getView(R.id.tv_zb_4).setBackgroundResource(R.drawable.bg_corner_gray_ccc);
                                    ((TextView) helper.getView(R.id.tv_zb_4)).setTextColor(Color.parseColor("#CCCCCC"));
                                }
                            }
                        }
                        helper.getView(R.id.tv_zb_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(0).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(0).setPlay(false);
                            }
                        });
                        helper.getView(R.id.tv_zb_2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(1).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(1).setPlay(false);
                            }
                        });
                        helper.getView(R.id.tv_zb_3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(2).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(2).setPlay(false);
                            }
                        });
                        helper.getView(R.id.tv_zb_4).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.getChannelInfo().get(3).setPlay(true);
                                if (markTop == 0 ){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate1, item);
                                }else if (markTop == 1){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate2, item);
                                }else if (markTop == 2){
                                    IntentStart.jumpLivePlayer(mContext,sportId+"",ydate3, item);
                                }
                                item.getChannelInfo().get(3).setPlay(false);
                            }
                        });
                        // With four channels, all four buttons are visible and all six _b views
                        // are hidden.
                        helper.getView(R.id.tv_zb_1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_4).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_zb_1_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_2_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_5_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_6_b).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.tv_zb_1).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_2).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_1_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_2_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_3_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_4_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_5_b).setVisibility(View.GONE);
                        helper.getView(R.id.tv_zb_6_b).setVisibility(View.GONE);
                    }
                }else {
                    // With no channel entries, the same ten views are hidden, so a recycled row
                    // cannot show the previous event's buttons.
                    helper.getView(R.id.tv_zb_1).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_2).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_3).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_4).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_1_b).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_2_b).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_3_b).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_4_b).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_5_b).setVisibility(View.GONE);
                    helper.getView(R.id.tv_zb_6_b).setVisibility(View.GONE);
                }


                // isShowItem drives the statistics panel. tv_close_tj appears only when the panel
                // is shown and has at least one child, which happens exactly when the item had
                // statistics entries.
                if (item.isShowItem()) {
                    helper.getView(R.id.ll_statistics).setVisibility(View.VISIBLE);
                    if (helper.getView(R.id.ll_statistics) != null && ((LinearLayout) helper.getView(R.id.ll_statistics)).getChildCount() > 0) {

                        helper.getView(R.id.tv_close_tj).setVisibility(View.VISIBLE);
                    }else {
                        helper.getView(R.id.tv_close_tj).setVisibility(View.GONE);
                    }
                }else {
                    helper.getView(R.id.ll_statistics).setVisibility(View.GONE);
                    helper.getView(R.id.tv_close_tj).setVisibility(View.GONE);
                }
            }
        };

        // The adapter is attached before any data arrives. The first getQLListDetailInfo call then
        // clears the list and adds the empty header.
        rcv_ql_container.setAdapter(qllistAdapter);
        // 点击条目展开或收起统计信息
        qllistAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                if (qllist.get(position).isShowItem()){
                    qllist.get(position).setShowItem(false);
                }else {
                    qllist.get(position).setShowItem(true);
                }
                qllistAdapter.notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 赛事列表
     */
    //赛事列表信息
    public void getQLListDetailInfo(boolean isRefersh, int sportId, String queryDate, int pageNo) {
        // In refresh mode the list is cleared and the field pageNo is set to 1 before the request.
        // The empty header is added if missing, and the notify makes the old rows disappear right
        // away. The request itself uses the pageNo parameter, which every refresh caller passes as
        // 1.
        if (isRefersh) {
            qllist.clear();
            this.pageNo = 1;
            if (qllistAdapter.getHeaderLayoutCount() < 1) {
                View view = View.inflate(getActivity(), R.layout.item_empty_view, null);
                qllistAdapter.addHeaderView(view);
            }
            qllistAdapter.notifyDataSetChanged();

        } else {
            // A load-more with nothing loaded yet returns at once. There is no page to continue
            // from, and a refresh is needed first.
            if (qllist.size() < 1) {
                return;
            }
        }

        // Stops before any request when the last successful response reported no further pages.
        // The notify only redraws the current rows.
        if (hasNextMark != 1){
            qllistAdapter.notifyDataSetChanged();
            return;
        }

        try {

            // Only the newest request keeps a callback in the field. The previous one is disposed
            // first.
            if (eventInfoOnSuccess != null) {
                eventInfoOnSuccess.dispose();
                eventInfoOnSuccess = null;
            }
            // Request body: the sport, the day string, the page, and a fixed page size of 20.
            // matchId and sportName are always sent as 0.
            Map<String, Object> map = new HashMap<>();
            map.put("sportId", sportId);
            map.put("matchId", 0);
            map.put("queryDate", queryDate);
            map.put("pageNo", pageNo);
            map.put("pageSize", 20);
            map.put("sportName", 0);
            eventInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                @Override
                public void onSuccess(String t) {
                    // The TypeToken keeps the generic EventInfoDetail type, so Gson builds typed
                    // data instead of plain maps.
                    NetJsonBean<EventInfoDetail> netJsonBean = GsonTool.json2Bean(t, new TypeToken<NetJsonBean<EventInfoDetail>>() {
                    }.getType());
                    // When the success flag is false, nothing changes: no rows, no paging change
                    // and no notify.
                    if (netJsonBean.isSuccess()) {
                        if (netJsonBean.getData() != null) {
                            // hasNextMark is taken from any non-null data, even when the event
                            // list inside it is missing.
                            hasNextMark=netJsonBean.getData().getHasNextMark();
                        }
                        if (netJsonBean.getData() != null && netJsonBean.getData().getEventInfos() != null && netJsonBean.getData().getEventInfos().getEventInfoDetails() != null) {
                            // New rows are appended after those already shown. For example, a page
                            // of 20 followed by a load-more page of 15 leaves 35 rows, and pageNo
                            // goes from 1 to 3.
                            qllist.addAll(netJsonBean.getData().getEventInfos().getEventInfoDetails());
                            // The empty header is shown only while the whole list is empty and is
                            // removed once any row exists, so it never sits above real rows.
                            if (qllist.size() < 1) {
                                if (qllistAdapter.getHeaderLayoutCount() < 1) {
                                    View view = View.inflate(getActivity(), R.layout.item_empty_view, null);
                                    qllistAdapter.addHeaderView(view);
                                }
                            }else {

                                if (qllistAdapter.getHeaderLayoutCount() > 0){
                                    qllistAdapter.removeAllHeaderView();
                                }
                            }
                            // Advances the page whenever the response carried an event list, even
                            // an empty one.
                            NewLiveQLRootListFragment.this.pageNo++;
                            qllistAdapter.notifyDataSetChanged();
                        } else {
                            if (qllist.size() < 1) {
                                if (qllistAdapter.getHeaderLayoutCount() < 1) {
                                    View view = View.inflate(getActivity(), R.layout.item_empty_view, null);
                                    qllistAdapter.addHeaderView(view);
                                }
                            }else {

                                if (qllistAdapter.getHeaderLayoutCount() > 0){
                                    qllistAdapter.removeAllHeaderView();
                                }
                            }
                            qllistAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // On a failed request, paging and hasNextMark stay as they were, so a later
                // load-more retries the same page. The empty header appears only if nothing is
                // loaded.
                @Override
                public void onFault(String errMsg) {
                    //加载失败
                    if (qllist.size() < 1) {
                        if (qllistAdapter.getHeaderLayoutCount() < 1) {
                            View view = View.inflate(getActivity(), R.layout.item_empty_view, null);
                            qllistAdapter.addHeaderView(view);
                        }
                    }
                    qllistAdapter.notifyDataSetChanged();
                }
            });
            // Sends the query. The response comes back through eventInfoOnSuccess.
            mAnchorImpl.query_event_info_detail(map, eventInfoOnSuccess);
        }catch (Exception e){
            // If building or sending the request throws, the empty header is still added for an
            // empty list, but the adapter is not notified here.
            if (qllist.size() < 1) {
                if (qllistAdapter.getHeaderLayoutCount() < 1) {
                    View view = View.inflate(getActivity(), R.layout.item_empty_view, null);
                    qllistAdapter.addHeaderView(view);
                }
            }
            e.printStackTrace();
        }
    }
}
