package com.ixvodor.live.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.utils.MultipleStatusLayout;

/**
 * Base of the app's tab and list fragments: the view is the layout of getLayoutId (parentView)
 * with its views injected; then initArguments, initViews, setListener and initViewsData run.
 * changePageState lays a loading/empty/error prompt over the content; a tap on it calls the
 * ReloadInterface.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View parentView;
    private FrameLayout mRoot;
    private MultipleStatusLayout mStatusLayout;
    private ReloadInterface mReloadInterface;
    private LoadingProgressDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutId(), container, false);
        mRoot = new FrameLayout(inflater.getContext());
        mRoot.addView(parentView);
        mStatusLayout = null;
        ButterKnife.inject(this, parentView);
        initArguments(getArguments());
        initViews();
        setListener();
        initViewsData();
        return mRoot;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initArguments(Bundle arguments) {
    }

    protected void setListener() {
    }

    /** Clicks of the views a subclass hands itself to as listener. */
    @Override
    public void onClick(View v) {
    }

    /** Loads the page's data; also what a reload runs again. */
    protected void initViewsData() {
    }

    public void setReloadInterface(ReloadInterface reloadInterface) {
        mReloadInterface = reloadInterface;
        if (mStatusLayout != null) {
            mStatusLayout.setReloadListener(reloadInterface);
        }
    }

    /** NORMAL shows the content; the others lay their prompt over it. */
    public void changePageState(PageState state) {
        if (mRoot == null) {
            return;
        }
        if (mStatusLayout == null) {
            if (state == PageState.NORMAL) {
                return;
            }
            mStatusLayout = new MultipleStatusLayout(mRoot.getContext());
            mStatusLayout.setReloadListener(mReloadInterface);
            mRoot.addView(mStatusLayout);
        }
        mStatusLayout.changePageState(MultipleStatusLayout.PageState.valueOf(state.name()));
    }

    public void showDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2).createDialog();
        }
        mLoadingDialog.showDialog();
    }

    public void closeDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
    }

    @Override
    public void onDestroyView() {
        closeDialog();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public enum PageState {
        NORMAL, LOADING, EMPTY, ERROR
    }

    /** Told when the user taps the error or empty prompt. */
    public interface ReloadInterface extends MultipleStatusLayout.ReloadListener {
    }
}
