/*
 * Shows a fan-club task screen: four tabs of task lists fed by one network request, a
 * pull-to-refresh wrapper and a label with the accumulated reward for the selected tab. Loads
 * start from initViews, onResume, the status layout's reload button, pull-to-refresh, a successful
 * check-in and two EventBus message ids. Each load parses a FansClubTaskInfo, stores it in data
 * and spreads its per-index lists across the four pages. Item taps are routed by the task's flag
 * to the host interface, the hosting live player activity or other screens. The ParaInfo passed
 * through newInstance decides who may act and where they go.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.presenter.net.InternetClient;
import com.lormetro.bear.presenter.net.InternetException;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.modle.FansClubTaskInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.chatroom.CustomPagerAdapter;
import com.ixvodor.live.ui.fansclub.FansClubEventInterface;
import com.ixvodor.live.ui.fansclub.ParaInfo;
import com.ixvodor.live.ui.fansclub.SubscribeMatchActivity;
import com.ixvodor.live.ui.fansclub.adapter.FansTaskAdapter;
import com.ixvodor.live.ui.fansclub.views.FansClubTabLayout;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansTaskFragment extends BaseFragment {

    MultipleStatusLayout1 statusLayout1;
    TextView userSumValue;
    SmartRefreshLayout freshLayout;
    FansClubTabLayout fansClubTabLayout;
    ViewPager viewPager;

    /**
     * Holds the four RecyclerView pages in tab order; loadDataSuccess relies on index i here
     * matching getTaskListByIndex(i).
     */
    private List<View> views;

    private ParaInfo paraInfo;
    private LoadingProgressDialog dialog;
    private FansClubEventInterface fansClubEventInterface;

    private AnchorImpl anchorImpl = new AnchorImpl();
    private OnSuccess onSuccess;
    /**
     * Every request callback created by loadData is kept here so onDestroyView can dispose all of
     * them, not just the latest.
     */
    private final List<OnSuccess> pendingLoads = new ArrayList<>();
    /**
     * The last successful response, kept so switching tabs can update the reward label without a
     * new request.
     */
    private FansClubTaskInfo data;

    public static FansTaskFragment newInstance(ParaInfo paraInfo) {
        FansTaskFragment fansTaskFragment = new FansTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paraInfo", paraInfo);
        fansTaskFragment.setArguments(bundle);
        return fansTaskFragment;
    }

    /**
     * A ParaInfo already supplied through setParaInfo takes precedence; the bundle is read only
     * when the field is still null.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (paraInfo == null) {
            paraInfo = (ParaInfo) bundle.getSerializable("paraInfo");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_task;
    }

    /**
     * Order matters: loadData(false) runs before the pager views exist, and loadDataSuccess later
     * iterates views.
     */
    @Override
    protected void initViews() {
        // The reload button uses silent mode, so the page state is left as it is until a result
        // arrives.
        statusLayout1.setReloadListener(() -> loadData(true));
        loadData(false);
        initListener();
        EventBus.getDefault().register(this);
        viewPager.setAdapter(new CustomPagerAdapter(getContext(), getViewPagerViews()));
        // With a limit of 4, all four pages stay in memory, and each keeps its adapter and its
        // data.
        viewPager.setOffscreenPageLimit(4);
        fansClubTabLayout.setupWithViewPager(viewPager);
        fansClubTabLayout.setSelectColor(Color.parseColor("#262626"));
        fansClubTabLayout.setTextSize(14);
        fansClubTabLayout.setLineHeight(SizeUtils.dp2px(4));
        // The four tab labels (daily, weekly, monthly, other tasks) line up with the four pages
        // built in getViewPagerViews.
        fansClubTabLayout.initViewTabs(Arrays.asList("日任务", "周任务", "月任务", "其他任务"));

    }

    /**
     * Builds four identical full-size RecyclerView pages, each with its own empty FansTaskAdapter
     * that loadDataSuccess fills later; it also resets the views field.
     */
    private List<View> getViewPagerViews() {
        views = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            FansTaskAdapter fansTaskAdapter = new FansTaskAdapter(null);
            recyclerView.setAdapter(fansTaskAdapter);
            // Checks run in order: an anchor is refused, userStatus 3 is told to join and sent to
            // tab 2 of the host, and a user who still has to log in is sent to login; only then
            // does the task flag choose an action.
            fansTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (paraInfo.isAnchor()) {
                    Toast.makeText(getContext(), "主播不能参与粉丝团任务", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (paraInfo.getUserStatus() == 3) {
                    Toast.makeText(getContext(), "请先开通粉丝团", Toast.LENGTH_SHORT).show();
                    if (fansClubEventInterface != null) {
                        fansClubEventInterface.changeTab(2);
                    }
                    return;
                }
                if (IntentStart.starLogin(getContext())) return;
                // Flags are checked in two separate chains: the one ending with 9, then the one
                // starting at 10. For example, flag 9 goes to guess or watchLive in the first
                // chain and matches nothing in the second, so at most one action runs.
                int taskFlag = fansTaskAdapter.getItem(position).getTaskFlag();
                if (taskFlag == 1 || taskFlag == 2 ||
                        taskFlag == 6 || taskFlag == 7 ||
                        taskFlag == 8 || taskFlag == 15) {
                    if (fansClubEventInterface != null) {
                        fansClubEventInterface.watchLive();
                    }
                } else if (taskFlag == 17 || taskFlag == 16 || taskFlag == 888) {
                    // When startType is 0 the user checks in on the spot; otherwise flags 16, 17
                    // and 888 open the anchor's circle.
                    if (paraInfo.getStartType() == 0) {
                        punchCard();
                    } else {
                        // An empty circle id or "-1" is treated as no circle, which also keeps the
                        // parseInt that follows away from those values.
                        if (StringUtils.isEmpty(paraInfo.getCircleId()) || "-1".equals(paraInfo.getCircleId())) {
                            ToastUtils.show(getContext(), "主播暂未开通圈子");
                            return;
                        }
                        IntentStart.toCircleDetail(getContext(), Integer.parseInt(paraInfo.getCircleId()));
                    }
                } else if (taskFlag == 9) {
                    // The in-room action is only possible when startType is 0 and the host
                    // activity is a LivePlayerActivity; otherwise the host is asked to go to the
                    // live room.
                    if (paraInfo.getStartType() == 0 && getActivity() instanceof LivePlayerActivity) {
                        ((LivePlayerActivity) getActivity()).guess();
                        fansClubEventInterface.dismiss();
                    } else {
                        if (fansClubEventInterface != null) {
                            fansClubEventInterface.watchLive();
                        }
                    }
                }
                if (taskFlag == 10) {
                    if (paraInfo.getStartType() == 0 && getActivity() instanceof LivePlayerActivity) {
                        ((LivePlayerActivity) getActivity()).share();
                        fansClubEventInterface.dismiss();
                    } else {
                        if (fansClubEventInterface != null) {
                            fansClubEventInterface.watchLive();
                        }
                    }
                } else if (taskFlag == 18) {
                    //赛事
                    SubscribeMatchActivity.start(getContext(), paraInfo.getAnchorId());
                } else if (taskFlag == 999) {
                    fansClubEventInterface.toFinish();
                } else if (taskFlag == 11) {
                    // Flag 11 only switches the pager to the first tab.
                    viewPager.setCurrentItem(0);

                }
            });
            views.add(recyclerView);
        }
        return views;
    }

    private void initListener() {

        // Pull-to-refresh reloads silently; loadDataSuccess and loadDataError end the refresh
        // animation.
        freshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        // Keeps the reward label in line with the tab the user has switched to.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                updateTotalAwardUI();
            }
        });
    }

    /**
     * Posts the check-in for the anchor id behind a loading dialog. On success it reloads the
     * tasks and broadcasts MessageEvent 101; this fragment itself reloads only on 6 or 97, so the
     * broadcast is not handled here. Each branch dismisses the dialog.
     */
    private void punchCard() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("anchorId", paraInfo.getAnchorId());
        InternetClient.getInstance().addDispose(AnchorImpl.api().colock(params)
                .compose(Convert.io_main())
                .subscribe(userInfoNetJsonBean -> {
                    if (userInfoNetJsonBean.isSuccess()) {
                        dismissLoadingDialog();
                        ToastUtils.show(getContext(), "打卡成功");
                        loadData(true);
                        EventBus.getDefault().post(new MessageEvent(101));
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.show(getContext(), userInfoNetJsonBean.getMsg());
                    }

                }, new InternetException() {
                    @Override
                    public void onError(int code, String message) {
                        dismissLoadingDialog();
                        ToastUtils.show(getContext(), "打卡失败");
                    }
                }));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes silently on every resume, so the lists pick up progress made while the
        // fragment was hidden.
        loadData(true);
    }

    /**
     * Flag b selects a silent load: false changes the status layout (LOADING, then NORMAL or
     * ERROR), true only shows the result and a toast on error.
     */
    private void loadData(boolean b) {
        if (!b)
            statusLayout1.changePageState(MultipleStatusLayout1.PageState.LOADING);
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String error) {
                loadDataError(b, error);
            }

            @Override
            public void onSuccess(String jsonData) {
                NetJsonBean<FansClubTaskInfo> netJsonBean = GsonTool.json2Bean(jsonData, new TypeToken<NetJsonBean<FansClubTaskInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    loadDataSuccess(b, netJsonBean.getData());
                } else {
                    loadDataError(b, netJsonBean.getMsg());
                }
            }
        });
        // The callback is recorded before the request is sent, so it can be disposed even while
        // the request is still running.
        pendingLoads.add(onSuccess);
        anchorImpl.queryFansTaskList(paraInfo.getAnchorId(), onSuccess);

    }

    /**
     * The refresh is ended and data is replaced before the null checks, so a null info clears the
     * stored data and the reward label then stops updating.
     */
    private void loadDataSuccess(boolean b, FansClubTaskInfo info) {
        freshLayout.finishRefresh();
        data = info;
        if (userSumValue == null || info == null) return;
        if (!b)
            statusLayout1.changePageState(MultipleStatusLayout1.PageState.NORMAL);
        updateTotalAwardUI();
        // Page i gets list i, so for example the second tab receives getTaskListByIndex(1).
        for (int i = 0; i < views.size(); i++) {
            RecyclerView recyclerView = (RecyclerView) views.get(i);
            FansTaskAdapter fansTaskAdapter = (FansTaskAdapter) recyclerView.getAdapter();
            fansTaskAdapter.setNewData(info.getTaskListByIndex(i));
        }
    }

    /**
     * Shows the reward for the current pager index; with no data stored yet it leaves the label
     * unchanged.
     */
    private void updateTotalAwardUI() {
        if (data == null) return;
        userSumValue.setText(String.format("累计奖励陪伴值：%s", data.getTaskRewardByIndex(viewPager.getCurrentItem())));
    }

    /**
     * Silent loads keep the current page state, but the error text is shown as a toast in both
     * modes.
     */
    private void loadDataError(boolean b, String error) {
        freshLayout.finishRefresh();
        if (!b)
            statusLayout1.changePageState(MultipleStatusLayout1.PageState.ERROR);
        ToastUtils.show(getContext(), error);

    }

    /**
     * Disposes every pending request callback and undoes the EventBus registration made in
     * initViews before the views go away.
     */
    @Override
    public void onDestroyView() {
        for (OnSuccess pending : pendingLoads) {
            pending.dispose();
        }
        pendingLoads.clear();
        EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
        super.onDestroyView();
    }

    public void setEventInterface(FansClubEventInterface fansClubEventInterface) {
        this.fansClubEventInterface = fansClubEventInterface;
    }

    public void showLoadingDialog() {
        // A new dialog is made on each call, and the field keeps only the latest one for
        // dismissLoadingDialog.
        dialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        dialog.createDialog();
        dialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ParaInfo getParaInfo() {
        return paraInfo;
    }

    public void setParaInfo(ParaInfo paraInfo) {
        this.paraInfo = paraInfo;
    }

    /**
     * Delivered on the main thread; message ids 6 and 97 trigger a silent reload, and all others
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMsgId() == 6 ||
                messageEvent.getMsgId() == 97) {
            loadData(true);
        }
    }

}
