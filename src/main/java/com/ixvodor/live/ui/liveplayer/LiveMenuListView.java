/*
 * Shows a horizontal strip of round icons for a live room and turns a tap on an icon into an
 * action chosen by the item's rule type. getQuickEntryBallList asks AnchorImpl for the room's
 * entries, parses the JSON reply, drops type 4 entries and refreshes the list the adapter draws
 * from; setQuickEntryBallNewsData replaces that list directly instead. Taps of type 1 and 3 need
 * setAnchorRoomInfo to have been called first. Detaching clears the room info and disposes the
 * latest request callback.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ProjectDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorRoomInfo;
import com.ixvodor.live.modle.response.QuickEntryBall;
import com.ixvodor.live.modle.response.QuickEntryBallList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.liveplayer.choice.LiveGuessDialog;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.VipUrlStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间快捷入口菜单
 */
public class LiveMenuListView extends RelativeLayout{

    /**
     * Also used by the guess entry, which casts it to FullScreenLiveActivity, so that entry only
     * works when this view is created with that activity as its context.
     */
    private Context mContext;

    private RecyclerView recyclerView;

    private BaseQuickAdapter adapter;

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * The adapter is built on this same list object, so the code changes its contents and calls
     * notifyDataSetChanged; swapping in a new list would leave the adapter on the old one.
     */
    private List<QuickEntryBall> itemList = new ArrayList<>();

    /**
     * Null until setAnchorRoomInfo is called and again after detach; while null, taps on type 1
     * and type 3 entries do nothing.
     */
    private AnchorRoomInfo anchorRoomInfo;

    /**
     * Each call to getQuickEntryBallList overwrites this, so onDetachedFromWindow can only dispose
     * the most recent request.
     */
    private OnSuccess quickEntryBallOnSuccess;

    private LiveMenuListener mListener;

    public LiveMenuListView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public LiveMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as root, so the recycler view is a child and findViewById on the
        // next line can find it before initAdapter uses it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_live_menu_list, this);
        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    /**
     * 初始化菜单列表及点击事件
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<QuickEntryBall, BaseViewHolder>(R.layout.item_live_menu, itemList) {
            @Override
            protected void convert(BaseViewHolder helper, QuickEntryBall item) {
                // Only the icon is bound; its URL is loaded as a circular network image.
                GlideUtil.showNetCircleImg(mContext, item.getBallImgUrl(), (ImageView) helper.getView(R.id.ballImgUrl));
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes itemList directly, which is valid because it is the adapter's own
            // data list.
            QuickEntryBall quickEntryBall = itemList.get(position);
            // Type 1 opens the guess dialog for the room, 2 opens a web page with the link under
            // key "url", 3 opens a project dialog with room id and title, 5 and 6 are handled
            // below, and any other type is ignored.
            switch (quickEntryBall.getBallRuleType()){
                case 1: //竞猜
                    if (anchorRoomInfo != null) {
                        FragmentManager fragmentManager = ((FullScreenLiveActivity)mContext).getSupportFragmentManager();
                        LiveGuessDialog guessDialog = LiveGuessDialog.newInstance(1, anchorRoomInfo.getRoomId());
                        guessDialog.show(fragmentManager, guessDialog.getClass().getName());
                    }
                    break;
                case 2: //H5
                    Bundle bundle = new Bundle();
                    bundle.putString("url", quickEntryBall.getBallLinkAddress());
                    IntentStart.star(mContext, HtmlActivity.class, bundle);
                    break;
                case 3:
                    if (anchorRoomInfo != null) {
                        ProjectDialog projectDialog = new ProjectDialog(mContext,
                                anchorRoomInfo.getRoomId(),
                                anchorRoomInfo.getTitle());
                        projectDialog.showDialog();
                    }
                    break;
                case 5:  //答题，之后继续执行 VIP 跳转
                    // The listener is optional; with no listener set, a type 5 tap still reaches
                    // the VIP step below.
                    if (mListener != null) mListener.startAnswerGame();
                case 6: //跳转到VIP
                    VipUrlStatus vipUrlStatus=  new VipUrlStatus();
                    vipUrlStatus.getVipUrlStatus(mContext,true);
                    break;
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void setAnchorRoomInfo(AnchorRoomInfo anchorRoomInfo) {
        this.anchorRoomInfo = anchorRoomInfo;
    }

    /**
     * Unlike the network path, this keeps type 4 entries; the list must not be null because addAll
     * would throw.
     */
    public void setQuickEntryBallNewsData(List<QuickEntryBall> quickEntryBallList) {
        itemList.clear();
        itemList.addAll(quickEntryBallList);
        adapter.notifyDataSetChanged();
    }

    public void getQuickEntryBallList(String roomId) {
        // Runs asynchronously; the reply only changes the strip if the request was not disposed
        // first.
        quickEntryBallOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                NetJsonBean<QuickEntryBallList> quickEntryBallListBean = (NetJsonBean<QuickEntryBallList>)
                        GsonTool.json2Bean(jsonString, new TypeToken<NetJsonBean<QuickEntryBallList>>() {
                        }.getType());
                // Items are replaced only when the reply succeeds and carries a non-null list; any
                // other reply, or a fault, leaves the current items shown.
                if (quickEntryBallListBean.isSuccess() && quickEntryBallListBean.getData() != null
                        && quickEntryBallListBean.getData().getQuickEntryBallList() != null) {
                    itemList.clear();
                    List<QuickEntryBall> quickEntryBalls = quickEntryBallListBean.getData().getQuickEntryBallList();
                    for (int i = 0; i < quickEntryBalls.size(); i++) {
                        // Type 4 entries never reach the strip; for example, server types 1, 4, 6
                        // leave two icons, types 1 and 6.
                        if (quickEntryBalls.get(i).getBallRuleType() != 4)
                            itemList.add(quickEntryBalls.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String err) {

            }
        });
        mAnchorImpl.getQuickEntryBallList(roomId, quickEntryBallOnSuccess);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing this makes any later tap on type 1 or 3 a no-op until new room info is set.
        anchorRoomInfo = null;
        if (quickEntryBallOnSuccess != null) quickEntryBallOnSuccess.dispose();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called for every event, including the first touch, so an enclosing scrolling parent
        // cannot take over the strip's horizontal drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void setLiveMenuListener(LiveMenuListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback fired only by type 5 entries, before they continue to the VIP step.
     */
    public interface LiveMenuListener {
        void startAnswerGame();
    }
}
