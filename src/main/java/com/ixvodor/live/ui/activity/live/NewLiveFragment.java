/*
 * Builds a two-page tab screen: a ViewPager whose pages come from a fixed fragment list with
 * matching titles, a MagicIndicator tab strip bound to that pager, and icons that open the search
 * and call-center screens. iniView, called from onCreateView, fills the lists, wires the pager and
 * indicator, and registers with EventBus. onDestroyView unregisters, so the subscription lasts
 * exactly as long as the view. A sticky jump event can switch which page is shown.
 */
package com.ixvodor.live.ui.activity.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.SearchActivity;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.ui.liveplayer.TabNavigatorAdapter;
import com.ixvodor.live.ui.myaccount.TabNavigatorMyaccountAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLiveFragment extends Fragment {
    private MagicIndicator magicIndicator;
    private ViewPager vpContent;
    private ImageView nav_search,iv_call_center;
    private FragmentStatePagerAdapter fragmentPagerAdapter;
    /**
     * Pages in tab order; titles holds the label for the page at the same index, so both lists
     * must keep the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private TabNavigatorMyaccountAdapter tabNavigatorAdapter;
    private List<String> titles = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_live,container,false);
        iniView(view);
        return view;
    }

    /**
     * Runs on every view creation. Both lists are fields that outlive the view, so they are
     * cleared first; otherwise returning from the back stack would append duplicate pages and
     * titles.
     */
    public void iniView(View view) {
        commonNavigator = new CommonNavigator(getActivity());
        nav_search = view.findViewById(R.id.nav_search);
        vpContent = view.findViewById(R.id.vp_content);
        iv_call_center = view.findViewById(R.id.iv_call_center);
        magicIndicator = view.findViewById(R.id.tab_Layout);

        fragments.clear();
        fragments.add(new NewLiveSprotsFragment());
        fragments.add(NewLiveQLRootFragment.newInstance());
        titles.clear();
        titles.add("体育/娱乐主播");
        titles.add("清流直播");
        initViewPager(titles,vpContent);

        Glide.with(getActivity()).load(R.mipmap.call_center_logo_2).into(iv_call_center);
        iv_call_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentStart.star(getContext(), CallCenterActivity.class);
            }
        });

        nav_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.star(getContext(), SearchActivity.class);
            }
        });

        // Guarded because EventBus rejects registering the same subscriber twice. The subscriber
        // method is sticky, so registering here hands over any pending JumpAppPositionEvent at
        // once, after the pager has been set up.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Expects a position like "A-B" with 1-based numbers. Only when A is 3 (vpItemPosition 2) does
     * it select pager page B-1 and consume the sticky event; for example "3-2" selects page 1. Any
     * other A leaves the event sticky for other subscribers. A string without "-" or with
     * non-numeric parts throws inside the try and is only printed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJumpAppEvent(MessageEvent.JumpAppPositionEvent event) {
        String position = event.getPosition();
        if(!TextUtils.isEmpty(position)){
            try {
                String[] split = position.split("-");
                String first = split[0];
                String second = split[1];
                int vpItemPosition = Integer.parseInt(first) - 1;
                if (vpItemPosition == 2) {
                    setViewPagerItem(Integer.parseInt(second) - 1);
                    EventBus.getDefault().removeStickyEvent(event);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * The null check covers calls made before onCreateView has assigned the pager; ViewPager
     * clamps an out-of-range index to the first or last page.
     */
    public void setViewPagerItem(int position) {
        if (vpContent != null) {
            vpContent.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Pages come from the child fragment manager, so they are nested inside this fragment. getItem
     * returns the stored instances rather than new ones. Returning POSITION_NONE makes ViewPager
     * treat every page as changed on notifyDataSetChanged, so all pages are rebuilt.
     */
    private void initViewPager(List<String> titles, ViewPager vpContent) {
        vpContent.setAdapter(fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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

            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });

        // Tab strip style: gray unselected text, dark selected text, bold titles and no underline
        // indicator. Adjust mode spreads the two tabs across the full width. ViewPagerHelper.bind
        // forwards the pager's scroll and selection to the indicator, so tab and page stay in
        // step.
        TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(titles, vpContent);
        tabNavigatorAdapter.setNormalColor(Color.parseColor("#999999"));
        tabNavigatorAdapter.setSelectedColor(Color.parseColor("#262626"));
        tabNavigatorAdapter.setTabSelectedColor(Color.parseColor("#262626"));
        tabNavigatorAdapter.setShowIndicator(false);
        tabNavigatorAdapter.setBold(true);
        tabNavigatorAdapter.setSameTS(true);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpContent);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
