/*
 * Lets the user put together and send a plan for a chosen match: a title, a play type, a league
 * and match, a market value with odds or a free-text recommendation, an analysis and an optional
 * paid-reading amount. Loading runs as a chain of requests. Play types come first, then sport
 * types, which fill the sport spinner; picking a sport loads its leagues and matches, filters the
 * play types and switches the form between its market-odds rows and its recommend field. Picking a
 * play type or a match asks again for market odds, using the current subtype, match data id and
 * sport, and both market pickers read that answer. The shared state is held in fields (the
 * selected ids, sportType, marketOddsResp, pickerViewPosition, odds, platform and oddsLabel), and
 * sendEventProject gathers them into one request once a match has been chosen.
 */
package com.ixvodor.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.ReminderDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.GetLeagueMatchResp;
import com.ixvodor.live.modle.response.GetPlanPlayTypeResp;
import com.ixvodor.live.modle.response.GetPlanSportTypeResp;
import com.ixvodor.live.modle.response.MarketOddsResp;
import com.ixvodor.live.modle.response.MyPageData;
import com.ixvodor.live.modle.response.UserInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.live.view.MarketOddsDialog;
import com.ixvodor.live.ui.pushorder.views.RewardView;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.TextInputHelper;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Desc:发单Fragment
 */

public class SendProjectFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener {

    /**
     * This field and the other view fields below are package-visible so that
     * SendProjectFragment$$ViewInjector can assign them. They are null until injection and null
     * again after reset.
     */
    EditText tv_project_title;
    Spinner sp_spinner_1;
    RelativeLayout rl_event_name;
    TextView tv_league_name;
    Spinner sp_spinner_3;
    Spinner sp_spinner_type;
    EditText tv_project_content;
    EditText tv_project_analyze_content;
    Button btn_send_project;
    /**
     * Shows how long the analysis is, out of 500, and afterTextChanged keeps it up to date.
     */
    TextView tv_project_analyze_content_size;

    SmartRefreshLayout refreshLayout;

    RelativeLayout rlPlayType;

    LinearLayout spfLayoutRecommend;

    /**
     * Tapping this row opens the market value picker. marketValueTv beside it shows the chosen
     * value, or a hint that tells whether any market exists.
     */
    RelativeLayout marketValueLL;
    TextView marketValueTv;
    /**
     * Tapping this row opens MarketOddsDialog. marketOddTv shows the chosen odds text, which
     * sendEventProject sends as planContent.
     */
    RelativeLayout marketOddLL;
    TextView marketOddTv;
    /**
     * Free-text recommendation. For sports other than the two named in updateTypeUI, it is handed
     * to mTextInputHelper in place of marketOddTv.
     */
    EditText etRecommend;

    /**
     * Turning this on needs IS_KING to equal 1. It then reveals rewardView, whose amount is sent
     * as payDiamond.
     */
    Switch spfNeedPay;
    RewardView rewardView;

    /**
     * Makes every network request in this fragment. Each call takes an OnSuccess that wraps its
     * two callbacks.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Index of the chosen match in sp_spinner_3, where -1 means none and blocks sending.
     * initLeagueMatch sets it back to -1 for each new sport.
     */
    private int matchNamePosition = -1;
    /**
     * 切换赛事
     */
    private int mRequestCode = 100;
    /**
     * Play types of every sport, as received. initPlanType copies the current sport's entries into
     * playTypes, which backs sp_spinner_1.
     */
    private List<GetPlanPlayTypeResp.PlayTypeListBean> mPlayTypeList = new ArrayList<>();
    private List<GetPlanPlayTypeResp.PlayTypeListBean.PlayTypeContentsBean> playTypes = new ArrayList<>();
    /**
     * Sport types that back sp_spinner_type, kept in the order the answer gave them.
     */
    private List<GetPlanSportTypeResp.SportsTypeList> mPortsTypeList = new ArrayList<>();
    /**
     * Leagues of the current sport, passed whole to SearchLeagueNameActivity.
     */
    private ArrayList<GetLeagueMatchResp.ReserveEventInfoList> leagueMatchList = new ArrayList<>();
    /**
     * mLeagueName and mEventMap share their indices with leagueMatchList, so entry i holds the
     * name of league i and its list of matches.
     */
    private ArrayList<String> mLeagueName = new ArrayList<>();
    /**
     * Matches shown in sp_spinner_3. EventListAdapter reads this list directly, and each change to
     * it is followed by initMatchName, which builds a new adapter.
     */
    private List<GetLeagueMatchResp.MatchInfoList> mEventList = new ArrayList<>();
    private Map<Integer, List<GetLeagueMatchResp.MatchInfoList>> mEventMap = new HashMap<>();

    //篮球 足球 盘口数据 玩法 请求参数
    private int mDataId, mEventId, mPlayType, mSubPlayType, mPlayId;
    /**
     * odds, platform and oddsLabel come from the odds dialog and are sent only when non-empty.
     * sportType stays null until the sport spinner reports a selection.
     */
    private String odds, platform, oddsLabel, sportType;
    /**
     * Market value strings for the picker, rebuilt each time the picker opens.
     */
    private List<String> marketValue = new ArrayList<>();
    /**
     * Latest successful odds answer, read by both market rows and by sendEventProject.
     */
    private MarketOddsResp marketOddsResp;
    private OptionsPickerView pvOptions;
    /**
     * Index into the market value list of marketOddsResp. It returns to 0 whenever an odds query
     * ends, and sendEventProject uses it to pick marketValue.
     */
    private int pickerViewPosition = 0;
    /**
     * Callback of the odds query still on its way, kept so that the next query or onDestroyView
     * can dispose it.
     */
    private OnSuccess onMarketOddSuccess;
    private LoadingProgressDialog mLoadingProgressDialog;

    /**
     * Built around the send button in initTextView. updateTypeUI changes which input views it is
     * given.
     */
    private TextInputHelper mTextInputHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.send_project_fragment_14;
    }

    @Override
    protected void initViews() {
        initTextView();
    }

    /**
     * The order matters: initView creates mLoadingProgressDialog, and initData shows it straight
     * away.
     */
    @Override
    protected void initViewsData() {
        super.initViewsData();
        initView();
        initRefreshLayout();
        initData();
    }

    /**
     * Reads the injected views, so they must already be set. The analysis box gets both this
     * fragment's text watcher and its touch listener.
     */
    private void initTextView() {
        mTextInputHelper = new TextInputHelper(btn_send_project);
        mTextInputHelper.setNumber(50);
        tv_project_analyze_content.addTextChangedListener(this);
        btn_send_project.setOnClickListener(this);
        rl_event_name.setOnClickListener(this);
        marketValueLL.setOnClickListener(this);
        marketOddLL.setOnClickListener(this);
        tv_project_analyze_content.setOnTouchListener(this);
    }

    private void initView() {
        mLoadingProgressDialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        mLoadingProgressDialog.createDialog();
        rewardView.setButtonVisibility(View.GONE);
        rewardView.setCoins(new int[]{8, 38, 68, 88, 188});
        // Turning the switch on without IS_KING equal to 1 unchecks it again. setChecked(false)
        // calls this listener once more with false, which takes the else branch and hides
        // rewardView. The flag read here is whatever initUserInfo stored last.
        spfNeedPay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int isKing = MySharedPreferences.getInstance().getInteger("IS_KING");
            if (isChecked && isKing != 1) {
                ToastUtils.show(getContext(), "只有王者号用户才能设置付费阅读哦");
                spfNeedPay.setChecked(false);
            } else {
                rewardView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initData() {
        // The dialog is closed by a play-type or sport-type failure or by the league request callbacks.
        mLoadingProgressDialog.showDialog();
        initPlayType();
        initUserInfo();
    }

    /**
     * Stores the user's IS_KING flag for the pay switch. A failure changes nothing, so the stored
     * value stays as it was.
     */
    private void initUserInfo() {
        mAnchorImpl.initUserData(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<MyPageData> bean = (NetJsonBean<MyPageData>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<MyPageData>>() {
                        }.getType());
                if (bean.isSuccess() && bean.getData() != null) {
                    UserInfoBean infoBean = bean.getData().getUserInfo();
                    int isKing = infoBean.getIsKing();
                    MySharedPreferences.getInstance().setInteger("IS_KING", isKing);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);//禁止NestedScroll
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh runs the whole loading chain again, but ends the refresh
                // animation at once instead of waiting for the requests.
                initData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is nothing to page through, so a load-more ends at once with no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }


    /**
     * First step of the loading chain. On success it stores all play types and goes on to
     * initSportType; a rejected answer or a failure closes the loading dialog and ends the chain.
     */
    private void initPlayType() {
        mAnchorImpl.getPlanPlayTypeData(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<GetPlanPlayTypeResp> bean = (NetJsonBean<GetPlanPlayTypeResp>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<GetPlanPlayTypeResp>>() {
                        }.getType());
                Logger.json(result);
                if (bean.isSuccess()) {
                    mPlayTypeList.clear();
                    // Filled before the sport spinner is built, because each sport selection
                    // filters this list in initPlanType.
                    mPlayTypeList.addAll(bean.getData().getPlayTypeList());
                    initSportType();
                } else {
                    mLoadingProgressDialog.dismiss();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mLoadingProgressDialog.dismiss();
            }
        }));
    }

    /**
     * Second step: fills the sport spinner and sends a first odds query with whatever selection
     * state exists at that moment.
     */
    private void initSportType() {
        mAnchorImpl.getPlanSportTypeData(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Logger.json(result);
                NetJsonBean<GetPlanSportTypeResp> bean = (NetJsonBean<GetPlanSportTypeResp>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<GetPlanSportTypeResp>>() {
                        }.getType());
                if (bean.isSuccess()) {
                    mPortsTypeList.clear();
                    mPortsTypeList.addAll(bean.getData().getPortsTypeList());
                    // A selection on this spinner goes on to the league request, the play type
                    // filter and the form layout.
                    initSportTypeSpanner();
                    initMarketOdds();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mLoadingProgressDialog.dismiss();
            }
        }));
    }

    /**
     * The query uses whatever play subtype, match and sport are selected at call time. Before any
     * selection these are 0, 0 and null. Each call disposes the query still on its way and
     * replaces onMarketOddSuccess, so an older answer never overwrites the odds of the match now
     * selected, and onDestroyView disposes the latest one.
     */
    private void initMarketOdds() {
        Map<String, Object> params = new HashMap<>();
        // The playType parameter carries the subtype, not mPlayType.
        params.put("playType", mSubPlayType);
        params.put("dataId", mDataId);
        params.put("sportsType", sportType);
        if (onMarketOddSuccess != null) {
            onMarketOddSuccess.dispose();
        }
        onMarketOddSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<MarketOddsResp> bean = (NetJsonBean<MarketOddsResp>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<MarketOddsResp>>() {
                        }.getType());
                if (bean.isSuccess()) {
                    marketOddsResp = bean.getData();
                    // Only play type 1 with subtype 2 gets the no-market hint at this point.
                    // onClick treats play type 2 with subtype 2 the same way when the row is
                    // tapped.
                    if (mPlayType==1&&mSubPlayType==2) {
                        marketValueTv.setHint("暂无盘口");
                    }else {
                        marketValueTv.setHint("选择盘口");
                    }
                }
                // Runs after both accepted and rejected answers, because the value and odds on
                // screen belong to the previous query. pickerViewPosition returns to 0 so an old
                // index, such as 3, can't point past a shorter new list of two.
                marketValueTv.setText("");
                marketOddTv.setText("");
                pickerViewPosition = 0;
            }

            @Override
            public void onFault(String errorMsg) {
                marketValueTv.setText("");
                marketOddTv.setText("");
                pickerViewPosition = 0;
            }
        });
        mAnchorImpl.query_market_odds(params, onMarketOddSuccess);
    }

    /**
     * Replaces all league and match state for the sport named by type, and closes the loading
     * dialog whatever the outcome.
     */
    private void initLeagueMatch(String type) {
        mAnchorImpl.getPlanLeagueMatchData(type, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<GetLeagueMatchResp> bean = (NetJsonBean<GetLeagueMatchResp>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<GetLeagueMatchResp>>() {
                        }.getType());
                if (bean.isSuccess()) {
                    GetLeagueMatchResp matchResp = bean.getData();
                    leagueMatchList.clear();
                    mLeagueName.clear();
                    mEventMap.clear();
                    mEventList.clear();
                    // Clears the chosen match and its ids first, then calls initMatchName while
                    // mEventList is empty, which empties the match spinner. Nothing from the
                    // previous sport can then be sent.
                    matchNamePosition = -1;
                    mEventId = 0;
                    mDataId = 0;
                    initMatchName();
                    tv_league_name.setText("");
                    if (matchResp != null) {
                        leagueMatchList.addAll(matchResp.getLeagueMatchList());
                        int leagueCount = leagueMatchList.size();
                        if (leagueCount > 0) {
                            // The same index i links each league's name to its matches. With
                            // leagues A and B, mLeagueName becomes [A, B], the label shows A and
                            // the match spinner gets the matches from mEventMap.get(0).
                            for (int i = 0; i < leagueCount; i++) {
                                mLeagueName.add(leagueMatchList.get(i).getLeagueMatch());
                                mEventMap.put(i, leagueMatchList.get(i).getMatchInfoList());
                            }
                            tv_league_name.setText(mLeagueName.get(0));
                            mEventList.addAll(mEventMap.get(0));
                            initMatchName();
                        }
                    }
                }
                mLoadingProgressDialog.dismiss();
            }

            @Override
            public void onFault(String errorMsg) {
                mLoadingProgressDialog.dismiss();
            }
        }));
    }

    /**
     * Keeps the play types whose ballType equals sportType, which is non-null when this runs. If
     * several entries match, the last one wins; if none match, playTypes keeps the previous
     * sport's entries.
     */
    private void initPlanType() {
        for (GetPlanPlayTypeResp.PlayTypeListBean playTypeListBean : mPlayTypeList) {
            if (sportType.equals(playTypeListBean.getBallType())) {
                playTypes.clear();
                playTypes.addAll(playTypeListBean.getPlayTypeContents());
            }
        }
        // PlayTypeAdapter copies playTypes, and the listener below indexes playTypes, so the two
        // agree until the next call.
        sp_spinner_1.setAdapter(new PlayTypeAdapter(getContext(), playTypes));
        sp_spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPlayType = playTypes.get(position).getPlayType();
                mSubPlayType = playTypes.get(position).getPlaySubtype();
                mPlayId = playTypes.get(position).getPlayId();
                Logger.d("mPlayType = " + mPlayType + " mPlayId = " + mPlayId);
                // A new play type changes mSubPlayType, which is part of the odds query.
                initMarketOdds();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initSportTypeSpanner() {
        sp_spinner_type.setAdapter(new SportsTypeAdapter(getContext(), mPortsTypeList));
        sp_spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each sport switch shows the loading dialog again. Here it is closed by the
                // league callbacks, or by the return below when the sport name is empty.
                if (!mLoadingProgressDialog.isShowing()) { //弹窗
                    mLoadingProgressDialog.showDialog();
                }
                // Inputs that belong to the previous sport are cleared before the new one loads.
                etRecommend.setText("");
                marketValueTv.setText("");
                marketValueTv.setHint("选择盘口");
                Logger.d("sportType = " + sportType);
                sportType = mPortsTypeList.get(position).getSportsType();
                // An empty sport name stops here and leaves the leagues, play types and layout as
                // they were.
                if (TextUtils.isEmpty(sportType)) {
                    mLoadingProgressDialog.dismiss();
                    return;
                }
                // initLeagueMatch only starts a request, so initPlanType and updateTypeUI run
                // before the leagues arrive.
                initLeagueMatch(sportType);
                initPlanType();
                updateTypeUI(sportType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Switches the form between the market-odds inputs and the recommend field. Each branch calls
     * removeViews and then hands mTextInputHelper a fresh set of four views, where the last one is
     * marketOddTv or etRecommend.
     */
    private void updateTypeUI(String type) {
        if (type != null
                && ("足球".equals(type)
                || "篮球".equals(type))
        ) {
            rlPlayType.setVisibility(View.VISIBLE);
            marketValueLL.setVisibility(View.VISIBLE);
            marketOddLL.setVisibility(View.VISIBLE);
            spfLayoutRecommend.setVisibility(View.GONE);

            mTextInputHelper.removeViews();
            mTextInputHelper.addViews(
                    tv_project_analyze_content,
                    tv_project_title,
                    tv_league_name,
                    marketOddTv);
        } else {
            marketValueLL.setVisibility(View.GONE);
            spfLayoutRecommend.setVisibility(View.VISIBLE);
            rlPlayType.setVisibility(View.GONE);
            marketOddLL.setVisibility(View.GONE);

            mTextInputHelper.removeViews();
            mTextInputHelper.addViews(
                    tv_project_analyze_content,
                    tv_project_title,
                    tv_league_name,
                    etRecommend);
        }
    }

    /**
     * Rebuilds the match spinner over mEventList. Choosing a match records its position, event id
     * and data id, then asks for odds again, because dataId is part of that query.
     */
    private void initMatchName() {
        sp_spinner_3.setAdapter(new EventListAdapter(getContext()));
        sp_spinner_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                matchNamePosition = position;
                mEventId = mEventList.get(position).getEventId();
                mDataId = mEventList.get(position).getDataId();
                Logger.d("mEventId = " + mEventId + " mDataId = " + mDataId);
                initMarketOdds();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reads the pay amount first. A number is used as it is, and anything that can't be parsed
     * leaves 0: "38" gives 38 and "" gives 0. A checked pay switch without a valid amount
     * therefore stops with a toast.
     */
    private void sendEventProject() {
        int needPayDiamond = 0;
        try {
            String diamondNum = rewardView.getCoinNum();
            needPayDiamond = 0 == Integer.parseInt(diamondNum) ? 0 : Integer.parseInt(diamondNum);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (spfNeedPay.isChecked() && needPayDiamond <= 0) {
            ToastUtils.show(getContext(), "请输入付费金额");
            return;
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("planTitle",tv_project_title.getText().toString().trim());
        // The playType key carries mPlayId, and planContent carries the odds text from
        // marketOddTv.
        paramMap.put("playType",mPlayId);
        paramMap.put("planContent",marketOddTv.getText().toString().trim());
        paramMap.put("eventId",mEventId);
        paramMap.put("planAnalysis",tv_project_analyze_content.getText().toString().trim());

        // marketValue is added only when the current answer has values. It is taken at
        // pickerViewPosition, which is 0 if the user never confirmed a choice in the picker.
        if (marketOddsResp!=null && !ListUtils.isEmpty(marketOddsResp.getMarketValueList())){
            paramMap.put("marketValue",marketOddsResp.getMarketValueList().get(pickerViewPosition).getMarketValue());
        }
        // The three odds fields from the dialog are left out while they are null or empty.
        if (!StringUtils.isEmpty(odds))
        paramMap.put("odds",odds);
        if (!StringUtils.isEmpty(platform))
            paramMap.put("platform",platform);
        if (!StringUtils.isEmpty(oddsLabel))
            paramMap.put("oddsLabel",oddsLabel);

        paramMap.put("currentRecommend",etRecommend.getText().toString().trim());
        // payFlag is always sent, as 1 or 0, but payDiamond is sent only with 1.
        paramMap.put("payFlag",spfNeedPay.isChecked()?1:0);
        if(spfNeedPay.isChecked()){
            paramMap.put("payDiamond",needPayDiamond);
        }

        mAnchorImpl.sendEventProject(paramMap, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(result, NetJsonBean.class);
                if (netJsonBean.isSuccess()) {
                    // data is cast to a string message, and an empty one is replaced with a
                    // default toast text.
                    String data = (String) netJsonBean.getData();
                    if(TextUtils.isEmpty(data)){
                        data = "推单成功";
                    }
                    Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                    // Only the text inputs are cleared, so the chosen sport, match and play type
                    // stay selected for the next plan.
                    tv_project_title.setText("");
                    tv_project_content.setText("");
                    tv_project_analyze_content.setText("");
                    marketValueTv.setText("");
                    marketOddTv.setText("");
                    etRecommend.setText("");
                }else {
                    Toast.makeText(getContext(), netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Spinner adapter over a copy of the sport types taken when it is built. Each row inflates
     * item_spanner, whose root must be a TextView for the cast to work.
     */
    public class SportsTypeAdapter extends BaseAdapter {

        private Context mContext;
        private List<GetPlanSportTypeResp.SportsTypeList> portsTypeList = new ArrayList<>();

        public SportsTypeAdapter(Context mContext,List<GetPlanSportTypeResp.SportsTypeList> portsTypeList) {
            this.mContext = mContext;
            this.portsTypeList.addAll(portsTypeList);
        }

        @Override
        public int getCount() {
            return portsTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return portsTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            TextView textView = (TextView) inflater.inflate(R.layout.item_spanner, null);
            textView.setText(portsTypeList.get(position).getSportsType());
            return textView;
        }
    }

    /**
     * Built the same way as SportsTypeAdapter, over a copy of the play types it is given.
     */
    public class PlayTypeAdapter extends BaseAdapter {

        private Context mContext;
        private List<GetPlanPlayTypeResp.PlayTypeListBean.PlayTypeContentsBean> playTypeList = new ArrayList<>();

        public PlayTypeAdapter(Context mContext, List<GetPlanPlayTypeResp.PlayTypeListBean.PlayTypeContentsBean> list) {
            this.mContext = mContext;
            this.playTypeList.addAll(list);
        }

        @Override
        public int getCount() {
            return playTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return playTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            TextView textView = (TextView) inflater.inflate(R.layout.item_spanner, null);
            textView.setText(playTypeList.get(position).getPlayTypeContent());
            return textView;
        }
    }

    /**
     * Unlike the other two adapters, this one reads the fragment's mEventList on every call.
     * Changes to that list therefore reach the spinner once it rebuilds its rows.
     */
    public class EventListAdapter extends BaseAdapter {

        private Context mContext;

        public EventListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mEventList.size();
        }

        @Override
        public Object getItem(int position) {
            return mEventList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            TextView textView = (TextView) inflater.inflate(R.layout.item_spanner, null);
            textView.setText(mEventList.get(position).getEventName());
            return textView;
        }
    }


    /**
     * Counts the analysis box's current text: 12 characters show as 12/500. This watcher is
     * registered only on that box.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //显示已输入字数
        tv_project_analyze_content_size.setText(tv_project_analyze_content.getText().toString().length() + "/500");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Handles the result of SearchLeagueNameActivity, started from rl_event_name. The returned
     * league name and match list replace the ones shown, and the match spinner is rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            String leagueName = data.getStringExtra("leagueName");
            mEventList.clear();
            mEventList.addAll(data.<GetLeagueMatchResp.MatchInfoList>getParcelableArrayListExtra("eventList"));
            tv_league_name.setText(leagueName);
            initMatchName();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_project:
                // matchNamePosition stays -1 until a match is picked in sp_spinner_3, so sending
                // needs that choice first.
                if (matchNamePosition == -1) {
                    new ReminderDialog(getContext(), "发布推单需要先选择比赛 请您先选择比赛信息").show();
                    return;
                }
                sendEventProject();
                break;
            case R.id.rl_event_name:
                // The search screen gets every league of the current sport, and its result comes
                // back through onActivityResult with mRequestCode.
                Intent intent = new Intent(getActivity(), SearchLeagueNameActivity.class);
                intent.putParcelableArrayListExtra("leagueMatchList", leagueMatchList);
                intent.putExtra("sportType", sportType);
                startActivityForResult(intent, mRequestCode);
                break;
            case R.id.marketValueLL:
                // With subtype 2, play types 1 and 2 never open the picker.
                if (mPlayType==1&&mSubPlayType == 2||mPlayType==2&&mSubPlayType==2){
                    marketValueTv.setHint("暂无盘口");
                    ToastUtils.show(getContext(), "暂无盘口");
                    return;
                }
                if (marketOddsResp == null) {
                    marketValueTv.setHint("暂无盘口");
                    ToastUtils.show(getContext(), "暂无盘口");
                    return;
                }
                List<MarketOddsResp.MarketValueListBean> marketValueList = marketOddsResp.getMarketValueList();
                if (marketOddsResp!=null&&marketValueList!=null&&marketValueList.size()!=0){
                    marketValue.clear();
                    for (int i = 0; i < marketValueList.size(); i++) {
                        marketValue.add(marketValueList.get(i).getMarketValue());
                    }
                    // Picking a different index from the last one clears marketOddTv, because odds
                    // belong to a market value. Moving from 0 to 2 clears the odds, while choosing
                    // 0 again keeps them.
                    pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            marketValueTv.setText(marketValue.get(options1));
                            if (pickerViewPosition!=options1) {
                                marketOddTv.setText("");
                            }
                            pickerViewPosition = options1;
                        }
                    }).setLayoutRes(R.layout.picker_item, (layoutResView -> {
                        // The custom layout supplies its own buttons. Cancel only closes the
                        // picker; confirm passes the wheel choice on through returnData and then
                        // closes.
                        layoutResView.findViewById(R.id.cancelOdds).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                        layoutResView.findViewById(R.id.confirmOdds).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                    })).build();
                    // Reopens the picker on the last chosen index.
                    pvOptions.setSelectOptions(pickerViewPosition);
                    pvOptions.setPicker(marketValue);
                    pvOptions.show();
                } else {
                    marketValueTv.setHint("暂无盘口");
                    ToastUtils.show(getContext(), "暂无盘口");
                }
                break;
            case R.id.marketOddLL:
                // Showing odds needs an answer and, unless the subtype is 2, a chosen market
                // value.
                if (marketOddsResp == null) {
                    ToastUtils.show(getContext(), "请先选择盘口数据");
                    return;
                }
                if (marketValueTv.getText().toString().isEmpty()&&mSubPlayType!=2) {
                    ToastUtils.show(getContext(), "请先选择盘口数据");
                    return;
                }
                MarketOddsDialog oddsDialog = new MarketOddsDialog();
                ArrayList<MarketOddsResp.MarketOddsListBean.MarketOddsBean> oddsList = new ArrayList<>();
                List<MarketOddsResp.MarketOddsListBean> marketOddsList = marketOddsResp.getMarketOddsList();
                // For type 1 with subtype 2 the odds come from the first entry, when marketOddsList
                // holds one. Other types take only the entries whose market
                // value equals the displayed text.
                if (mPlayType==1&&mSubPlayType==2) {
                    if (!ListUtils.isEmpty(marketOddsList)) {
                        oddsList.addAll(marketOddsList.get(0).getMarketOdds());
                    }
                }else {
                    for (MarketOddsResp.MarketOddsListBean oddsListBean : marketOddsList) {
                        if (marketValueTv.getText().toString().trim().equals(oddsListBean.getMarketValue())) {
                            oddsList.addAll(oddsListBean.getMarketOdds());
                        }
                    }
                }
                // The dialog receives the answer's labels and only the odds that were filtered
                // above.
                Bundle bundle = new Bundle();
                bundle.putParcelable("MarketOddsLabel", marketOddsResp.getMarketOddsLabel());
                bundle.putParcelableArrayList("MarketOddsList", oddsList);
                oddsDialog.setArguments(bundle);
                oddsDialog.show(getChildFragmentManager(), "MarketOddsDialog");

                // On confirm, this stores platform, oddsLabel and odds for sendEventProject and
                // shows the odds text.
                oddsDialog.setOnConfirmListener(new MarketOddsDialog.onConfirmListener() {
                    @Override
                    public void onConfirmListener(int selectPosition, int type, MarketOddsResp.MarketOddsListBean.MarketOddsBean oddsBean) {
                        platform = oddsBean.getChannelName();
                        String content = "";
                        MarketOddsResp.MarketOddsLabelBean marketOddsLabel = marketOddsResp.getMarketOddsLabel();
                        // A type of 0, 1 or 2 selects the home, neutral or away values of the
                        // chosen row.
                        switch (type) {
                            case 0:
                                oddsLabel = marketOddsLabel.getHomeLabel();
                                odds = oddsBean.getHomeOdd();
                                content = oddsBean.getHomeOddContent();
                                break;
                            case 1:
                                oddsLabel = marketOddsLabel.getNeutralLabel();
                                odds = oddsBean.getNeutralOdd();
                                content = oddsBean.getNeutralOddContent();
                                break;
                            case 2:
                                oddsLabel = marketOddsLabel.getAwayLabel();
                                odds = oddsBean.getAwayOdd();
                                content = oddsBean.getAwayOddContent();
                                break;
                        }
                        marketOddTv.setText(content);
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands back the views given to mTextInputHelper as the fragment's views are destroyed.
        if (mTextInputHelper != null) {
            mTextInputHelper.removeViews();
        }
        if (onMarketOddSuccess != null) {
            onMarketOddSuccess.dispose();
        }
    }

    /**
     * While the analysis box can scroll, its parent is asked not to intercept touches, so a drag
     * scrolls the text rather than the layout around it. Lifting the finger hands control back,
     * and returning false lets the EditText still handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_project_analyze_content) {
            if (canVerticalScroll(tv_project_analyze_content)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }


    /**
     * Compares the content height with the visible height. A 600 px layout in a 300 px box padded
     * 20 px at top and bottom gives a difference of 340, so scrollY 0 returns true because 0 <
     * 339. Content shorter than the box gives a difference of zero or below, and returns false
     * while scrollY is 0.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        //内容总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件可显示内容的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //可滚动的距离
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
