/*
 * Template fragment. onAttach keeps the context and calls the init hook, and onCreateView inflates
 * setLayoutId. onViewCreated then calls initViews, initData and initListener in that order. It
 * tracks one loading dialog on the child fragment manager and dismisses it when the view is
 * destroyed.
 */
package com.beltavo.voicebase.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltavo.voicebase.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context context;
    private LoadingDialog loadingDialog;// 加载框

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is returned unattached and the fragment manager
        // adds it to the container.
        rootView = View.inflate(context, setLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
        initListener();
    }

    /**
     * 初始化
     */
    protected void init() {
    }

    protected abstract int setLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // Any previous loading dialog is dismissed before the new one replaces the reference, so
        // at most one stays tracked.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(getChildFragmentManager(), "BaseFragment");
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoadingDialog();
    }
}
