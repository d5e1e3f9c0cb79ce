/*
 * A placeholder page fragment that inflates its layout, runs ButterKnife injection on itself, and
 * resets the injection when its view is destroyed; it loads no data and sets up no behaviour of
 * its own.
 */
package com.ixvodor.live.ui.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class HomeMomentsFragment extends Fragment {

    private View view;

    public static HomeMomentsFragment newInstance() {
        return new HomeMomentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_moments, container, false);
        // Injection needs the inflated view as its source, so it runs right after inflating.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting after super releases the bound views along with the fragment's view.
        ButterKnife.reset(this);
    }

}
