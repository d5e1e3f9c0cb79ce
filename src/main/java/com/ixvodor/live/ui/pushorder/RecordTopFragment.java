/*
 * Shows a ranked list of league match records for one expert type, fixed at newInstance and read
 * back in initArguments. The fragment fetches nothing itself: the caller pushes rows in through
 * setExpertList. A reload click shows a dialog and posts an EventPlan carrying the type, and an
 * incoming EventPlan closes that dialog. Each row gets a medal for the top three positions, a
 * summary whose win/draw/lose counts are colored, and a last column chosen by expertType.
 */
package com.ixvodor.live.ui.pushorder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.response.UserPlanOverviewList;
import com.beltavo.voicebase.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordTopFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    RecyclerView recyclerView;
    /**
     * Handed to the adapter as-is, so setExpertList refills it in place rather than replacing it.
     */
    private List<UserPlanOverviewList.UserPlanOverviewListBean.LeagueMatchListBean> expertList = new ArrayList<>();
    private BaseQuickAdapter recordAdapter;
    /**
     * Stays 1 when no arguments bundle is set.
     */
    private int expertType = 1;

    public static RecordTopFragment newInstance(int expertType) {
        RecordTopFragment fragment = new RecordTopFragment();
        Bundle args = new Bundle();
        // The key must match the one initArguments reads.
        args.putInt("expertType", expertType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_top;
    }

    @Override
    protected void initViews() {
        // Makes BaseFragment route its reload button to reloadClickListener.
        setReloadInterface(this);
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recordAdapter = new BaseQuickAdapter<UserPlanOverviewList.UserPlanOverviewListBean.LeagueMatchListBean, BaseViewHolder>(R.layout.item_record_plan, expertList) {
            @Override
            protected void convert(BaseViewHolder helper, UserPlanOverviewList.UserPlanOverviewListBean.LeagueMatchListBean planListBean) {
                int position = helper.getAdapterPosition();
                ImageView topImg = helper.getView(R.id.topImg);
                if (position == 0) {
                    topImg.setImageResource(R.mipmap.anchor_one_normal);
                } else if (position == 1) {
                    topImg.setImageResource(R.mipmap.anchor_two_normal);
                } else if (position == 2) {
                    topImg.setImageResource(R.mipmap.anchor_three_normal);
                } else {
                    // Rows are recycled, so a row past the top three must clear any medal left
                    // over from an earlier binding.
                    topImg.setImageResource(android.R.color.transparent);
                }
                String content = getContent(planListBean.getLeagueMatch(), planListBean.getPlanWinCount(), planListBean.getPlanDrawCount(), planListBean.getPlanLoseCount());
                // The lengths of the raw count strings tell getChartText how many characters
                // before each marker to color.
                helper.setText(R.id.topContent, getChartText(content, planListBean.getPlanWinCount().length(), planListBean.getPlanDrawCount().length(), planListBean.getPlanLoseCount().length()));
                // Type 1 shows the reward ratio and type 2 the win ratio, both with "%". Type 3
                // shows the raw play count, and any other type shows an empty string.
                if (expertType == 1) {
                    helper.setText(R.id.topWinRate, planListBean.getRewardRatio() + "%");
                } else if (expertType == 2) {
                    helper.setText(R.id.topWinRate, planListBean.getWinRatio() + "%");
                } else if (expertType == 3) {
                    helper.setText(R.id.topWinRate, planListBean.getPlayCount());
                } else {
                    helper.setText(R.id.topWinRate, "");
                }

            }
        };
        recyclerView.setAdapter(recordAdapter);
    }

    /**
     * For league "A", win "3", draw "1" and lose "2", this returns "A  (3中  1走  2黑）".
     */
    private String getContent(String type, String win, String draw, String lose) {
        String winText = "  (" + win + "中  ";
        String drawText = draw + "走  ";
        String loseText = lose + "黑）";
        return type + winText + drawText + loseText;
    }

    // Colors the win, draw and lose counts with their marker characters
    private SpannableString getChartText(String content, int winSize, int drawSize, int loseSize) {
        SpannableString chartTip = new SpannableString(content);
        // lastIndexOf finds the markers in the counts part even when the league name holds the
        // same character. With "A  (3中  1走  2黑）", 中 is at 5 and winSize is 1, so the span covers
        // 4..6, which is "3中". Draw spans index±size in the same way. Lose ends one past 黑, so it
        // covers "2黑".
        chartTip.setSpan(new ForegroundColorSpan(ColorTemplate.rgb("#FF3434")), content.lastIndexOf("中") - winSize, content.lastIndexOf("中") + winSize, 0);
        chartTip.setSpan(new ForegroundColorSpan(ColorTemplate.rgb("#56BB56")), content.lastIndexOf("走") - drawSize, content.lastIndexOf("走") + drawSize, 0);
        chartTip.setSpan(new ForegroundColorSpan(ColorTemplate.rgb("#E0E0E0")), content.lastIndexOf("黑") - loseSize, content.lastIndexOf("黑") + 1, 0);
        return chartTip;
    }


    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // A bundle without the key gives 0 from getInt, which shows an empty last column.
        if (bundle != null) {
            expertType = bundle.getInt("expertType");
        }
    }

    public void setExpertList(List<UserPlanOverviewList.UserPlanOverviewListBean.LeagueMatchListBean> expertList) {
        // A null or empty list only switches the page to EMPTY; expertList keeps its earlier rows.
        if (ListUtils.isEmpty(expertList)) {
            changePageState(BaseFragment.PageState.EMPTY);
            return;
        }
        changePageState(BaseFragment.PageState.NORMAL);
        this.expertList.clear();
        this.expertList.addAll(expertList);
        // This may be called before initViews builds the adapter; the list is still filled, so the
        // adapter picks up the rows once it is created.
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlan event) {
        // Closes the dialog that reloadClickListener opened.
        closeDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reloadClickListener() {
        showDialog();
        // The reload request carries expertType so the receiver can tell which list to refresh.
        EventBus.getDefault().post(new EventPlan(expertType, true));
    }
}
