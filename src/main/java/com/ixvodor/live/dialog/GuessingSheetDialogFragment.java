/*
 * A bottom sheet that hosts an HtmlWebView, which loads a caller-given URL inside a sheet of a
 * caller-given height. newInstance stores the URL and height in the arguments bundle, and
 * onViewCreated reads them back, adds the web view to fl_content and registers with the default
 * EventBus. onStart then sets the sheet's peek height and layout height to that value and expands
 * it, and onDestroy unregisters. While the fragment is registered, an event with message id 53
 * makes the web view reload its quiz data on the main thread.
 */
package com.ixvodor.live.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.web.HtmlWebView;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessingSheetDialogFragment extends BottomSheetDialogFragment {

    private View view;
    private HtmlWebView htmlWebview;
    private int height;
    private String h5URl;

    /**
     * The same height value is used in setLayout for both the peek height and the sheet's layout
     * height, so it is taken as pixels.
     */
    public static GuessingSheetDialogFragment newInstance(String url, int height) {
        GuessingSheetDialogFragment fragment = new GuessingSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("height", height);
        Log.e("QUIZ_REFRESH", "-----register------");
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_guess, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("QUIZ_REFRESH", "-----register------");
        // Arguments must already be set, as newInstance does, because initData reads the bundle
        // directly. initData must run before initView, since initView hands h5URl to the web view.
        initData(getArguments());
        initView();
        // The isRegistered check keeps a re-created view from registering the same instance twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated. After this, events with id 53 no longer
        // reach the web view.
        EventBus.getDefault().unregister(this);
    }

    private void initData(Bundle bundle) {
        h5URl = bundle.getString("url");
        height = bundle.getInt("height");
    }


    private void initView() {

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.ll_anchor_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        FrameLayout fl_content = view.findViewById(R.id.fl_content);
        // The web view is built in code from the activity and added as a child of fl_content, not
        // declared in the layout.
        htmlWebview = new HtmlWebView(getActivity());
        fl_content.addView(htmlWebview);
        htmlWebview.isAndroidBug5497Workaround(false);
        htmlWebview.setHtml5Url(h5URl);
    }


    @Override
    public void onStart() {
        // Runs on every start, so the sheet is resized and expanded again each time the fragment
        // returns to the foreground, not just on first show.
        super.onStart();
        setLayout();
    }

    /**
     * 设置Bottomsheet的初始化高度
     */
    private void setLayout() {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        // design_bottom_sheet is the Material container that wraps the inflated view; when it is
        // absent, the sheet keeps its default size.
        View bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            //设置初始化展开的高度
            behavior.setPeekHeight(height);
            //设置初始化展开的高度
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.height = height;
            //设置展开状态
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Any other message id is ignored.
        if (messageEvent.getMsgId() == 53) {
            htmlWebview.changeQuizData();
        }

    }

}
