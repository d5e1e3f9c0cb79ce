/*
 * Shows the schedule screen: a tab strip and ViewPager with one EventFragment per event type
 * returned by the server, above a banner ad strip. initViews fills the type-name map, attaches the
 * adapter and navigator to shared lists, and sets up retry. initViewsData starts the event-times
 * and banner requests. The fragment registers with EventBus only after an event-times response, so
 * sticky jump events that pick a tab arrive once the pages can exist. onDestroyView unregisters
 * and disposes both request callbacks.
 */
package com.ixvodor.live.ui.event;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.DateList;
import com.ixvodor.live.modle.response.ScheduleEventTimeResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.homepage.BannerImageAdapter;
import com.ixvodor.live.ui.homepage.ShowAdvert;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventCalendarFragment extends BaseFragment {


    /**
     * Package-private so EventCalendarFragment$$ViewInjector can assign and clear them.
     */
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    Banner banner;
    ImageView closeAd;
    FrameLayout adContent;
    private CommonNavigator mCommonNavigator;
    private ViewPagerAdapter fragmentPagerAdapter;

    /**
     * getItem builds each page from the type at the same index, so this list decides what each
     * page shows.
     */
    private List<ScheduleEventTimeResp.EventTypeList> mEventTypeList = new ArrayList<>();
    /**
     * One label per entry in mEventTypeList, resolved through eventType.
     */
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<DateList> mDateList = new ArrayList<>();
    /**
     * Only its size is read, as the page count; the pager builds fresh EventFragments instead of
     * using these instances.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Maps server event-type codes to tab labels; a code absent from the map yields a null label.
     */
    private Map<Integer, String> eventType = new HashMap<>();
    /**
     * Held in fields so onDestroyView can dispose requests still in flight.
     */
    private OnSuccess bannerImageOnSuccess;
    private OnSuccess calendarEventTimesOnSuccess;

    @Override
    protected void initViews() {
        addEventType();
        initMagic();
        initReload();
    }

    private void initReload() {
        setReloadInterface(new ReloadInterface() {
            @Override
            public void reloadClickListener() {
                // A retry shows the loading dialog and reruns both requests; the event-times
                // callback closes the dialog on every path.
                showDialog();
                initViewsData();
            }
        });
    }

    private void addEventType() {
        //-2:全部，-1:热门，0:其他，1:足球,2:棒球,3:桌球,4:网球,5:篮球,6:橄榄球,7:排球,8:羽毛球,9:电竞,10:赛车,11:娱乐
        eventType.put(-2, "全部");
        eventType.put(-1, "热门");
        eventType.put(0, "其他");
        eventType.put(1, "足球");
        eventType.put(2, "棒球");
        eventType.put(3, "桌球");
        eventType.put(4, "网球");
        eventType.put(5, "篮球");
        eventType.put(6, "橄榄球");
        eventType.put(7, "排球");
        eventType.put(8, "羽毛球");
        eventType.put(9, "电竞");
        eventType.put(10, "赛车");
        eventType.put(11, "娱乐");
    }


    @Override
    protected void initViewsData() {
        getEventData();
        getBannerImage();
        //判断是否显示广告
        showAdvert = new ShowAdvert(getActivity());
        showAdvert.checkShowAdvertMark(10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_type;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The banner is fetched again each time the fragment becomes visible, and the new callback
        // replaces the stored one.
        if (!hidden) {
            getBannerImage();
        }
    }

    public void onViewClicked() {
        // Hides the whole ad container, not just the banner.
        adContent.setVisibility(View.GONE);
    }

    private void initMagic() {


        fragmentPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);


        mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setAdapter(new EventTypeTabNavigatorAdapter(mTitles, mViewPager));
        mCommonNavigator.setSkimOver(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    /**
     * message跳转应用内页
     *
     * @param jumpAppPositionEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJumpAppEvent(MessageEvent.JumpAppPositionEvent jumpAppPositionEvent) {
        String position = jumpAppPositionEvent.getPosition();
        if (!TextUtils.isEmpty(position)) {
            try {
                // The position has the form level-id with 1-based numbers; "2-3" gives level 2,
                // case 1, and setViewPagerItem(2), the third tab. Other levels are ignored, and
                // strings without a dash or with non-numbers throw and are only logged.
                String[] positions = position.split("-");
                String level = positions[0];
                String id = positions[1];
                switch (Integer.parseInt(level) - 1) {
                    case 1:
                        setViewPagerItem(Integer.parseInt(id) - 1);
                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setViewPagerItem(int id) {
        // Null before injection or after the view is reset.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(id);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens only in the event-times callback, so the check avoids unregistering
        // a fragment that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }

        if (calendarEventTimesOnSuccess != null) {
            calendarEventTimesOnSuccess.dispose();
        }

    }

    /**
     * 赛事分类，赛事时间列表
     */
    private void getEventData() {

        calendarEventTimesOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                changePageState(PageState.ERROR);
                closeDialog();

            }

            @Override
            public void onSuccess(String resultBody) {


                NetJsonBean<ScheduleEventTimeResp> netJsonBean = GsonTool.json2Bean(resultBody, new TypeToken<NetJsonBean<ScheduleEventTimeResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    ScheduleEventTimeResp scheduleEventTimeResp = netJsonBean.getData();
                    // The type and date lists are replaced wholesale before titles and pages are
                    // rebuilt from them.
                    mEventTypeList.clear();
                    mEventTypeList.addAll(scheduleEventTimeResp.getEventTypeList());
                    mDateList.clear();
                    mDateList.addAll(scheduleEventTimeResp.getDateList());
                    mTitles.clear();
                    fragments.clear();

                    for (ScheduleEventTimeResp.EventTypeList eventTypeList : mEventTypeList) {
                        int type = eventTypeList.getEventType();
                        mTitles.add(eventType.get(type));
                        fragments.add(EventFragment.newInstance(type, mDateList));

                    }
                    // Both adapters are notified after titles and page count are rebuilt, so they
                    // stay the same length.
                    mCommonNavigator.notifyDataSetChanged();
                    fragmentPagerAdapter.notifyDataSetChanged();
                } else {
                    // A failed response still falls through to closing the dialog and registering
                    // with EventBus.
                    changePageState(PageState.ERROR);
                }
                closeDialog();

                // The guard keeps repeated loads from registering the fragment twice.
                if (!EventBus.getDefault().isRegistered(EventCalendarFragment.this)) {
                    EventBus.getDefault().register(EventCalendarFragment.this);
                }
            }
        });

        mAnchorImpl.getCalendarEventTimes(calendarEventTimesOnSuccess);
    }


    private ShowAdvert showAdvert;

    private void getBannerImage() {
        bannerImageOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String resultBody) {
                Log.e("bannerImageOnSuccess", "" + resultBody);
                NetJsonBean<BannerImage> netJsonBean = GsonTool.json2Bean(resultBody, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // When data or the image list is null, the banner keeps its previous content.
                    if (netJsonBean.getData() != null && netJsonBean.getData().getWheelPlayImages() != null) {
                        bannerViewInit(netJsonBean.getData().getWheelPlayImages());
                    }
                } else {
                    Toast.makeText(getContext(), netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess, 22);
    }

    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> wheelPlayImagesBeanList) {
        // A non-empty list shows the container again even after the user closed it with the close
        // button, for example on a refetch when the fragment is shown again.
        if (wheelPlayImagesBeanList.size() == 0) {
            adContent.setVisibility(View.GONE);
        } else {
            adContent.setVisibility(View.VISIBLE);
        }
        banner.setAdapter(new BannerImageAdapter(wheelPlayImagesBeanList));
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorSelectedColorRes(R.color.alivc_common_font_red);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorGravity(2);
        // The click handler captures this list, and position indexes into it to choose the event
        // to open.
        banner.setOnBannerListener((data, position) -> IntentStart.jumpEvent(getContext(), wheelPlayImagesBeanList.get(position).getEventInfo()));
        banner.start();
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {
            // Each call creates a new EventFragment for the type at this position, and every page
            // shares the same mDateList instance.
            return EventFragment.newInstance(mEventTypeList.get(position).getEventType(), mDateList);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Can be null when the event type had no entry in eventType.
            return mTitles.get(position);
        }
    }
}
