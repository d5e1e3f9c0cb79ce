/*
 * Shows four list pages in a tabbed ViewPager2. Once the activity is created it builds the pages,
 * serves them through a FragmentStateAdapter, and links the pager to the TabLayout, which takes
 * its titles from strings by position. Selecting any page releases all GSY video playback. Two
 * cards open either a web ranking page keyed by the stored user id or the call center screen.
 * EventBus registration follows the view's lifetime, from onCreateView to onDestroyView.
 */
package com.ixvodor.live.ui.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.live.bean.HotAnchorListInfo;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLiveQLRootFragment extends Fragment {

    /**
     * The five view fields are package-private so the generated injector can assign them during
     * onCreateView.
     */
    CardView cv_1;
    CardView cv_2;
    ImageView littleImage;
    ViewPager2 natureViewPager;
    TabLayout natureTableLayout;
    private View view;
    private Context mContext;
    private BaseQuickAdapter hotAnchorAdapter;

    /**
     * Tab titles are indexed by page position, so this array needs at least as many entries as
     * nativeFragments.
     */
    private String[] strings = {"全部", "热门", "足球", "篮球"};
    /**
     * Holds the pages handed out by the adapter and is rebuilt on every initViewPager call.
     */
    private List<Fragment> nativeFragments = new ArrayList<>();
    private List<HotAnchorListInfo.Data.AnchorInfoList> hotAnchorlist = new ArrayList<>();

    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();

    public static NewLiveQLRootFragment newInstance() {
        return new NewLiveQLRootFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_ql_root, container, false);
        // Injection must run before any use of the bound fields, and iniView only runs later in
        // onActivityCreated.
        ButterKnife.inject(this, view);
        // The check is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is used for image loading and for launching the call center screen, so clicks
        // rely on this having run.
        mContext = getContext();
        iniView();
        GlideUtil.setImg(mContext, R.drawable.little_gif, littleImage, -1);
    }


    private void iniView() {
        initViewPager();
    }


    private void initViewPager() {
        // Clearing first keeps the list at four pages if initViewPager runs again on this
        // instance.
        nativeFragments.clear();
        nativeFragments.add(new NewLiveQLRootListFragment(0));//全部
        nativeFragments.add(new NewLiveQLRootListFragment(99));//热门
        nativeFragments.add(new NewLiveQLRootListFragment(1));//足球
        nativeFragments.add(new NewLiveQLRootListFragment(2));//篮球
        natureViewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance at that index, so positions 0 to 3 follow the
                // order in which the pages were added above.
                return nativeFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return nativeFragments.size();
            }
        });
        // A limit of 3 keeps the three other pages alive beside the current one, so with four
        // pages none is torn down while swiping.
        natureViewPager.setOffscreenPageLimit(3);
        //监听页面
        natureViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stops every player whenever the selected page changes, so video from the page
                // just left does not keep running.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
        // The mediator calls this lambda once per adapter position, from 0 to getItemCount() - 1,
        // to title each tab.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(natureTableLayout, natureViewPager,
                (tab, position) -> {
                    tab.setText(strings[position]);
                });
        //TabLayout和ViewPager2联动
        tabLayoutMediator.attach();
    }


    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.cv_1:
                bundle = new Bundle();
                // For a stored id of 42, the url becomes the base URL followed by
                // "topic/H5/ranks/?uid=42".
                String user_id = MySharedPreferences.getInstance().getString("user_id");
                bundle.putString("url", Constants.getBaseUrl() + "topic/H5/ranks/?uid=" + user_id);
                bundle.putString("title", "主播排行榜");
                // HtmlActivity receives both the url and the title through this bundle.
                IntentStart.star(getActivity(), HtmlActivity.class, bundle);
                break;
            case R.id.cv_2:
                IntentStart.star(mContext, CallCenterActivity.class);

                break;
        }
    }

    //EventBus模式传送相关数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events with id 80 are handled, by logging, and every other event is ignored.
        if (event.getMsgId() == 80) {
            Log.e("MAIN", "MAIN");
        }
    }


}
