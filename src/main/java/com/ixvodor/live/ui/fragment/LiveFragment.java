package com.ixvodor.live.ui.fragment;

import android.os.Bundle;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.ui.activity.live.NewLiveFragment;

import java.util.ArrayList;

/**
 * The main screen's live tab: the sports and entertainment anchors and the other lives by category
 * (NewLiveFragment). It opens the page that the main screen asks for: JUMP_POSITION_1 (a poster's
 * page) or element 1 of the "jumpPosition" argument.
 */
public class LiveFragment extends NewLiveFragment {

    public int JUMP_POSITION_1 = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (JUMP_POSITION_1 != 0) {
            setViewPagerItem(JUMP_POSITION_1);
        }
        Bundle arguments = getArguments();
        ArrayList<String> jumpPosition = arguments == null ? null : arguments.getStringArrayList("jumpPosition");
        if (jumpPosition != null && jumpPosition.size() > 1) {
            setViewPagerItem(UtilTool.parseInt(jumpPosition.get(1)));
            arguments.remove("jumpPosition");
        }
    }
}
