/*
 * Shows a user's profile header above three tabbed lists and fills the header from a single
 * network request. start passes the user id in the intent. init reads it, sets up the views,
 * builds the fragments and the pager, then calls initData, whose callback hands the reply to
 * initUserInfo. initUserInfo stores the parsed author info in userInfo, which the app bar listener
 * reads to show the name as the title when the header collapses.
 */
package com.ixvodor.live.ui.pushorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.UserPlanDetailInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.lormetro.bear.listener.AppBarStateChangeListener;
import com.ixvodor.live.ui.pushorder.adapter.UserTagsAdapter;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserAttentionPushOderDetailsActivity extends BaseActivity {
    ImageView backBtn;
    TextView titleText;
    View titleView;
    TabLayout tabLayout;
    ViewPager viewPager;
    CollapsingToolbarLayout toolbarLayout;
    AppBarLayout appBar;
    TextView barRightBtn;
    UserPhotoView anpodIvUpv;
    TextView anpodTvUserName;
    AuthorPushOrderRecordView anpodAporv;
    ImageView anpodIvLiveStatus;
    TextView anpodBtFollow;
    TableLayout anpodLayoutTop;
    TextView attention;
    TextView funs;
    RecyclerView anpodRlvUserBeGoodAt;
    TextView anpodTvUserSign;
    /**
     * fragments and titles are parallel lists: pager position n uses fragments.get(n) and
     * titles.get(n), so both must keep the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String uid;
    private Context mContext;
    private UserTagsAdapter userTagsAdapter;
    private AnchorImpl anchorImpl = new AnchorImpl();
    private OnSuccess onSuccess;

    /**
     * The id is stored under the "uid" extra, the key init reads it back from; without it, uid is
     * null and is passed as null to the header request.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserAttentionPushOderDetailsActivity.class);

        intent.putExtra("uid", uid);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_attention_push_oder_details;
    }

    @Override
    protected void init() {
        this.mContext = this;
        uid = getIntent().getStringExtra("uid");

        initView();

        // initFragment runs before initViewPager because the pager adapter and setupWithViewPager
        // read the lists when the adapter is attached.
        initFragment();
        initViewPager();

        initData();
    }

    private void initView() {
        StateUtils.setLightStatusBar(this, false);
        StateUtils.setStatusBarColor(this, R.color.r_FF3434);

        titleText.setText("");
        titleText.setTextColor(Color.WHITE);
        titleView.setBackgroundResource(R.color.r_FF3434);
        backBtn.setImageResource(R.mipmap.nav_back_normal);

        // userInfo stays null until the header reply arrives, so collapsing before then leaves the
        // title empty; states other than EXPANDED and COLLAPSED keep the current title.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    titleText.setText("");
                } else if (state == State.COLLAPSED) {
                    if (userInfo != null) {
                        titleText.setText(userInfo.getUsername());
                    }
                }
            }
        });

        anpodRlvUserBeGoodAt.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        userTagsAdapter = new UserTagsAdapter(R.layout.item_user_tag, null);
        anpodRlvUserBeGoodAt.setAdapter(userTagsAdapter);
    }

    private void initFragment() {
        // Clearing first keeps the lists at exactly three entries even if this method runs again.
        fragments.clear();
        titles.clear();
        // The values 1, 2 and 3 go to newInstance, while the pages sit at positions 0, 1 and 2.
        fragments.add(UserAttentionPushOderListFragment.newInstance(1));
        fragments.add(UserAttentionPushOderListFragment.newInstance(2));
        fragments.add(UserAttentionPushOderListFragment.newInstance(3));

        titles.add("全部");
        titles.add("足球");
        titles.add("篮球");
    }

    private void initViewPager() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is moved to RESUMED;
        // the other fragments stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

        });

        // A limit of 3 with three pages keeps all three pages attached, so switching tabs does not
        // rebuild their views.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * type is used directly as a zero-based page position, so 0 selects the first tab; nothing
     * happens before viewPager is bound.
     */
    public void setViewPagerItem(int type) {
        if (viewPager != null) {
            viewPager.setCurrentItem(type);
        }
    }

    /**
     * Returns the id read from the intent in init; this is null before init runs or when the extra
     * was absent.
     */
    public String getUid() {
        return uid;
    }

    public void onViewClicked() {
        finish();
    }

    public void initData() {
        // Faults are shown as a toast with the error message; replies go to initUserInfo.
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                initUserInfo(data);
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtils.show(mContext, errorMsg);
            }
        });

        anchorImpl.getUserPlanDetailHead(onSuccess, uid);
    }

    /**
     * Author info from the last successful header reply; null until then, and read by the app bar
     * listener set up in initView.
     */
    private UserPlanDetailInfo.AnchorNearPlanSituationDataBean.AnchorInfoBean userInfo;

    private void initUserInfo(String data) {
        Type type = new TypeToken<NetJsonBean<UserPlanDetailInfo>>() {
        }.getType();
        NetJsonBean<UserPlanDetailInfo> netJsonBean = (NetJsonBean<UserPlanDetailInfo>) GsonTool.json2Bean(data, type);
        if (netJsonBean.isSuccess()) {
            UserPlanDetailInfo detailInfo = netJsonBean.getData();
            UserPlanDetailInfo.AnchorNearPlanSituationDataBean anchorNearPlanSituationData = detailInfo.getAnchorNearPlanSituationData();

            // Without situation data the method returns with no toast, and the header keeps its
            // layout defaults.
            if (anchorNearPlanSituationData == null) {
                return;
            }

            userInfo = anchorNearPlanSituationData.getAnchorInfo();

            if (userInfo != null) {
                anpodIvUpv.setPhotoData(userInfo.getAvatar(), userInfo.getIsKing());
                anpodTvUserName.setText(userInfo.getUsername());
                anpodTvUserSign.setText(userInfo.getSignature());
            }

            UserPlanDetailInfo.AnchorNearPlanSituationDataBean.EventInfoBean eventInfoBean = anchorNearPlanSituationData.getEventInfo();
            if (eventInfoBean != null) {
                attention.setText(String.format("关注：%s", eventInfoBean.getAttentionNum()));
                funs.setText(String.format("粉丝：%s", eventInfoBean.getFansNum()));
            }

            List<UserPlanDetailInfo.AnchorNearPlanSituationDataBean.WinLabelListBean> winLabelList = anchorNearPlanSituationData.getWinLabelList();
            // Only the first win label is shown, with theme 0; a null or empty list hides the
            // record view instead.
            if (winLabelList != null) {
                if (winLabelList.size() > 0) {
                    UserPlanDetailInfo.AnchorNearPlanSituationDataBean.WinLabelListBean winLabelListBean = winLabelList.get(0);
                    anpodAporv.setTheme(0);
                    anpodAporv.updateUI(winLabelListBean.getLabelType(), winLabelListBean.getContent());
                } else {
                    anpodAporv.setVisibility(View.GONE);
                }
            } else {
                anpodAporv.setVisibility(View.GONE);
            }

            // The tag list is hidden when ListUtils.isEmpty reports the skill list empty, and the
            // adapter is given the same value either way.
            anpodRlvUserBeGoodAt.setVisibility(ListUtils.isEmpty(anchorNearPlanSituationData.getSpecialSkill()) ? View.GONE : View.VISIBLE);
            userTagsAdapter.setNewData(anchorNearPlanSituationData.getSpecialSkill());
        } else {
            // A reply whose isSuccess is false shows its message as a toast.
            ToastUtils.show(mContext, netJsonBean.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dispose is called only when initData has created a callback.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }
}
