/*
 * Shows one product's details. The screen is started with a serialized GoodsListInfo and fills the
 * top info view from that list entry at once. It then requests the full details through MallImpl
 * and hands the result to the top info, bottom commit, attribute select and description views. The
 * attribute select view reports selections to the bottom commit and top info views through
 * callbacks. Details are reloaded on pull-to-refresh and on an EventBus message with id 6, and the
 * pending request callback is disposed on destroy.
 */
package com.ixvodor.live.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.GoodsDetails;
import com.ixvodor.live.modle.GoodsDetailsInfo;
import com.ixvodor.live.modle.GoodsListInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MallImpl;
import com.ixvodor.live.ui.mall.views.GoodsAttrSelectView;
import com.ixvodor.live.ui.mall.views.GoodsBottomCommitView;
import com.ixvodor.live.ui.mall.views.GoodsDescribeInfoView;
import com.ixvodor.live.ui.mall.views.GoodsTopInfoView;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsActivity extends BaseActivity {


    //商品数据
    private GoodsListInfo goodsListInfo;
    private GoodsDetailsInfo goodsDetailsInfo;

    /**
     * Starts the screen with a shared-element transition from transitionView, matched by the name
     * held in the mall_open_detail string.
     */
    public static void start(Activity activity, View transitionView, GoodsListInfo goodsListInfo){
        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, activity.getString(R.string.mall_open_detail));
        intent.putExtra("goods_info",goodsListInfo);
        activity.startActivity(intent,compat.toBundle());
    }

    /**
     * Starts the screen without a shared-element transition.
     */
    public static void start(Context context, GoodsListInfo goodsListInfo){
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goods_info",goodsListInfo);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        // The extra must be the GoodsListInfo stored under goods_info by a start method, because
        // initData and loadGoodsDetails read it directly.
        goodsListInfo = (GoodsListInfo) getIntent().getSerializableExtra("goods_info");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initListener();
    }


    /**
     * These fields are assigned by GoodsDetailsActivity$$ViewInjector; they are null before it
     * runs and after reset.
     */
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    ConstraintLayout titleView;
    GoodsAttrSelectView agdGoodsAttrSelectView;
    GoodsDescribeInfoView agdGoodsDescribeInfoView;
    GoodsTopInfoView agdTopInfoView;
    SmartRefreshLayout agdFreshLayout;
    GoodsBottomCommitView agdGoodsBottomCommitView;

    /**
     * Holds the callback of the latest request, so it can be disposed before a new request or on
     * destroy.
     */
    private OnSuccess detailsOnSuccess;
    private MallImpl mallImpl = new MallImpl();



    private void initView(){
        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this,R.color.white);
        titleText.setText("商品详情");
    }

    /**
     * Builds a provisional GoodsDetailsInfo from the list entry, so the top view shows name,
     * image, stock and prices before the network answers. The image list is copied into a new
     * ArrayList, and the discount list is set only when ListUtils reports it non-empty.
     */
    private void initData(){
        goodsDetailsInfo = new GoodsDetailsInfo();
        goodsDetailsInfo.setCommodityId(goodsListInfo.getCommodityId());
        goodsDetailsInfo.setCommodityName(goodsListInfo.getCommodityName());
        goodsDetailsInfo.setCommodityImgUrl(goodsListInfo.getCommodityImgUrl());
        goodsDetailsInfo.setCommodityImgUrlList(new ArrayList<>(goodsListInfo.getImages()));
        goodsDetailsInfo.setGoodsCount(goodsListInfo.getStock());
        goodsDetailsInfo.setUnitPrice(goodsListInfo.getUnitPrice());
        goodsDetailsInfo.setDiscountUnitPrice(goodsListInfo.getDiscountMoney());

        List discountInfoList = goodsListInfo.getDiscountList();
        if(!ListUtils.isEmpty(discountInfoList)){
            goodsDetailsInfo.setDiscountList(new ArrayList<>(discountInfoList));
        }

        agdTopInfoView.updateUI(goodsDetailsInfo);

        // isFresh is false here, so the first load shows the loading dialog.
        loadGoodsDetails(false);
    }

    private void initListener(){
        backBtn.setOnClickListener(view -> {
            onBackPressed();
        });
        agdFreshLayout.setOnRefreshListener(refreshLayout -> {
            loadGoodsDetails(true);
        });

        // Both the bottom commit view and the top info view receive attribute and quantity changes
        // from the select view.
        agdGoodsAttrSelectView.addSelectAttrsAndNumberCallback(agdGoodsBottomCommitView);
        agdGoodsAttrSelectView.addSelectAttrsAndNumberCallback(agdTopInfoView);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)    //订阅事件主线程处理
    public void onMessageEvent(MessageEvent event){
        // Other message ids are ignored; id 6 reloads with the loading dialog.
        if(event.getMsgId() == 6){
            loadGoodsDetails(false);
        }
    }

    /**
     * 请求商品详情页
     * @param isFresh  true是下拉刷新 false是非下拉刷新(显示加载框)
     */
    private void loadGoodsDetails(boolean isFresh){
        if(!isFresh) showLoadingDialog();
        // The earlier callback is disposed before the field is replaced, so at most one callback
        // is referenced at a time.
        if (detailsOnSuccess != null) detailsOnSuccess.dispose();
        detailsOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {

            @Override
            public void onFault(String errMsg) {
                loadGoodsDetailsError(errMsg,isFresh);
            }

            @Override
            public void onSuccess(String json) {
                // The body is parsed as a NetJsonBean wrapping GoodsDetails. A success flag sends
                // its commodity detail to the success path; otherwise the server message goes to
                // the error path.
                NetJsonBean netJsonBean = GsonTool.json2Bean(json,new TypeToken<NetJsonBean<GoodsDetails>>(){}.getType());
                if(netJsonBean.isSuccess()){
                    loadGoodsDetailsSuccess(((GoodsDetails)netJsonBean.getData()).getCommodityDetail(), isFresh);
                }else {
                    loadGoodsDetailsError(netJsonBean.getMsg(), isFresh);
                }
            }
        });
        mallImpl.getGoodsDetails(goodsListInfo.getCommodityId(),detailsOnSuccess);
    }

    /**
     * 商品详情页加载成功
     * @param goodsDetailsInfo
     * @param isFresh true是下拉刷新 false是非下拉刷新(显示加载框)
     */
    private void loadGoodsDetailsSuccess(GoodsDetailsInfo goodsDetailsInfo,boolean isFresh){

        // A null detail is treated as a product taken off sale. A toast is shown, MessageEvent 79
        // is posted and the screen finishes; the dialog and the refresh are not closed first.
        if(goodsDetailsInfo == null){
            ToastUtils.show(this,"该商品已下架", Toast.LENGTH_LONG);
            EventBus.getDefault().post(new MessageEvent(79));
            finish();
            return;
        }


        agdFreshLayout.finishRefresh();
        dismissLoadingDialog();

        // Replaces the provisional info built in initData, so later reads use the server copy.
        this.goodsDetailsInfo = goodsDetailsInfo;
        agdTopInfoView.updateUI(goodsDetailsInfo);
        agdGoodsBottomCommitView.initData(this.goodsDetailsInfo);
        agdGoodsAttrSelectView.updateUI(this.goodsDetailsInfo);
        agdGoodsDescribeInfoView.updateUI(this.goodsDetailsInfo);

    }

    /**
     * 商品详情页加载失败
     * @param errMsg
     * @param isFresh true是下拉刷新 false是非下拉刷新(显示加载框)
     */
    private void loadGoodsDetailsError(String errMsg, boolean isFresh){
        // The data already on screen stays in place; only the dialog, the refresh indicator and
        // the toast are handled.
        dismissLoadingDialog();
        ToastUtils.show(GoodsDetailsActivity.this,errMsg);
        agdFreshLayout.finishRefresh();
    }

    @Override
    public void onBackPressed() {
        // finishAfterTransition plays the shared-element entrance in reverse when the screen
        // closes.
        finishAfterTransition();
    }

    @Override
    protected void onDestroy() {

        // The pending callback is disposed before teardown, and the EventBus unregistration pairs
        // with the registration in initListener.
        if (detailsOnSuccess != null) detailsOnSuccess.dispose();

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
