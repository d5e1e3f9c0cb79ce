/*
 * Shows a fixed-size, non-cancellable dialog that renders a room's HTML text in a WebView and
 * offers login, customer-service and live-player buttons. newInstance puts the match id and room
 * bean into the argument bundle, and onViewCreated reads them back before initView uses them. For
 * any match id other than "0", it also queries event details and keeps the first event, with its
 * first channel marked for playback, so the live-player button can pass that event on. Closing the
 * dialog or pressing back finishes the hosting activity, not just the dialog.
 */
package com.ixvodor.live.ui.liveplayer.choice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.EventInfoDetail;
import com.ixvodor.live.modle.EventInfoDetailsBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RoomTextInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.QlLiveActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.liveplayer.CallCenterActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.HashMap;
import java.util.Map;

public class OpenFanGroupDialog extends DialogFragment {
    private View view;
    private String leisuId;
    private RoomTextInfo.RoomTextInfoBean roomTextInfoBean;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Kept as a field so onDestroyView can dispose of the pending request.
     */
    private OnSuccess eventInfoOnSuccess;
    /**
     * Holds the first event from a successful, non-empty response; it stays null for match id "0"
     * and until such a response arrives.
     */
    private EventInfoDetailsBean eventInfoDetails;
    private TextView title;
    private ImageView closeBtn;
    private WebView webView;
    private TextView loginBtn;
    private TextView customerServiceBtn;
    private TextView qingliuBtn;
    /**
     * The room bean goes in with putSerializable, so it must be Serializable; arguments also
     * survive the fragment being recreated.
     */
    public static OpenFanGroupDialog newInstance(String leisuId, RoomTextInfo.RoomTextInfoBean roomTextInfoBean ) {
        OpenFanGroupDialog detailSLimitDialog = new OpenFanGroupDialog();
        Bundle bundle = new Bundle();
        bundle.putString("leisuId",leisuId);
        bundle.putSerializable("roomTextInfoBean",roomTextInfoBean);
        detailSLimitDialog.setArguments(bundle);
        return detailSLimitDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the content view is attached, and cancelling is
        // turned off, so neither back nor an outside touch dismisses the dialog by itself.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕宽度
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels;
        attributes.gravity = Gravity.CENTER;
        int windowHeight = dm.heightPixels;
        // The window is sized from the display in pixels: on a 1080x2340 display this gives 972 by
        // 1638.
        attributes.width = (int) (windowWidth * 0.9);
        attributes.height = (int) (windowHeight * 0.7);
        window.setAttributes(attributes);
        view = inflater.inflate(R.layout.dialog_open_fan_group, container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null){
            leisuId = getArguments().getString("leisuId");
            roomTextInfoBean = (RoomTextInfo.RoomTextInfoBean) getArguments().getSerializable("roomTextInfoBean");
        }
        initView();
        //dialog遮盖监听后退键并处理
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                getActivity().finish();
                return true;
            }
            return false;
        });

        // This runs after initView, so mContext is already set when the OnSuccess wrapper is
        // built.
        query_event_info_detail();
    }

    /**
     * 创建subView
     */
    private void initView() {
        mContext = getActivity();
        title = view.findViewById(R.id.title);
        closeBtn = view.findViewById(R.id.closeBtn);
        webView = (WebView) view.findViewById(R.id.webView);
        loginBtn = view.findViewById(R.id.loginBtn);
        customerServiceBtn = view.findViewById(R.id.customerServiceBtn);
        qingliuBtn = view.findViewById(R.id.qingliuBtn);
        if (!TextUtils.isEmpty(roomTextInfoBean.getTitle())){
            title.setText(roomTextInfoBean.getTitle());
        }
        //给img标签加上自适应宽度的样式
        String newContent = roomTextInfoBean.getContent().replace("<img", "<img style='max-width:100%;height:auto;'");
        //这里content 不用在拼接html 可以直接展示 html标签
        webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
        //自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        //透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Finishing the activity also takes this dialog down.
        closeBtn.setOnClickListener(view -> getActivity().finish());
        loginBtn.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, LoginActivity.class)));
        customerServiceBtn.setOnClickListener(view ->mContext.startActivity(new Intent(mContext, CallCenterActivity.class)));
        qingliuBtn.setOnClickListener(view ->{
            try {
                // For match id "0" (the case where no query is made), the general live screen
                // opens on top. Otherwise, the activity finishes first, and 500 ms later the
                // player is started with today's date and whatever event the query has stored by
                // then, which is null if none has arrived.
                if (TextUtils.equals(leisuId,"0")){
                    startActivity(new Intent(mContext, QlLiveActivity.class));
                }else {
                    getActivity().finish();
                    new Handler().postDelayed(()->{
                        IntentStart.jumpLivePlayer(mContext,"0",TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")),eventInfoDetails);
                    },500);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }
    //查询赛事详情，取第一条赛事并将其第一个频道设为播放
    public void query_event_info_detail() {
        // No request is made for match id "0", so eventInfoDetails stays null.
        if (TextUtils.equals(leisuId,"0"))return;
        Map<String, Object> userMap = new HashMap<>();
        // The request filters by the match id and today's date as yyyy-MM-dd, asks for the first
        // page of up to 20 results, and sends sportId and sportName as 0.
        userMap.put("sportId", 0);
        userMap.put("matchId", leisuId);
        userMap.put("queryDate", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")) );
        userMap.put("pageNo", 1);
        userMap.put("pageSize", 20);
        userMap.put("sportName", 0);
        eventInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonStr) {
                NetJsonBean<EventInfoDetail> eventInfoDetail = GsonTool.json2Bean(jsonStr, new TypeToken<NetJsonBean<EventInfoDetail>>() {
                }.getType());
                // The first event is kept only when the response succeeds and lists at least one
                // event; if that event has channels, only the first is flagged to play. onFault
                // does nothing, so the field keeps its previous value.
                if (eventInfoDetail.isSuccess() && !eventInfoDetail.getData().getEventInfos().getEventInfoDetails().isEmpty()) {
                    eventInfoDetails = eventInfoDetail.getData().getEventInfos().getEventInfoDetails().get(0);
                    if (!eventInfoDetails.getChannelInfo().isEmpty())
                        eventInfoDetails.getChannelInfo().get(0).setPlay(true);
                }
            }

            @Override
            public void onFault(String errStr) {

            }
        });
        mAnchorImpl.query_event_info_detail(userMap, eventInfoOnSuccess);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers match id "0", where no request and no callback were created.
        if (eventInfoOnSuccess != null)
            eventInfoOnSuccess.dispose();
    }

}
