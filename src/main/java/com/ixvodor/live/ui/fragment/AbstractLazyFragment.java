package com.ixvodor.live.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * A pager page that loads its data the first time it is shown to the user (lazyLoad), not when the
 * pager creates it beside the page on screen. A new view loads again.
 */
public abstract class AbstractLazyFragment extends Fragment {

    private boolean loaded;

    protected abstract void lazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            loadIfShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            loadIfShown();
        }
    }

    private void loadIfShown() {
        if (!loaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
