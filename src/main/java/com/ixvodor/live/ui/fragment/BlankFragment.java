/*
 * Shows a fixed layout as a fragment: onCreateView inflates R.layout.fragment_alidd without
 * attaching it to the container and returns it, with no other state or behaviour.
 */
package com.ixvodor.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvodor.live.R;

public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alidd,container,false);

        return view;
    }

}
