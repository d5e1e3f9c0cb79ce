/*
 * Hosts a two-tab video screen: a ViewPager holds a featured short-video fragment and an
 * all-videos fragment, with a tab strip bound to it. onCreate sets up the window and pauses other
 * music, then builds the views, then the pager and navigator, and finally fills the title and
 * fragment lists that both adapters read. Playback in the featured fragment follows page selection
 * and the activity lifecycle. It resumes only while page 0 is shown and the activity is resumed,
 * and it pauses on a tab change, on pause and on the back key. The share button is visible only on
 * page 0 and shares that fragment's current video.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.ui.shortvideo.ShortVideoMainActivity;
import com.ixvodor.live.ui.video.allvideo.AllVideoFragment;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class VideoListActivity extends AppCompatActivity {

    private FrameLayout mShare;
    private FrameLayout mBack;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Holds the video picked by share(); it is reset to null at the start of each share.
     */
    private VideoListResp.ShortVideoList video = null;

    /**
     * The tab navigator adapter and the pager adapter both read this list by reference, so
     * initData refills it in place and notifies them rather than replacing it.
     */
    private List<String> mTitles = new ArrayList<>();
    private ViewPagerAdapter fragmentPagerAdapter;
    /**
     * Pager pages, indexed in step with mTitles: index 0 is the featured list and index 1 is all
     * videos.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private CommonNavigator mCommonNavigator;
    /**
     * Lets playback control and sharing reach the featured page's fragment; it is set in initData.
     */
    private LKVideoListFragment lKVideoListFragment;
    /**
     * Read from the "FROM" intent extra; 1 opens on the second tab, and any other value (default
     * 0) leaves the first tab selected.
     */
    private int markFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The translucent status flag needs API 19 or later; it is OR-ed in so the window's
        // existing flags are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // If reading the extra throws, the exception is logged and markFrom stays 0.
        try {
            markFrom = getIntent().getIntExtra("FROM",0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_video_list_viiew_page);
        // Order matters: initMagic needs the views from initView, and initData notifies the
        // mCommonNavigator that initMagic creates.
        pauseMusic();
        initView();
        initMagic();
        initData();
    }


    private void initView() {
        mMagicIndicator = findViewById(R.id.mi_magic);
        mViewPager = findViewById(R.id.vp_view_pager);
        mShare = findViewById(R.id.fl_share);
        mBack = findViewById(R.id.fl_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }


    private void initMagic() {
        fragmentPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);

        mCommonNavigator = new CommonNavigator(this);
        // The navigator adapter gets mTitles while it is still empty; it sees the two titles after
        // initData adds them and calls notifyDataSetChanged.
        mCommonNavigator.setAdapter(new VideoTabNavigatorAdapter(mTitles, mViewPager));
        mCommonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(mCommonNavigator);

        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initData() {
        mTitles.clear();
        fragments.clear();

        mTitles.add("精选");
        mTitles.add("全部");

        lKVideoListFragment = null;
        // After recreation the fragment manager already holds the restored featured fragment;
        // reusing it keeps the field pointing at the instance the pager shows.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof LKVideoListFragment) {
                lKVideoListFragment = (LKVideoListFragment) restored;
            }
        }
        if (lKVideoListFragment == null) {
            lKVideoListFragment = new LKVideoListFragment();
        }
        fragments.add(lKVideoListFragment);
        fragments.add(new AllVideoFragment());

        // Both adapters must be told the lists changed, or they keep their earlier count of zero.
        mCommonNavigator.notifyDataSetChanged();
        fragmentPagerAdapter.notifyDataSetChanged();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the share button and resumes playback. Any other page hides the
                // button with INVISIBLE, which keeps its layout space, and pauses the featured
                // video.
                if(position == 0){
                    mShare.setVisibility(View.VISIBLE);
                    if (lKVideoListFragment != null) {
                        lKVideoListFragment.onVideoStart();
                    }
                }else {
                    mShare.setVisibility(View.INVISIBLE);
                    if (lKVideoListFragment != null) {
                        lKVideoListFragment.onVideoPause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener is already registered, so moving to page 1 also pauses the featured
        // video; the navigator is told directly so the tab strip shows the selection at once.
        if(1 == markFrom){
            mCommonNavigator.onPageSelected(1);
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag shared with ShortVideoMainActivity and VideoPlayView; it is set true here
        // and in onDestroy.
        ShortVideoMainActivity.isShowRollComment = true;
        // Resumes only when the featured page is visible, matching the page listener.
        if (mViewPager.getCurrentItem() == 0) {
            if (lKVideoListFragment != null) {
                lKVideoListFragment.onVideoStart();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lKVideoListFragment != null) {
            lKVideoListFragment.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShortVideoMainActivity.isShowRollComment = true;
    }

    /**
     * Pauses the video when the back key is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pauses before the default handling, which may finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lKVideoListFragment != null) {
                lKVideoListFragment.onVideoPause();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no fragment or no current video, it shows a toast and returns without opening a dialog.
     * Otherwise the link is the base URL plus "app/share?id=" and the id, so id 42 gives base +
     * "app/share?id=42".
     */
    private void share( ){
        video = null;
        if(lKVideoListFragment != null){
            video = lKVideoListFragment.getCurrentVideo();
        }

        if(video == null){
            ToastUtils.show(this,"分享内容为空");
            return;
        }
        String shareUrl = Constants.getBaseUrl() + "app/share?id=" + video.getVideoId();
        ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(),false);
        shareDialog.initData().showAtLocation()
                .setListOnClick(new ShareDialog.ListOnClick() {
                    @Override
                    public void onClickItem(int position) {
                        // The tapped item's position goes unchanged to goShare; the title and
                        // cover come from the video captured before the dialog opened.
                        shareDialog.goShare(VideoListActivity.this, shareUrl, video.getVideoTitle(), "上王者体育直播，专业的赛事直播，更多福利等您来领！", video.getCoverImageUrl(), position);
                    }
                });
    }

    /**
     * Count and titles come from the fragments and mTitles lists, so those two lists must stay the
     * same length.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            return fragments.get(i);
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


    /**
     * Requests transient audio focus so that music playing elsewhere pauses.
     */
    private void pauseMusic(){
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            boolean isMusicActive = audioManager.isMusicActive();
            // Focus is requested only when music is already playing. With a null listener no
            // focus-change callback arrives, and any exception is logged and ignored.
            if (isMusicActive) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
