package com.ixvodor.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.ixvodor.live.R;

/**
 * Base of the panels that rise from the bottom (topics, plan comments): the layout of getLayoutId,
 * full width, setHeight high, its views set up in initViews.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    /** The panel's height in pixels; by default as high as its content. */
    public int setHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getStyleId() {
        return R.style.MyDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getStyleId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, setHeight());
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
