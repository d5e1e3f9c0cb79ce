/*
 * Shows one room's live details as a bottom sheet with eight swipeable tabs: three native pages,
 * four web pages whose URL is a constant prefix followed by the room id, and a recommendation
 * page. initView puts a blurred bundled image in the background and binds a MagicIndicator tab
 * strip to a ViewPager whose adapter pages through the shared fragments list. initData restores
 * the room id and start tab from the arguments. getEventData then fills fragments and mTitles side
 * by side and notifies both adapters. getEventData uses the pager, adapter and navigator made in
 * initView, so initView must run first.
 */
package com.ixvodor.live.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.event.ViewPagerBottomSheetDialogFragment;
import com.ixvodor.live.ui.fragment.HtmlFragmentNoLazy;
import com.ixvodor.live.ui.live.LiveLiveFragment;
import com.ixvodor.live.ui.live.LiveProjectFragment;
import com.ixvodor.live.ui.live.LiveRecommendFragment;
import com.ixvodor.live.ui.live.LiveTopFragment;
import com.ixvodor.live.ui.liveplayer.TabNavigatorAdapter;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.FastBlurUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LivePlayerBottomSheetDialog extends ViewPagerBottomSheetDialogFragment {
private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Tab labels; entry i labels fragments entry i, because getPageTitle and the tab strip read
     * the same positions.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MagicIndicator mMagicIndicator;
    private TabNavigatorAdapter mTabNavigatorAdapter;
    private String mRoomId;
    private int mPosition;
    private ImageView blur;

    /**
     * The system recreates the fragment through this constructor; the room id and start tab then
     * come back through the arguments read in initData.
     */
    public LivePlayerBottomSheetDialog() {
    }

    public LivePlayerBottomSheetDialog(String roomId, int position) {
        this.mRoomId = roomId;
        this.mPosition = position;
        // Copies both values into the arguments so they survive recreation through the no-arg
        // constructor.
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    protected void initView() {
        super.initView();
        blur =  (ImageView) mRootView.findViewById(R.id.blur);
        Bitmap bkg = BitmapFactory.decodeResource(getResources(), R.mipmap.touming);
        // The decoded bitmap goes through FastBlurUtil.toBlur, and the result is shown
        // center-cropped in the blur view.
        Bitmap newbit = FastBlurUtil.toBlur(bkg, 10);
        blur.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blur.setImageBitmap(newbit);
        mMagicIndicator = (MagicIndicator) mRootView.findViewById(R.id.mi_magic);
        mViewPager = (ViewPager)mRootView.findViewById(R.id.vp_view_pager);
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        //创建导航器
        mCommonNavigator = new CommonNavigator(getContext());
        // mTitles is still empty here; getEventData fills it and then notifies this navigator.
        mTabNavigatorAdapter = new TabNavigatorAdapter(mTitles, mViewPager);
        mTabNavigatorAdapter.setShowIndicator(true);
        mCommonNavigator.setAdapter(mTabNavigatorAdapter);
        mCommonNavigator.setSkimOver(true);
        //设置导航器
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Keeps the indicator's selection and scroll in step with the pager's page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            // A missing key keeps the field's current value, such as the one set by the
            // two-argument constructor.
            mRoomId = args.getString("roomId", mRoomId);
            mPosition = args.getInt("position", mPosition);
        }
        getEventData();
    }

    private void getEventData() {
        // Clearing first keeps both lists at eight entries each if this runs more than once.
        mTitles.clear();
        fragments.clear();
        // Pages are added in the same order as the titles below, so position 3 is the first web
        // page and pairs with the fourth title.
        fragments.add(LiveLiveFragment.newInstance(mRoomId));
        fragments.add(LiveProjectFragment.newInstance(mRoomId));
        fragments.add(LiveTopFragment.newInstance(mRoomId));
        // Because this is string concatenation, a null room id ends the URL with the text "null"
        // rather than throwing.
        fragments.add(getHtmlFragment( Constants.LS_URL_VERSUS + mRoomId));
        fragments.add(getHtmlFragment(Constants.LS_URL_EXPONENT + mRoomId));
        fragments.add(getHtmlFragment(Constants.LS_URL_SITUATION + mRoomId));
         fragments.add(getHtmlFragment(Constants.LS_URL_DATA +  mRoomId));
        fragments.add(LiveRecommendFragment.newInstance(mRoomId));
        mTitles.add("主播");
        mTitles.add("推单");
        mTitles.add("排行");
        mTitles.add("阵容");
        mTitles.add("指数");
        mTitles.add("赛况");
        mTitles.add("数据");
        mTitles.add("推荐");
        mCommonNavigator.notifyDataSetChanged();
        viewPagerAdapter.notifyDataSetChanged();
        // Keeps one page on each side of the current one alive; the state adapter tears down pages
        // further away.
        mViewPager.setOffscreenPageLimit(1);
        // A start tab of 8 or more is ignored, and the pager stays on its current page, which
        // starts at 0.
        if (mPosition < mTitles.size()) {
            mViewPager.setCurrentItem(mPosition);
        }
    }

    /**
     * Builds a non-lazy web page fragment whose arguments carry the URL and an empty type.
     */
    private Fragment getHtmlFragment(String url) {
        Log.e("getHtmlFragment", "" + url);
        Bundle extras = new Bundle();
        HtmlFragmentNoLazy htmlFragment = new HtmlFragmentNoLazy();
        extras.putString("url", url);
        extras.putString("type", "");
        htmlFragment.setArguments(extras);
        return htmlFragment;
    }

    /**
     * Hands out the prebuilt instances from fragments; FragmentStatePagerAdapter may destroy
     * offscreen pages and save their state.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(@androidx.annotation.NonNull FragmentManager fm) {
            super(fm);
        }

        @androidx.annotation.NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @androidx.annotation.Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_player_dialog;
    }
}
