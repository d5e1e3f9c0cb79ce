/*
 * A bottom sheet filling 70% of the screen height, with rounded top corners, that hosts one child
 * fragment for a room: LiveRecommendFragment for type 1 or LiveTopFragment for type 2. newInstance
 * stores type and roomId in the arguments. onCreateView shapes the dialog's window and inflates
 * the layout, then onViewCreated reads the arguments and adds the child fragment to the container.
 * Any configuration change dismisses the dialog.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SizeUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.live.LiveRecommendFragment;
import com.ixvodor.live.ui.live.LiveTopFragment;

public class LiveDialog extends DialogFragment {

    private Fragment mFragment;
    private FrameLayout container;
    private int type;
    private String roomId;

    public static LiveDialog newInstance(int type, String roomId) {
        LiveDialog liveDialog = new LiveDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("roomId",roomId);
        liveDialog.setArguments(bundle);
        return liveDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Works on the dialog that DialogFragment has already created; the content view is
        // attached only after onCreateView returns, so the no-title request can still be made
        // here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //层级显示的位置
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        // For example, a 2340 px tall screen gives 2340*0.7 = 1638 px.
        lp.height = (int) (dm.heightPixels * 0.7);// 高度

        window.setAttributes(lp);

        View view = inflater.inflate(R.layout.dialog_live, container, false);

        // Outline clipping needs API 21; older devices keep square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            setBannerRound(view, SizeUtils.dp2px(15));
        }

        return view;
    }

    /**
     * The outline rectangle extends radius pixels below the view's bottom edge, so the two lower
     * rounded corners fall outside the view and only the top corners look rounded. For example,
     * 15dp at density 3 is 45 px, so the rectangle reaches 45 px below the view.
     */
    public static void setBannerRound(View iv, final float radius) {
        iv.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, (int) (height + radius), radius);
            }
        });
        iv.setClipToOutline(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, type stays 0 and the switch below returns before anything is added.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            roomId = getArguments().getString("roomId");
        }
        container = view.findViewById(R.id.container);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Type 1 also dismisses this dialog when the fragment reports a recommend click. Any type
        // other than 1 or 2 leaves the container empty and the transaction uncommitted.
        switch (type) {
            case 1:
                mFragment = LiveRecommendFragment.newInstance(roomId);
                ((LiveRecommendFragment)mFragment).setRecommendClickListener(() -> dismiss());

                break;
            case 2:
                mFragment = LiveTopFragment.newInstance(roomId);

                break;
            default:
                return;
        }
        transaction.add(R.id.container,mFragment);
        //设置当前Fragment可见
        transaction.setMaxLifecycle(mFragment, Lifecycle.State.RESUMED);
        // commitAllowingStateLoss lets the add go through even if the host's state has already
        // been saved, in which case the change is not restored later.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }
}
