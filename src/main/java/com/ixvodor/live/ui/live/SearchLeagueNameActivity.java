/*
 * Lets the user pick a league for one sport type and returns the chosen league's name and event
 * list to the caller through setResult. The initial leagues arrive in the launching intent, and a
 * keyboard search action queries AnchorImpl with the typed text and the sport type, then rebuilds
 * the same collections. mLeagueName and mEventMap are kept in step by index: the adapter shows the
 * names, and the clicked position looks up the matching events. The loading dialog is shown before
 * each search and dismissed in both network callbacks.
 */
package com.ixvodor.live.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.GetLeagueMatchResp;
import com.ixvodor.live.modle.response.GetLeagueMatchResp.MatchInfoList;
import com.ixvodor.live.modle.response.GetLeagueMatchResp.ReserveEventInfoList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.SearchLeagueNameAdapter;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLeagueNameActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView mCancel;
    private TextView mSportType;
    private EditText mSearch;
    private ImageView mClear;
    private SearchLeagueNameAdapter adapter;
    private String sportType;
    /**
     * Holds only the leagues from the intent; search results go into a local variable of the same
     * name inside onSuccess.
     */
    private ArrayList<ReserveEventInfoList> leagueMatchList = new ArrayList<>();
    /**
     * The adapter holds this same list, so it is cleared and refilled in place instead of being
     * reassigned.
     */
    private List<String> mLeagueName = new ArrayList<>();
    /**
     * Keyed by row position rather than by league, so it must be rebuilt together with mLeagueName
     * whenever that list changes.
     */
    private Map<Integer, ArrayList<MatchInfoList>> mEventMap = new HashMap<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private LoadingProgressDialog mLoadingProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_league_name);
        // initData must run before initView, because initView reads the sport type and hands
        // mLeagueName to the adapter.
        initData();
        initView();
    }

    private void initData() {
        sportType = getIntent().getStringExtra("sportType");
        // The caller must supply the "leagueMatchList" extra; if it is missing, addAll receives
        // null and throws NullPointerException.
        leagueMatchList.addAll(getIntent().getParcelableArrayListExtra("leagueMatchList"));
        int leagueMatchSize = leagueMatchList.size();
        if (leagueMatchSize > 0) {
            for (int i = 0; i < leagueMatchSize; i++) {
                mLeagueName.add(leagueMatchList.get(i).getLeagueMatch());
                // Index i here matches the position of the same league in mLeagueName, which is
                // how selectLeagueName pairs a name with its events.
                mEventMap.put(i, leagueMatchList.get(i).getMatchInfoList());
            }
        }
    }

    private void initView() {
        mSearch = (EditText) findViewById(R.id.et_search);
        mClear = (ImageView) findViewById(R.id.iv_delete);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mSportType = (TextView) findViewById(R.id.tv_sport_type);
        mSportType.setText(sportType);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        mClear.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mLoadingProgressDialog = new LoadingProgressDialog(this, R.style.LoadingProgressDialog2);
        // The dialog is created once here and then shown and dismissed again for every search.
        mLoadingProgressDialog.createDialog();
        adapter = new SearchLeagueNameAdapter(this, mLeagueName);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int pos) {
                selectLeagueName(pos);
            }
        });
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the
                // EditText handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(mSearch);
                    // The text is trimmed and sent even when empty, with no minimum length check.
                    String search = mSearch.getText().toString().trim();
                    mLoadingProgressDialog.showDialog();
                    getSearchData(search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends RESULT_OK with "leagueName" and "eventList" extras, which the caller reads from the
     * returned intent.
     */
    private void selectLeagueName(int pos) {
        hideKeyboard(mSearch);
        Intent intent = new Intent();
        intent.putExtra("leagueName", mLeagueName.get(pos));
        intent.putParcelableArrayListExtra("eventList", mEventMap.get(pos));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getSearchData(String search) {
        Map<String, Object> map = new HashMap<>();
        map.put("leagueMatch", search);
        map.put("sportsType", sportType);
        mAnchorImpl.getSearchLeagueMatch(map, new OnSuccess(SearchLeagueNameActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String msg) {
                mLoadingProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(String data) {
                NetJsonBean<GetLeagueMatchResp> netJsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<GetLeagueMatchResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    GetLeagueMatchResp getLeagueMatchResp = netJsonBean.getData();
                    // Both collections are cleared before the null check, so a successful response
                    // without data leaves an empty list on screen.
                    mLeagueName.clear();
                    mEventMap.clear();
                    if (getLeagueMatchResp != null) {
                        List<ReserveEventInfoList> leagueMatchList = getLeagueMatchResp.getLeagueMatchList();
                        // A non-null data object is expected to carry a non-null league list,
                        // since size() is called on it directly.
                        int leagueMatchSize = leagueMatchList.size();
                        if (leagueMatchSize > 0) {
                            for (int i = 0; i < leagueMatchSize; i++) {
                                mLeagueName.add(leagueMatchList.get(i).getLeagueMatch());
                                mEventMap.put(i, leagueMatchList.get(i).getMatchInfoList());
                            }
                        }
                    }
                    // The query is handed to the adapter before the refresh, so the rows are bound
                    // together with the current search text.
                    adapter.setSearch(search);
                    adapter.notifyDataSetChanged();
                }
                // On a non-success response the collections are left as they were and only the
                // dialog is dismissed.
                mLoadingProgressDialog.dismiss();
            }
        }));
    }

    /**
     * Hides the soft keyboard using the given view's window token and its context's input method
     * service.
     */
    public void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the text does not restore the original list; the rows from the last
                // search stay until another search runs.
                mSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
