/*
 * Runs a search screen with two states: a history page (past keywords plus a ranked hot-keyword
 * list) and a results page (tabs over seven result fragments). onCreate loads stored keywords from
 * shared preferences, requests hot keywords over the network, and builds the pager and tabs. Every
 * way of starting a search (keyboard action, history tag, hot item, search button) ends in a click
 * on searchBtn, which reaches search(). search() stores the trimmed keyword in content, switches
 * to results, records the keyword and posts an EventBus event. isHistoryPage tracks the visible
 * state, and back and clear both use it to return to history before leaving.
 */
package com.ixvodor.live.ui.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.MySharedPreferences;
import com.example.jasonutil.util.UtilTool;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.search.adapter.MyFragmentStateAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MySharedConstants;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryActivity extends AppCompatActivity {
    @InjectView(R.id.backBtn)
    ImageView backBtn;
    @InjectView(R.id.etKeyword)
    EditText etKeyword;
    @InjectView(R.id.deleteBtn)
    ImageView deleteBtn;
    @InjectView(R.id.searchBtn)
    ImageView searchBtn;
    @InjectView(R.id.hotText)
    TextView hotText;
    @InjectView(R.id.searchLayout)
    LinearLayout searchLayout;
    @InjectView(R.id.deleteHistoryBtn)
    ImageView deleteHistoryBtn;
    @InjectView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @InjectView(R.id.historyLayout)
    LinearLayout historyLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.hotSearchLayout)
    LinearLayout hotSearchLayout;
    @InjectView(R.id.searchContentLayout)
    LinearLayout searchContentLayout;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.viewPager)
    ViewPager2 viewPager;

    //热搜关键词
    private List<String> hotSearchList = new ArrayList<>();
    /**
     * Newest-first keyword history, capped at ten entries and saved as a JSON array. It can be
     * null after loading when nothing was stored; addRecordingList and showHistoryData both allow
     * for that.
     */
    private List<String> recordingList;
    private BaseQuickAdapter hotSearchAdapter;
    //热搜关键词
    private String hotSearch;

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * fragments and titles are read by index together by the pager and tab mediator, so they must
     * keep the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private FragmentStateAdapter fragmentAdapter;
    /**
     * Holds the last keyword search() accepted and is read through getContent. It starts empty and
     * never holds an empty or untrimmed value after a search.
     */
    private String content = "";
    private Context mContext;
    /**
     * True while the history page is shown. Back and clear consult it to decide whether to switch
     * layouts or leave.
     */
    private boolean isHistoryPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        // Views must be injected before anything below uses them. showHistoryData, the adapter and
        // the pager all read the injected fields.
        ButterKnife.inject(this);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);

        mContext = this;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //搜索历史记录
        String searchStr = MySharedPreferences.getInstance().getString(MySharedConstants.SEARCH_DATA);
        // The stored string is parsed as a list of strings. The result may be null when nothing
        // was saved, which showHistoryData treats as an empty history.
        recordingList = JSONObject.parseArray(searchStr, String.class);
        showHistoryData();

        //初始化热搜信息
        initHotSearchAdapter();
        //获取热搜数据
        get_hot_keywords();

        // The order matters: initFragment fills the lists that initViewPager's adapter and
        // initTabLayout's title callback read.
        initFragment();
        initViewPager();
        initTabLayout();
        // Returning false leaves the action unconsumed, so the keyboard's own handling still runs
        // after the search click.
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBtn.performClick();
            }
            return false;
        });

        // A keyword passed in by the caller only fills the input box; no search runs until the
        // user triggers one.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hotSearch = extras.getString("hotSearchString");
            etKeyword.setText(hotSearch);
        }
    }

    //添加记录
    private void addRecordingList(String keyWord) {
        // A duplicate is ignored entirely: it keeps its old position, and nothing is saved or
        // redrawn. Otherwise, with ten entries and a new keyword, the oldest (last) entry is
        // removed and the new one is put at index 0, so the size stays ten.
        if (recordingList == null)
            recordingList = new ArrayList<>();
        if (recordingList.contains(keyWord))
            return;
        if (recordingList.size() >= 10)
            recordingList.remove(recordingList.size() - 1);
        recordingList.add(0, keyWord);
        String jsonString = JSONObject.toJSONString(recordingList);
        MySharedPreferences.getInstance().setString(MySharedConstants.SEARCH_DATA, jsonString);
        showHistoryData();
    }

    /**
     * Hides the whole history block when the list is null or empty; otherwise rebuilds the tags
     * from the list.
     */
    private void showHistoryData() {
        if (recordingList == null || recordingList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            setTag(flexboxLayout, recordingList);
        }
    }

    /**
     * Rebuilds one tag TextView per keyword in list order, after removing the previous tags so
     * repeated calls replace them rather than append. All tags share one LayoutParams object with
     * 15dp end and 5dp bottom margins, which gives the gaps between wrapped tags.
     */
    private void setTag(FlexboxLayout flexboxLayout, List<String> mTitles) {
        int paddingTop = DensityUtil.dp2px(7f);
        int paddingStart = DensityUtil.dp2px(12f);
        int marginTop = DensityUtil.dp2px(5f);
        int marginStart = DensityUtil.dp2px(15f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, marginStart, marginTop);
        flexboxLayout.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(layoutParams);
            tv.setText(mTitles.get(i));
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setBackgroundResource(R.drawable.search_tag_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.c_262626));
            tv.setTextSize(12);
            tv.setPadding(paddingStart, paddingTop, paddingStart, paddingTop);

            flexboxLayout.addView(tv, layoutParams);
            // Tapping a tag copies its text into the input, moves the cursor to the end and runs a
            // normal search through searchBtn.
            tv.setOnClickListener(view -> {
                etKeyword.setText(tv.getText().toString());
                etKeyword.setSelection(tv.getText().toString().length());
                searchBtn.performClick();
            });
        }

    }

    //获取热搜数据
    private void get_hot_keywords() {
        // On success, a null data field leaves the current hot list untouched. A non-null list
        // replaces the contents of hotSearchList in place, because the adapter was built over that
        // same list object. A non-success response or a transport fault shows the returned message
        // as a toast.
        mAnchorImpl.get_hot_keywords(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<List<String>> msgResult = (NetJsonBean<List<String>>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<List<String>>>() {}.getType());
                if (msgResult.isSuccess()) {
                    if (msgResult.getData() != null) {
                        hotSearchList.clear();
                        hotSearchList.addAll(msgResult.getData());
                        hotText.setVisibility(msgResult.getData().size() > 0 ? View.VISIBLE : View.GONE);
                        hotSearchAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, msgResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Lays out hot keywords in two columns. Clicking an item searches for it the same way a
     * history tag does.
     */
    private void initHotSearchAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        hotSearchAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hot_search, hotSearchList) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                View view = holder.getView(R.id.ranking);
                // The ranking view's background must be a GradientDrawable for this cast; its fill
                // colour is set on every bind, because recycled holders carry the previous item's
                // colour.
                GradientDrawable backColor = (GradientDrawable) view.getBackground();
                // The rank is position plus one, so the first three items (ranks 1 to 3) each get
                // their own colour and every later rank shares a fourth.
                int ranking = holder.getAdapterPosition() + 1;
                if (ranking == 1) {
                    backColor.setColor(Color.parseColor("#FE443A"));
                } else if (ranking == 2) {
                    backColor.setColor(Color.parseColor("#FB6B3D"));
                } else if (ranking == 3) {
                    backColor.setColor(Color.parseColor("#FB9737"));
                } else {
                    backColor.setColor(Color.parseColor("#D2CFD2"));
                }
                holder.setText(R.id.ranking, ranking + "");
                holder.setText(R.id.hotWords, item);
            }
        };
        recyclerView.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            etKeyword.setText(hotSearchList.get(position));
            etKeyword.setSelection(hotSearchList.get(position).length());
            searchBtn.performClick();
        });
    }

    /**
     * Input that is empty after trimming does nothing: no layout switch, no history entry and no
     * event. content is set before the event is posted, so any receiver that reads getContent sees
     * the new keyword.
     */
    private void search() {
        content = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(content))
            return;
        switchLayout(false);
        addRecordingList(content);
        EventBus.getDefault().post(new MessageEvent(40));
    }

    public String getContent() {
        return content;
    }

    @OnClick({R.id.backBtn,
            R.id.deleteBtn,
            R.id.searchBtn,
            R.id.deleteHistoryBtn
    })
    public void onViewClicked(View view) {
        // The keyboard is closed before any of the four actions runs.
        UtilTool.closeKeybord(SearchHistoryActivity.this);
        switch (view.getId()) {
            case R.id.backBtn:
                // From results, back returns to the history page. From history, onBackPressed sees
                // isHistoryPage true and finishes the activity.
                if (!isHistoryPage)
                    switchLayout(true);
                else
                    this.onBackPressed();
                break;
            case R.id.deleteBtn:
                // Clearing the text also leaves the results page, so the history page is shown
                // again with an empty box.
                etKeyword.setText("");
                if (!isHistoryPage)
                    switchLayout(true);
                break;
            case R.id.searchBtn:
                search();
                break;
            case R.id.deleteHistoryBtn:
                // Removes the saved history and empties the in-memory list, then hides the history
                // block through showHistoryData.
                MySharedPreferences.getInstance().removeString(MySharedConstants.SEARCH_DATA);
                recordingList.clear();
                showHistoryData();
                break;
        }
    }

    //切换布局
    public void switchLayout(boolean historyLayout) {
        // The parameter shadows the historyLayout field, so here it is the boolean choosing the
        // page. It swaps which of the two containers is visible and updates isHistoryPage to
        // match.
        hotSearchLayout.setVisibility(historyLayout ? View.VISIBLE : View.GONE);
        searchContentLayout.setVisibility(historyLayout ? View.GONE : View.VISIBLE);
        isHistoryPage = historyLayout;
    }

    //初始化Fragment数据
    private void initFragment() {
        // Each fragment is created with a distinct number, 1 to 7, in the same order as the titles
        // below.
        fragments.add(SearchPageFragment.newInstance(1));//全部
        fragments.add(SearchAnchorFragment.newInstance(2));//主播
        fragments.add(SearchLiveFragment.newInstance(3));//直播间
        fragments.add(SearchPlanFragment.newInstance(4));//推单
        fragments.add(SearchNewsFragment.newInstance(5));//资讯
        fragments.add(SearchVideoFragment.newInstance(6));//视频
        fragments.add(SearchCircleFragment.newInstance(7));//圈子

        titles.add("全部");
        titles.add("主播");
        titles.add("直播间");
        titles.add("推单");
        titles.add("资讯");
        titles.add("视频");
        titles.add("圈子");
    }

    //初始化ViewPager
    private void initViewPager() {
        fragmentAdapter = new MyFragmentStateAdapter(SearchHistoryActivity.this, fragments);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps one page on each side of the current one alive, so the next or previous tab does
        // not need to be rebuilt when swiped to.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    //初始化TabLayout
    private void initTabLayout() {
        //tablayout和viewpager滑动同步
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(titles.get(position))
        ).attach();
    }

    /**
     * Jumps the pager to the given tab index. The null check covers calls made before injection or
     * after reset.
     */
    public void setViewPagerItem(int position) {
        if (viewPager != null)
            viewPager.setCurrentItem(position);

    }

    @Override
    public void onBackPressed() {
        // Back on the results page only switches to history; on the history page it finishes the
        // activity, using any shared-element exit transition.
        if (!isHistoryPage)
            switchLayout(true);
        else
            finishAfterTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int msgId = messageEvent.getMsgId();
        switch (msgId) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus, which onCreate registered, so the bus no longer
        // holds this destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
