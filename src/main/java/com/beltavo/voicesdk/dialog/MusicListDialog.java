/*
 * Shows a bottom sheet at 70% of the app screen height with two tabs, the music library and the
 * selected list. Each tab is a fragment in a ViewPager, tied to a tab indicator. It opens on the
 * second tab when the music manager has a current resource, and changePage lets callers jump to a
 * tab by index.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.manage.MusicManager;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.widget.indicator.CustomMagicIndicator;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.fragment.MusicLibraryFragment;
import com.beltavo.voicesdk.fragment.SelectedMusicFragment;

import java.util.ArrayList;
import java.util.List;

public class MusicListDialog extends BaseDialogFragment {

    private TextView mDmlPackUp;
    private CustomMagicIndicator mDmlvIndicator;
    private ViewPager mDmlvViewpager;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_music_list_vs;
    }

    @Override
    protected void initView(View view) {
        mDmlPackUp = view.findViewById(R.id.dml_pack_up);
        mDmlvIndicator = view.findViewById(R.id.dmlv_indicator);
        mDmlvViewpager = view.findViewById(R.id.dmlv_viewpager);
    }

    @Override
    protected void initListener() {
        mDmlPackUp.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initData() {
        // Tab names and fragments are matched by index, so both lists must keep the same length
        // and order.
        List<String> tabNames = new ArrayList<>();
        tabNames.add("音乐库");
        tabNames.add("已选");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MusicLibraryFragment());
        fragmentList.add(new SelectedMusicFragment());

        // The child fragment manager makes the pages belong to this dialog. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
        FragmentStatePagerAdapter mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances created above rather than building a new fragment on each
                // call.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mDmlvViewpager.setAdapter(mPagerAdapter);
        mDmlvIndicator.initIndicator(tabNames, mDmlvViewpager);
        // When the music manager reports a current resource, the sheet opens on the selected tab
        // at index 1 instead of the library.
        if (MusicManager.getInstance().getCurrentResourceInfo() != null) {
            mDmlvViewpager.setCurrentItem(1);   //  显示第二页
        }
    }

    //设置为底部弹窗
    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    //设置高度
    @Override
    protected int setDialogHeight() {
        return (int) (ScreenUtils.getAppScreenHeight() * 0.7f);
    }

    /**
     * Needs the view created, since mDmlvViewpager is null before initView; ViewPager clamps an
     * out-of-range index to its page count.
     */
    public void changePage(int position) {    //  切换指定页
        mDmlvViewpager.setCurrentItem(position);
    }
}
