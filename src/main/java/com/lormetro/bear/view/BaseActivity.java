package com.lormetro.bear.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetro.bear.R;
import com.lormetro.bear.faster.NetBroadcastReceiverUtils;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.layout.INABarLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the library's screens: the title bar and the empty/error layout that a screen's layout
 * holds under the ids inaBarlayout and inaBadlayout (looked up once, after setContentView), the
 * status bar style, toasts, network changes, and requests that are disposed with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    protected INABarLayout inaBarlayout;
    protected INABadLayout inaBadlayout;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reports connectivity changes after the screen opened; the state at registration is not
     * reported.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitialStickyBroadcast()) {
                onNetChange(NetBroadcastReceiverUtils.getNetWorkState(context));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * netMobile is NetBroadcastReceiverUtils.NETWORK_NONE (-1) when the connection is lost, else
     * the new connection's type.
     */
    public void onNetChange(int netMobile) {
    }

    /**
     * A voice message (name and text) addressed to the screen; AliActivity ignores it.
     */
    public abstract void onVoice(String name, String paper);

    /**
     * The screen's title bar, or null when its layout has none.
     */
    public INABarLayout getInaBarlayout() {
        if (inaBarlayout == null) inaBarlayout = findViewById(R.id.inaBarlayout);
        return inaBarlayout;
    }

    public INABadLayout getInaBadlayout() {
        if (inaBadlayout == null) inaBadlayout = findViewById(R.id.inaBadlayout);
        return inaBadlayout;
    }

    /**
     * darkFont: dark status bar icons, for light pages. transparent: the page draws under a
     * see-through status bar.
     */
    public void fitStatusBar(boolean darkFont, boolean transparent) {
        StatusBarUtils.setStatusBar(this, darkFont, transparent);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** A short message at the bottom of the screen that holds view. */
    public void showSnackbar(android.view.View view, String msg) {
        com.google.android.material.snackbar.Snackbar.make(view, msg, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The request is disposed when the screen is destroyed, so no result reaches a dead screen.
     */
    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        disposables.clear();
        super.onDestroy();
    }
}
