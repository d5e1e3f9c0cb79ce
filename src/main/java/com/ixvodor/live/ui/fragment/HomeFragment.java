package com.ixvodor.live.ui.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.homepage.HomePageFragment;

import java.util.ArrayList;

/**
 * The main screen's first tab: the home page and its feeds (HomePageFragment). The main screen
 * opens one of its pages through the arguments: "jumpPosition" (element 1 is the page, from a
 * pushed jump) or "jumpPosition_1" (the page of a poster); later jumps move viewPager itself.
 */
public class HomeFragment extends HomePageFragment {

    /** The pager of the home page's tabs. */
    public ViewPager viewPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = getView().findViewById(R.id.vp_content);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int posterPage = arguments.getInt("jumpPosition_1");
        if (posterPage != 0) {
            viewPager.setCurrentItem(posterPage);
        }
        ArrayList<String> jumpPosition = arguments.getStringArrayList("jumpPosition");
        if (jumpPosition != null && jumpPosition.size() > 1) {
            viewPager.setCurrentItem(UtilTool.parseInt(jumpPosition.get(1)));
            // A recreated view starts on the default page again.
            arguments.remove("jumpPosition");
        }
    }
}
