/*
 * A dialog that hosts TopicsListFragment in its container, about 70% of the app screen tall, and
 * that closes itself on any configuration change.
 */
package com.ixvodor.live.dialog;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.topics.TopicsListFragment;
import com.ixvodor.live.utils.ViewUtils;

public class TopicListDialog extends BaseDialogFragment {

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog closes rather than re-laying out, so setHeight runs against the new screen
        // only when the dialog is shown again.
        dismiss();
    }

    @Override
    protected void initViews(View view) {
        ViewUtils.clipTop(view, 10);
        // replace, not add, keeps one TopicsListFragment in the container. The child manager ties
        // that fragment to this dialog's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.dtl_fragment_container,
                new TopicsListFragment()).commit();
    }

    @Override
    public int setHeight() {
        // For an app height of 2000 px this gives 1400; the int cast truncates fractions.
        return (int) (0.7 * ScreenUtils.getAppScreenHeight());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_topic_list;
    }
}
