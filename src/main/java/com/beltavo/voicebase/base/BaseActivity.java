/*
 * Template activity. onCreate runs init, inflates the subclass layout from setLayoutId and sets it
 * as content, and wires any view with id back to finish. It then calls initViews, initData and
 * initListener in that order. It also tracks at most one loading dialog at a time.
 */
package com.beltavo.voicebase.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.utils.BarUtils;

public abstract class BaseActivity extends FragmentActivity {
    private LoadingDialog loadingDialog;
    private View backView;
    protected View mRootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        mRootView = View.inflate(this, setLayoutId(), null);
        setContentView(mRootView);
        initOther();
        initViews(mRootView);
        initData();
        initListener();
    }

    /**
     * 初始化其他配置
     */
    private void initOther(){
        backView = findViewById(R.id.back);
        if (backView != null){
            backView.setOnClickListener(v -> finish());
        }
    }

    /**
     * Runs before the layout is set. A subclass that overrides it must call super to keep the
     * transparent status bar and the configuration setup.
     */
    protected void init() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this,false);
        ConfigHelper.init();
    }
    protected abstract int setLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        ConfigHelper.init();
    }

    /**
     * Any dialog already showing is dismissed first, so only the newest is tracked.
     * dismissAllowingStateLoss lets dismissal work even after state is saved, as in onDestroy.
     */
    public void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(getSupportFragmentManager(), "BaseActivity");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }



}
