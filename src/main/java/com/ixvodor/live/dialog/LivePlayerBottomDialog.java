/*
 * Shows a bottom sheet of tabbed pages about a live room and its match, driven by the arguments
 * bundle. onCreate reads the view type, room, match, sports type and start tab. onCreateView
 * styles the dialog window and wires a ViewPager to a MagicIndicator tab bar, then getEventData
 * fills the title and fragment lists, which are both read by position. onResume sizes the window,
 * and a configuration change or a tap on the recommend page dismisses the sheet.
 */
package com.ixvodor.live.dialog;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.fragment.HtmlFragmentNoLazy;
import com.ixvodor.live.ui.live.LiveLiveFragment;
import com.ixvodor.live.ui.live.LiveProjectFragment;
import com.ixvodor.live.ui.live.LiveRecommendFragment;
import com.ixvodor.live.ui.live.LiveTopFragment;
import com.ixvodor.live.ui.liveplayer.TabNavigatorAdapter;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LivePlayerBottomDialog extends DialogFragment {

    private ViewPagerAdapter viewPagerAdapter;

    private TabNavigatorAdapter tabNavigatorAdapter;
    private CommonNavigator mCommonNavigator;

    ViewPager mViewPager;
    MagicIndicator mMagicIndicator;

    /**
     * mTitles and fragments must stay the same length and order, because the adapter takes its
     * count from fragments and looks up titles at the same position.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String mRoomId;
    private int vType;
    private int matchId;
    private int sportsType;
    private int mPosition;
    ImageView blur;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, and keys that are absent read as 0 or null.
        Bundle bundle = getArguments();
        vType = bundle.getInt("vType");
        mRoomId = bundle.getString("roomId");
        matchId = bundle.getInt("matchId");
        sportsType = bundle.getInt("sportsType");
        mPosition = bundle.getInt("position");

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the sheet instead of rebuilding it.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_player_dialog, container, false);
        mMagicIndicator = view.findViewById(R.id.mi_magic);
        mViewPager = view.findViewById(R.id.vp_view_pager_12);

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(layoutParams);
        // Window features can only be requested before the window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // A fully transparent background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The child fragment manager makes the pages belong to this dialog fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());

        tabNavigatorAdapter = new TabNavigatorAdapter(mTitles, mViewPager);
        tabNavigatorAdapter.setShowIndicator(true);
        mCommonNavigator.setAdapter(tabNavigatorAdapter);
        mCommonNavigator.setSkimOver(true);
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // getEventData must run after both adapters exist, because it notifies them.
        getEventData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The window is the full screen width and 70% of the screen height, so a screen 2000 px
        // tall gives 1400 px.
        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()), (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.7));
    }

    private void getEventData() {
        // Clearing first keeps the lists from doubling if this runs again.
        mTitles.clear();
        fragments.clear();

        // vType 1 adds three room tabs in front, giving eight tabs. Any other value gives only the
        // five match tabs.
        if (vType == 1) {
            fragments.add(LiveLiveFragment.newInstance(mRoomId));
            fragments.add(LiveProjectFragment.newInstance(mRoomId));
            fragments.add(LiveTopFragment.newInstance(mRoomId));
            mTitles.add("主播");
            mTitles.add("推单");
            mTitles.add("排行");
        }
        // Each URL appends the room id directly to the constant, then adds matchId and sportsType
        // as query parameters.
        fragments.add(getHtmlFragment(Constants.LS_URL_VERSUS + mRoomId + "&matchId=" + matchId + "&sportsType=" + sportsType));
        fragments.add(getHtmlFragment(Constants.LS_URL_EXPONENT + mRoomId + "&matchId=" + matchId + "&sportsType=" + sportsType));
        fragments.add(getHtmlFragment(Constants.LS_URL_SITUATION + mRoomId + "&matchId=" + matchId + "&sportsType=" + sportsType));
        fragments.add(getHtmlFragment(Constants.LS_URL_DATA + mRoomId + "&matchId=" + matchId + "&sportsType=" + sportsType));
        LiveRecommendFragment fragment = LiveRecommendFragment.newInstance(mRoomId);
        fragments.add(fragment);
        // A click reported by the recommend page closes the whole sheet.
        fragment.setRecommendClickListener(() -> {
            dismiss();
        });
        mTitles.add("阵容");
        mTitles.add("指数");
        mTitles.add("赛况");
        mTitles.add("数据");
        mTitles.add("推荐");

        mCommonNavigator.notifyDataSetChanged();
        viewPagerAdapter.notifyDataSetChanged();
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        // Start positions out of range are ignored: with vType 0 there are five tabs, so position
        // 6 leaves the first tab selected.
        if (mPosition < mTitles.size()) {
            mViewPager.setCurrentItem(mPosition);
        }
    }

    private Fragment getHtmlFragment(String url) {
        Log.e("getHtmlFragment", "" + url);
        HtmlFragmentNoLazy mHtmlFragment = new HtmlFragmentNoLazy();
        Bundle bundles = new Bundle();
        bundles.putString("url", url);
        bundles.putString("type", "");
        mHtmlFragment.setArguments(bundles);
        return mHtmlFragment;
    }

    /**
     * Reads the outer lists directly, so page count and titles follow whatever getEventData put in
     * them.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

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
            return mTitles.get(position);
        }
    }

}
