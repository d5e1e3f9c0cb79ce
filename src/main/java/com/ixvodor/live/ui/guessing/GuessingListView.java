/*
 * Custom RelativeLayout that inflates a vertical RecyclerView and a status layout, fetches pages
 * of guess entries through AnchorImpl into the itemList that GuessingAdapter displays, and patches
 * those entries in place when EventBus delivers live updates. Callers pick one of the getGuessList
 * variants. A refresh resets the page to 1 and replaces the list, while any other call advances
 * the page and appends to it. The optional SmartRefreshLayout given through setRefreshLayout is
 * only reset, finished or told there is no more data here. EventBus registration follows window
 * attach and detach, so updates are applied only while the view is attached.
 */
package com.ixvodor.live.ui.guessing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GuessListBean;
import com.ixvodor.live.modle.GuessUpdateBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.guessing.adapter.GuessingAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
  * 功能描述：列表视图
  */
public class GuessingListView extends RelativeLayout {
    private AnchorImpl mAnchorImpl = new AnchorImpl(); //网络请求接口
    private Context mContext; //上下文
    private RecyclerView recyclerView; //列表视图
    private GuessingAdapter adapter; //列表适配器
    /**
     * This is the same list instance the adapter holds. It is cleared and appended in place rather
     * than replaced, so the adapter keeps seeing current data after notifyDataSetChanged.
     */
    private List<GuessListBean.DataListBean> itemList = new ArrayList<>(); //适配器集合
    private GuessingListListener mListener; //点击监听
    /**
     * Null until setRefreshLayout is called, and every use checks for null.
     */
    private SmartRefreshLayout mRefreshLayout; //下拉刷新
    private MultipleStatusLayout state_layout; //页面状态

    /**
     * Holds the page number of the last request. It is incremented before a load-more is sent and
     * decremented again when that load-more fails, so the failed page is asked for again next
     * time.
     */
    private int pageNo = 1; //页码
    private int pageSize = 20; //每页条数

    /**
     * Both constructors store the context and build the views at once, so the recycler and adapter
     * exist before any fetch.
     */
    public GuessingListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    public GuessingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, so the views found below are its children.
        LayoutInflater.from(mContext).inflate(R.layout.layout_guessing_list_view, this);
        recyclerView = findViewById(R.id.recyclerView);
        state_layout = findViewById(R.id.state_layout);
        initAdapter();
        state_layout.setReloadListener(() -> {

        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new GuessingAdapter(itemList,mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The shorter overloads pass empty strings for the room id or date they do not take, so every
     * request goes through the four-argument version.
     */
    public void getGuessList(boolean isRefresh,int optionType){
        getGuessList(isRefresh,optionType,"","");
    }

    public void getLiveGuessList(boolean isRefresh,int optionType,String roomId){
        getGuessList(isRefresh,optionType,roomId,"");
    }

    public void getGuessList(boolean isRefresh,int optionType,String dateTime){
        getGuessList(isRefresh,optionType,"",dateTime);
    }

    /**
     * Builds the request map and sends it. roomId and terminal 0 are sent only when optionType is
     * 2, and dateTime only when optionType is 3 and dateTime is non-empty; other combinations
     * ignore those arguments.
     */
    public void getGuessList(boolean isRefresh,int optionType,String roomId,String dateTime){
        if(isRefresh){
            if(mRefreshLayout !=null){
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                mRefreshLayout.setNoMoreData(false);
            }
            pageNo = 1;
        }else {
            // Example: after a refresh pageNo is 1, and two load-more calls then request pages 2
            // and 3.
            pageNo++;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("optionType",optionType);
        if(optionType == 2){
            map.put("roomId",roomId);
            map.put("terminal",0);
        }
        if(optionType == 3 && !TextUtils.isEmpty(dateTime)){
            map.put("dateTime",dateTime);
        }
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        mAnchorImpl.getGuessList(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // The refresh layout is finished before parsing, so its animation stops on both
                // success and business errors.
                finishRefreshLayout();
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<GuessListBean> jsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<GuessListBean>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    // A hasNextMark of 0 disables further load-more, and any other value leaves it
                    // enabled.
                    if (jsonBean.getData().getHasNextMark() == 0  && mRefreshLayout != null){
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if(isRefresh){
                        // Only a refresh drops the old rows. A load-more appends the new page
                        // after them.
                        itemList.clear();
                    }
                    itemList.addAll(jsonBean.getData().getDataList());
                    // The adapter receives the optionType of this request before it rebinds its
                    // rows.
                    adapter.setOptionType(optionType);
                    adapter.notifyDataSetChanged();
                    // The empty state shows only when the whole list is empty. An empty load-more
                    // page after existing rows leaves those rows visible.
                    if(itemList.size()<=0) {
                        if (optionType == 3) {
                            state_layout.setEmptyText("您还未参加过竞猜哦")
                                    .changePageState(MultipleStatusLayout.PageState.EMPTY);
                        } else {
                            state_layout.setEmptyText("暂无数据")
                                    .changePageState(MultipleStatusLayout.PageState.EMPTY);
                        }
                    }

                } else {
                    if(!isRefresh){
                        // Undoes the increment so the same page is requested on the next
                        // load-more.
                        pageNo--;
                    }
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFault(String errMsg) {
                finishRefreshLayout();
                if(!isRefresh){
                    pageNo--;
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is guarded by isRegistered because EventBus rejects registering the same subscriber
        // twice, and attach can happen more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so it can change itemList and notify the adapter directly. Only
     * msgId 103 is handled, and its content is parsed as a JSON array of GuessUpdateBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.getMsgId() == 103){
            System.out.println("竞猜数据更新" + event.getContent());
            List<GuessUpdateBean> list = GsonTool.json2List(event.getContent(), new TypeToken<List<GuessUpdateBean>>() {
           });
           // Each update is matched to a loaded row by guess id. Updates for guesses that are not
           // in itemList are skipped.
           for (int i = 0; i < list.size(); i++) {
                GuessUpdateBean updateBean = list.get(i);
                // This is a probe object carrying only the update's id. It is used as the lookup
                // key for ListUtils.getObj.
                GuessListBean.DataListBean o = new GuessListBean.DataListBean();
                GuessListBean.DataListBean.GuessInfoBean guessInfoBean = new GuessListBean.DataListBean.GuessInfoBean(updateBean.getId());
                o.setGuessInfo(guessInfoBean);
                GuessListBean.DataListBean obj = ListUtils.getObj(itemList, o);
                if(obj!=null){
                    GuessListBean.DataListBean.GuessInfoBean guessInfo = obj.getGuessInfo();
                    // A status of 0 keeps the current guess status, and any other value overwrites
                    // it.
                    if(updateBean.getStatus()!=0){
                        guessInfo.setGuessStatus(updateBean.getStatus());
                    }
                    // The prize pool is stored in its string form; for example, 1500 becomes
                    // "1500".
                    guessInfo.setRewardPool(""+updateBean.getPrize_pool());
                    guessInfo.setGuessWinOptionId(updateBean.getWinning_betting_id());
                    List<GuessUpdateBean.BettingBean> bettings = updateBean.getBettings();
                    List<GuessListBean.DataListBean.GuessInfoBean.OptionListBean> optionListBeans = guessInfo.getOptionList();
                    // count and participateStatus are rebuilt only from this update's bettings,
                    // not added to the old values.
                    int count = 0;
                    String uid = SignOutUtil.getUserId();
                    int participateStatus = 3;
                    // Example: two options whose participant lists hold 3 and 4 uids give a count
                    // of 7. If the current user's uid is in either list, participateStatus becomes
                    // 2; otherwise it stays 3.
                    for (GuessUpdateBean.BettingBean betting : bettings) {
                        if(betting.getParticipant_uids().contains(uid)){
                            participateStatus = 2;
                        }
                        count+=betting.getParticipant_uids().size();
                        // Options are matched by the betting id parsed to int, and a non-numeric
                        // id makes parseInt throw. Options with no match are left unchanged.
                        GuessListBean.DataListBean.GuessInfoBean.OptionListBean optionListBean = ListUtils.getObj(optionListBeans,
                                new GuessListBean.DataListBean.GuessInfoBean.OptionListBean(Integer.parseInt(betting.getId())));
                        if(optionListBean!=null){
                            optionListBean.setPortionRatio(betting.getPortion_ratio());
                            optionListBean.setPortionDiamond(betting.getPortion_diamond());
                        }
                    }
                    guessInfo.setParticipantCount(""+count);
                    guessInfo.setGuessResultStatus(participateStatus);
                    guessInfo.setGuessWinOptionId(updateBean.getWinning_betting_id());
                    // For update status 2, 3 or 4, a user who is not among the participants has
                    // their chosen option reset to 0.
                    if((updateBean.getStatus() == 2 || updateBean.getStatus() == 3 || updateBean.getStatus() == 4) && participateStatus == 3){
                        guessInfo.setUserChooseOptionId(0);
                    }
                    // On status 5 the result comes from winning_uids. A participant with no entry
                    // gets result 0 and their bet amount as the settled value; a participant with
                    // an entry gets result 1 and that bonus; non-participants keep 3.
                    if(updateBean.getStatus() == 5){
                        String myBonus = updateBean.getWinning_uids().get(uid);
                        if( TextUtils.isEmpty(myBonus)  && participateStatus == 2){
                            guessInfo.setGuessResultStatus(0);
                            guessInfo.setSettleDiamond(guessInfo.getBetDiamond());
                        }else if(!TextUtils.isEmpty(myBonus) && participateStatus == 2){
                            guessInfo.setGuessResultStatus(1);
                            guessInfo.setSettleDiamond(myBonus);
                        }
                    }
                }
            }
            // A single full notify runs after all updates are applied, not one per matched row.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 结束刷新加载
     */
    private void finishRefreshLayout(){
        // Ends both the refresh and the load-more animation, because requests started by either
        // gesture share this path.
        if(mRefreshLayout !=null){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public GuessingAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns this so the call can be chained.
     */
    public GuessingListView setRefreshLayout(SmartRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        return this;
    }

    public void setGuessingListListener(GuessingListListener listener) {
        mListener = listener;
    }
    /**
     * 功能描述：点击监听
     */
    public interface GuessingListListener {
        void onListClick(int action,String uid);
    }
}
