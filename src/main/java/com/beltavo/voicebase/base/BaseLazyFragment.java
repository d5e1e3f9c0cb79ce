/*
 * Defers the subclass's data load to the first onResume after the view exists, once per view.
 * lazyInitData fires only when the fragment is visible, the view is ready and data has not yet
 * been loaded.
 */
package com.beltavo.voicebase.base;

import android.os.Bundle;
import android.view.View;

public abstract class BaseLazyFragment extends BaseFragment {
    protected boolean isDataInitiated;// 记录是否调用了初始化的数据操作
    protected boolean isVisibleToUser;// 记录fragment是否显示
    protected boolean isViewInitiated;// 记录Views是否初始化完毕可以使用了

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标记视图已初始化完毕
        isViewInitiated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 标记fragment显示
        isVisibleToUser = true;
        lazy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 标记fragment隐藏
        isVisibleToUser = false;
    }

    /**
     * 加载子类的数据
     */
    protected void lazy() {
        // 只有fragment显示了，布局初始化完了，没有加载过数据，才能允许懒加载
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            lazyInitData();
            // The flag is set after lazyInitData returns. For example, resume, pause, resume loads
            // only on the first resume. A recreated view or a call to reset() makes the next
            // resume load again.
            isDataInitiated = true;
        }
    }

    protected abstract void lazyInitData();

    /**
     * 当页面被销毁恢复后，此时Fragment的状态会啊被保存，如果不重置，则页面不调用{@link #lazy()}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDataInitiated = false;
    }

    /**
     * 重置标记，使页面重新调用lazy{@link #lazy()}
     */
    public void reset(){
        isDataInitiated = false;
    }
}
