/*
 * Runs the questionnaire for becoming an anchor: fixed option lists for sport categories, live
 * content types and devices, a start-date picker and a duration field. Each onResume fetches the
 * user's saved answers and maps their pipe-separated strings back to option indexes in each
 * adapter's selection map. Submitting reads those maps back, joins the values with "|" and sends
 * them through registerAnchor with type "3", token and uid, then opens UploadDataActivity on
 * success. The option arrays are the shared vocabulary: a saved value shows as selected only if it
 * matches an array entry exactly.
 */
package com.ixvodor.live.ui.activity.person;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.AnchorInfoBean;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterPersonal;
import com.ixvodor.live.ui.adapter.LiveDeviceAdapter;
import com.ixvodor.live.ui.adapter.LiveTypeAdapter;
import com.ixvodor.live.ui.adapter.SportingEventsAdapter;
import com.ixvodor.live.ui.widget.HintTextView;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeSelectUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The three TextWatcher callbacks are empty, so registering this watcher on EtAnswerTime has no
 * effect.
 */
public class QuestionnaireSurveyActivity extends BaseActivity implements TextWatcher {

    RecyclerView mRecyclerView;
    RecyclerView mLiveTypeRecyclerView;
    RecyclerView mLiveDeviceRecyclerView;
    HintTextView TvAnswerDate;
    EditText EtAnswerTime;
    Button btnSubmit;
    SportingEventsAdapter mSportingEventsAdapter;
    LiveTypeAdapter mLiveTypeAdapter;
    LiveDeviceAdapter mLiveDeviceAdapter;
    private TimeSelectUtil timeSelectUtil;
    /**
     * An entry's array index is its key in the adapter's selection map; saved answers are matched
     * by text, so reordering the array moves keys but not which texts come back selected.
     */
    String[] sporting = new String[]{"足球","电竞","台球","瑜伽","极限运动","棋牌","篮球","摔跤、格斗","健身","体育舞蹈","赛车","网球","其他"};
    String[] livetypes = new String[]{"各类赛事解说、评论","各类体育项目教学、展示","各类赛事现场直播","精编体育类节目","其他"};
    String[] livedevides = new String[]{"手机","台式电脑","摄像头","麦克风","其他"};
    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_survey;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.become_anchor));
        initRecyclerView();
        initData();
        EtAnswerTime.addTextChangedListener(this);
        // The button is enabled without any check, so registerAnchor runs even when nothing has
        // been chosen or typed.
        btnSubmit.setEnabled(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The fetch repeats every time the screen comes to the front, so a successful response
        // overwrites choices made but not yet submitted.
        getAnchorInfo();
    }
    private void initRecyclerView() {
        //初始化RecyclerView的布局,默认为竖向排列
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //初始化adapter
        mSportingEventsAdapter = new SportingEventsAdapter(this, sporting);
        // The item callbacks are empty; registerAnchor later reads the selections from each
        // adapter's map.
        mSportingEventsAdapter.addOnItemListener(new SportingEventsAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        //为RecyclerView指定adapter
        mRecyclerView.setAdapter(mSportingEventsAdapter);
        // Nested scrolling is turned off so this list scrolls with the enclosing page and does not
        // take the gesture for itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        //初始化RecyclerView的布局,默认为竖向排列
        mLiveTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //初始化adapter
        mLiveTypeAdapter = new LiveTypeAdapter(this, livetypes);
        mLiveTypeAdapter.addOnItemListener(new LiveTypeAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        //为RecyclerView指定adapter
        mLiveTypeRecyclerView.setAdapter(mLiveTypeAdapter);
        mLiveTypeRecyclerView.setNestedScrollingEnabled(false);
        //初始化RecyclerView的布局,默认为竖向排列
        mLiveDeviceRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //初始化adapter
        mLiveDeviceAdapter = new LiveDeviceAdapter(this, livedevides);
        mLiveDeviceAdapter.addOnItemListener(new LiveDeviceAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        //为RecyclerView指定adapter
        mLiveDeviceRecyclerView.setAdapter(mLiveDeviceAdapter);
        mLiveDeviceRecyclerView.setNestedScrollingEnabled(false);
    }

    // 初始化数据
    private void initData() {
        timeSelectUtil = new TimeSelectUtil(this,true);
        // The time chosen in the picker is written into TvAnswerDate; the picker itself is opened
        // from onViewClicked.
        timeSelectUtil.setOnTimeReturnListener(new TimeSelectUtil.OnTimeReturnListener() {
            @Override
            public void getTime(String time) {
                TvAnswerDate.setMyText(time);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_answer4:
                // This is called on every tap of the date view.
                timeSelectUtil.initOptionPicker();
                break;
            case R.id.tv_submit:
                registerAnchor();
                break;
        }
    }
    public void getAnchorInfo() {
        PersenterPersonal.getInstance().getAnchorInfo(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                // A null response or null data leaves the page unchanged, and onFault ignores
                // errors.
                if (o != null) {
                    BaseMapInfo2 baseMapInfo = (BaseMapInfo2) o;
                    if (baseMapInfo.getData() != null) {
                        // The data object is turned back into a string and parsed again by Gson as
                        // AnchorInfoBean.
                        AnchorInfoBean anchorInfoBean = new Gson().fromJson(baseMapInfo.getData().toString(), AnchorInfoBean.class);
                        setPageData(anchorInfoBean);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
    public void setPageData(AnchorInfoBean anchorInfoBean) {
        // Any exception, for example a null three block or a null field, is printed and the
        // remaining steps are skipped, so the earlier lists may already be updated while the later
        // ones are not.
        try {
            AnchorInfoBean.ThreeBean threeInfo = anchorInfoBean.getThree();
            // The pipe is escaped because split takes a regex. For example, "足球|篮球|" gives
            // ["足球","篮球"] because trailing empty parts are dropped, and the loop below maps these
            // to {0:足球, 6:篮球}.
            String[] split = threeInfo.getWhatsStyle().split("\\|");
            Map<Integer, String> selectMap = new HashMap<>();
            // Each option is compared with each saved part; parts that match no entry in the array
            // are silently dropped.
            for (int i =0 ; i < sporting.length; i++) {
                for (int j = 0; j < split.length; j++) {
                    String show = split[j];
                    if (TextUtils.equals(show,sporting[i])) {
                        selectMap.put(i, sporting[i]);
                    }
                }
            }
            mSportingEventsAdapter.setSelectMap(selectMap);
            mSportingEventsAdapter.notifyDataSetChanged();

            String[] split2 = threeInfo.getRemarkLive().split("\\|");
            Map<Integer, String> selectLiveTypeMap = new HashMap<>();
            for (int i =0; i < livetypes.length; i++) {
                for (int j = 0; j < split2.length; j++) {
                    String show = split2[j];
                    if (TextUtils.equals(show,livetypes[i])) {
                        selectLiveTypeMap.put(i, livetypes[i]);
                    }
                }
            }
            mLiveTypeAdapter.setSelectMap(selectLiveTypeMap);
            mLiveTypeAdapter.notifyDataSetChanged();

            String[] split3 = threeInfo.getRemarkDevice().split("\\|");
            Map<Integer, String> selectDeviceTypeMap = new HashMap<>();
            for (int i =0; i < livedevides.length; i++) {
                for (int j = 0; j < split3.length; j++) {
                    String show = split3[j];
                    if (TextUtils.equals(show,livedevides[i])) {
                        selectDeviceTypeMap.put(i, livedevides[i]);
                    }
                }
            }
            mLiveDeviceAdapter.setDeviceSelectMap(selectDeviceTypeMap);
            mLiveDeviceAdapter.notifyDataSetChanged();
            // The date and duration are shown exactly as stored, with no reformatting.
            TvAnswerDate.setText(threeInfo.getLivingStartDay());
            EtAnswerTime.setText(threeInfo.getTimeScale());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void registerAnchor() {
        StringBuffer sportingBuf = new StringBuffer();
        // The values come out in whatever order the map yields, so the joined string may not
        // follow the on-screen order.
        Collection<String> collectionSport = mSportingEventsAdapter.getSelectMap().values();
        for (String event : collectionSport) {
            sportingBuf.append(event);
            // Every value is followed by "|", so {0:足球, 6:篮球} becomes "足球|篮球|" and an empty
            // selection gives ""; the trailing separator disappears again when setPageData splits
            // the string.
            sportingBuf.append("|");
        }
        StringBuffer liveEventBuf = new StringBuffer();
        Collection<String> collectionLiveEvent = mLiveTypeAdapter.getLiveSelectMap().values();
        for (String event : collectionLiveEvent) {
            liveEventBuf.append(event);
            liveEventBuf.append("|");
        }
        StringBuffer liveDeviceBuf = new StringBuffer();
        Collection<String> collectionLiveDevice = mLiveDeviceAdapter.getDeviceSelectMap().values();
        for (String event : collectionLiveDevice) {
            liveDeviceBuf.append(event);
            liveDeviceBuf.append("|");
        }

        Map<String, Object> map = new HashMap<>();
        // The fixed type "3" is sent as a string with every submission, together with the current
        // token and user id.
        map.put("type", "3");
        map.put("token", SignOutUtil.getToken());
        map.put("uid", SignOutUtil.getUserId());
        map.put("whatsStyle", sportingBuf.toString());
        map.put("remarkLive", liveEventBuf.toString());
        map.put("remarkDevice", liveDeviceBuf.toString());
        // The date and duration are trimmed and sent as empty strings if nothing was entered.
        map.put("livingStartDay", TvAnswerDate.getText().toString().trim());
        map.put("timeScale", EtAnswerTime.getText().toString().trim());
        PersenterPersonal.getInstance().registerAnchor(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                // The next screen opens only on success; nothing here handles a failure.
                IntentStart.star(QuestionnaireSurveyActivity.this, UploadDataActivity.class);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
