/*
 * Template for dialog fragments that sizes and positions their window, drives the subclass setup
 * hooks and closes on an orientation event. onCreateView runs init on the window, inflates
 * setLayoutId, calls initView, initData and initListener, and registers on VoiceEventBus;
 * onDestroyView unregisters. Subclasses shape the window through the setPadding, setGravity,
 * setDialogWidth, setDialogHeight and getStyleId hooks. The defaults are zero padding, bottom
 * gravity, full width and wrap-content height. show defers itself when the manager has already
 * saved state. The deferred show is replayed on the next resume when the activity overload
 * registered this fragment as a lifecycle observer.
 */
package com.beltavo.voicebase.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDialogFragment extends DialogFragment implements LifecycleObserver {
    private LoadingDialog loadingDialog;// 加载框
    protected View mRootView;
    private OnDismissListener onDismissListener;// 弹窗取消监听
    private FragmentManager fragmentManager;
    private String tag;
    /**
     * Set when a show request was refused because state was saved. Together with fragmentManager
     * and tag, it lets onActivityResume repeat that exact call.
     */
    private boolean needShow;

    /**
     * 设置弹窗取消监听
     *
     * @param listener
     */
    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), getStyleId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // getDialog() already returns the dialog from onCreateDialog at this point, so init can
        // adjust its window before the subclass view is built.
        init();
        mRootView = inflater.inflate(setLayoutId(), container, false);
        initView(mRootView);
        initData();
        initListener();
        VoiceEventBus.register(this);
        return mRootView;
    }

    /**
     * 初始化
     *
     */
    protected void init() {
        Window window = getDialog().getWindow();
        // 去掉默认的白色的边框
        window.setBackgroundDrawableResource(R.color.transparent);
        // 设置外边距
        Rect padding = setPadding();
        // The Rect from setPadding becomes decor-view padding. A subclass returning left 16 and
        // right 16 leaves 16 pixels of window margin on each side.
        window.getDecorView().setPadding(padding.left, padding.top, padding.right, padding.bottom);
        // 设置位置和宽高
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        attributes.gravity = setGravity();
        int dialogHeight = setDialogHeight();
        attributes.width = setDialogWidth();
        attributes.height = dialogHeight;
        window.setAttributes(attributes);
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog, and the size from the width and height hooks is
        // applied again afterwards with setLayout.
        getDialog().getWindow().setLayout(setDialogWidth(), setDialogHeight());
    }

    /**
     * Lets a subclass resize the live window after setDialogWidth or setDialogHeight starts
     * returning a different value.
     */
    public void updateLayout(){
        getDialog().getWindow().setLayout(setDialogWidth(), setDialogHeight());
    }

    /**
     * 加载子类的布局
     *
     * @return 布局的id
     */
    protected abstract int setLayoutId();

    protected int getStyleId(){
        return R.style.voice_base_dialog_style;
    }

    /**
     * 设置弹窗外边距
     *
     * @return
     */
    public Rect setPadding() {
        return new Rect();
    }

    /**
     * 初始化子类的View
     *
     * @param rootView
     */
    protected abstract void initView(View rootView);

    /**
     * 初始化子类的数据
     */
    protected abstract void initData();

    /**
     * 初始化子类的事件
     */
    protected abstract void initListener();

    /**
     * 设置Dialog位置，默认底部
     *
     * @return
     */
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 设置Dialog宽度，默认占满全屏
     *
     * @return
     */
    protected int setDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 设置Dialog高度，默认自适应
     *
     * @return
     */
    protected int setDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        // Uses the child fragment manager, so the loading dialog belongs to this dialog fragment
        // rather than to the activity.
        loadingDialog.show(getChildFragmentManager(), "BaseDialogFragment");
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(FragmentManager fragmentManager) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(fragmentManager, "BaseDialogFragment");
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(FragmentActivity activity) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(activity, "BaseDialogFragment");
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            // close all dialogs except the loading dialog
            case MessageEvent.screen_orientation_change:
                // The event data is unboxed to a boolean, so only a true payload closes anything.
                if ((boolean) event.getData() && !(this instanceof LoadingDialog)) {
                    this.dismiss();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VoiceEventBus.unregister(this);
    }

    /**
     * 弹窗取消监听器
     */
    public interface OnDismissListener {
        void onDismiss(BaseDialogFragment baseDialogFragment);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Manager and tag are stored before the state check, so a refused call can be repeated
        // unchanged from onActivityResume.
        this.fragmentManager = fragmentManager;
        this.tag = tag;

        if (!checkActivityIsActive(fragmentManager)) {
            return;
        }
        super.show(fragmentManager, tag);
    }

    /**
     * 处理在Activity被系统回收的情况
     *
     * @param activity 传入的Activity作为标识
     * @param tag
     */
    public void show(FragmentActivity activity, String tag) {
        // This lifecycle observer is what makes onActivityResume fire. The FragmentManager
        // overload on its own does not register for the retry.
        activity.getLifecycle().addObserver(this);
        show(activity.getSupportFragmentManager(), tag);
    }

    protected boolean checkActivityIsActive(FragmentManager fragmentManager) {
        // Showing while isStateSaved() is true would commit a fragment transaction after
        // onSaveInstanceState. needShow records whether the request is still pending.
        if (fragmentManager.isStateSaved()){
            needShow = true;
            return false;
        }
        needShow = false;
        return true;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        // Replays the deferred show with the stored manager and tag, then clears the flag so later
        // resumes do nothing.
        if (needShow){
            show(fragmentManager, tag);
            needShow = false;
        }
    }

}
