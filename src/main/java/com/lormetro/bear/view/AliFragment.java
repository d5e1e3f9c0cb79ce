/*
 * Base fragment that inflates the subclass's layout, keeps it and the attached context in fields,
 * and calls init from onViewCreated so subclasses can find views in it. Requests added through
 * addDispose are cleared in onDestroyView, before the view is released.
 */
package com.lormetro.bear.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lormetro.bear.immersion.StatusBarUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the library's fragments: inflates getLayoutId() into view, then calls init once the
 * view exists. Requests added with addDispose end with the view.
 */
public abstract class AliFragment extends Fragment {

    protected Context mContext;
    protected View view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set only here, so showToast works only once the fragment is attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again whenever the view is recreated, e.g. on return from the back stack, so init
        // must tolerate repeat calls.
        init();
    }

    /**
     * Styles the status bar of the hosting activity; see BaseActivity.fitStatusBar.
     */
    public void fitStatusBar(boolean darkFont, boolean transparent) {
        // Does nothing while the fragment has no activity.
        if (getActivity() != null) StatusBarUtils.setStatusBar(getActivity(), darkFont, transparent);
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose keeps the container usable for requests added by a recreated
        // view.
        disposables.clear();
        super.onDestroyView();
    }
}
