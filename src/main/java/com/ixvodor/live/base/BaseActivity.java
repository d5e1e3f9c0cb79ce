package com.ixvodor.live.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.dialog.LoadingProgressDialog;

/**
 * Base of the app's screens: onCreate sets the layout of getLayoutId, injects its views
 * (ButterKnife), then runs getIntentData, init and setListener. Screens with the shared title bar
 * (ll_back, tv_title_top, tv_right) wire it with setBar() or setTitle(String).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The title bar's right-hand text button (null without a title bar). */
    protected TextView mTvRight;
    private TextView mTvTitleTop;
    private LoadingProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        // The title bar's right-hand button, for the screens that set it up in init.
        mTvRight = findViewById(R.id.tv_right);
        getIntentData();
        init();
        setListener();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /** Reads the extras the screen was started with; runs before init. */
    protected void getIntentData() {
    }

    /** Sets the views' listeners; runs after init. */
    protected void setListener() {
    }

    /** Wires the title bar: back closes the screen. */
    public void setBar() {
        View back = findViewById(R.id.ll_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        mTvTitleTop = findViewById(R.id.tv_title_top);
        mTvRight = findViewById(R.id.tv_right);
    }

    /** With fits true the content starts below the status bar instead of under it. */
    public void setBar(boolean fits) {
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fits);
            content.requestApplyInsets();
        }
    }

    /** Titles the screen in its shared title bar, whose back closes the screen. */
    public void setTitle(String title) {
        setBar();
        setTvTitleTop(title);
    }

    public void setTvTitleTop(String title) {
        if (mTvTitleTop != null) {
            mTvTitleTop.setText(title);
        }
    }

    public void setTvRight(String text) {
        if (mTvRight != null) {
            mTvRight.setText(text);
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(this, R.style.LoadingProgressDialog2).createDialog();
        }
        mLoadingDialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
