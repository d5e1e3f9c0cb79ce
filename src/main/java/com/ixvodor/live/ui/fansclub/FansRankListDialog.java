/*
 * Shows an anchor's fan rankings as a bottom sheet with three tabs, each a FansRankListFragment
 * for the same anchor with types 1, 2 and 3 in that order. The tab layout and pager are built in a
 * single pass when the view is created, because the titles are fixed and nothing needs to load
 * first. The dialog registers on EventBus so that message 98 closes it, and onDestroyView undoes
 * that registration. It also closes on any configuration change.
 */
package com.ixvodor.live.ui.fansclub;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.adapter.TitleFragmentPagerAdapter;
import com.ixvodor.live.ui.fansclub.fragment.FansRankListFragment;
import com.ixvodor.live.ui.fansclub.views.FansClubTabLayout;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansRankListDialog extends DialogFragment {

    private View mRootView;
    private FansClubTabLayout fansClubTabLayout;
    private ViewPager rankViewPager;
    private String anchorId;

    public FansRankListDialog() {}

    public FansRankListDialog(String anchorId) {
        // The id also goes into the arguments because onCreate reads it back from there.
        this.anchorId = anchorId;
        Bundle args = new Bundle();
        args.putString("anchorId", anchorId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a dialog the system recreates ranks the same anchor's fans.
        anchorId = getArguments().getString("anchorId");
    }

    /**
     * Uses the same window setup as the club dialog: docked at the bottom, full width, with a
     * height truncated from 86% of the screen height.
     */
    private void init() {
        // Called from onCreateView, after onCreateDialog has built the dialog, so getDialog() has
        // a window here.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent); //设置window背景
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        lp.gravity = Gravity.BOTTOM;//可设置dialog的位置
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.86); // 高度为屏幕高度的86%
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.basedialog_anim_style2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
        mRootView = inflater.inflate(R.layout.dialog_fans_rank_list, container,false);
        initView();
        return mRootView;
    }

    /**
     * Fragment order must match title order, so type 1 sits under the first title, type 2 under
     * the second and type 3 under the third.
     */
    protected void initView() {
        fansClubTabLayout = mRootView.findViewById(R.id.fans_rank_tab_layout);
        rankViewPager = mRootView.findViewById(R.id.fans_rank_viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(FansRankListFragment.newInstance(1,anchorId));
        fragments.add(FansRankListFragment.newInstance(2,anchorId));
        fragments.add(FansRankListFragment.newInstance(3,anchorId));
        List<String> titles = new ArrayList<>();
        titles.add("团排行榜");
        titles.add("贡献榜");
        titles.add("陪伴榜");
        TitleFragmentPagerAdapter titleFragmentPagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // The adapter is attached at once, unlike in the club dialog, because the titles here are
        // fixed rather than loaded.
        rankViewPager.setAdapter(titleFragmentPagerAdapter);
        fansClubTabLayout.setTextSize(16);
        fansClubTabLayout.setSelectColor(Color.parseColor("#292929"));
        fansClubTabLayout.setupWithViewPager(rankViewPager);
        fansClubTabLayout.initViewTabs(titles);
        // With three pages, a limit of 3 keeps every ranking page in memory once it has been
        // created.
        rankViewPager.setOffscreenPageLimit(3);
        // Registration is undone in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {
            case 98:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes the dialog instead of resizing it.
        dismiss();
    }
}
