/*
 * Screen where a prize winner reviews the prize, picks a delivery address and submits a prize
 * order. init reads the prize id, source type and exit flag from the intent, then requests the
 * prize details and the consignee list through AnchorImpl; each callback fills its own views. The
 * chosen address lives in addressBean, which the list reply, the address screens' results and bus
 * event 32 all rewrite, and showAddress turns it into text and a commit button that is enabled or
 * disabled. A successful commit broadcasts event 111, opens the prize details screen and closes
 * this one.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;
import com.beltavo.voicebase.utils.ListUtils;
import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.faster.LoadingDialog;
import com.lormetro.bear.presenter.net.InternetObserver;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AddressBean;
import com.ixvodor.live.modle.response.AddressList;
import com.ixvodor.live.modle.response.LuckyInfoListBean;
import com.ixvodor.live.modle.response.PrizeDetails;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 奖品订单
 */
public class PrizeOrderActivity extends BaseActivity {

    private Context mContext;
    private int luckyId;//中将Id
    private int sourceType;
    /**
     * Shared client for all three requests: the prize details, the consignee list and the order
     * submission.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * The selected address. Null means there is none, which hides the address text, shows the add
     * prompt and disables commit.
     */
    private AddressBean addressBean;
    /**
     * One request code serves both address screens, so onActivityResult handles an added address
     * and a picked address the same way.
     */
    private final static int REQUEST_CODE = 78;
    /**
     * When false, both the back button and the system back key ask for confirmation before
     * leaving. When true, the screen closes at once.
     */
    private boolean open = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_order;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        titleText.setText("填写订单");

        // The guard matters because EventBus rejects a duplicate registration. onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initData() {
        // Missing extras fall back to luckyId 0, source type 1 and open false. Without an intent
        // the prize details are never requested, but the address list is still loaded.
        if (getIntent() != null) {
            luckyId = getIntent().getIntExtra("luckyId", 0);
            sourceType = getIntent().getIntExtra("lucky_source_type", 1);
            open = getIntent().getBooleanExtra("use_anapp", false);
            getPrizeDetails();
        }
        getUserConsigneeAddress();
    }

    private void getPrizeDetails() {
        // Both ids are sent as strings, so a luckyId of 15 becomes "15".
        mAnchorImpl.getPrizeDetails(luckyId + "", sourceType + "", new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String string) {
                NetJsonBean<PrizeDetails> netJsonBean = GsonTool.json2Bean(string, new TypeToken<NetJsonBean<PrizeDetails>>() {
                }.getType());
                // A successful reply with no lucky info leaves the prize views untouched; a failed
                // reply shows the server's message.
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData().getLuckyInfo() != null) {
                        showPrizeDetails(netJsonBean.getData().getLuckyInfo());
                    }
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorString) {
                Toast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void showPrizeDetails(LuckyInfoListBean infoListBean) {
        GlideUtil.setImg(mContext, infoListBean.getPrizeImgUrl(), apoIvGoodsCover, R.mipmap.default_video);
        prizeName.setText("商品：" + infoListBean.getPrizeName());
        prizeNumber.setText("数量：" + infoListBean.getPrizeCount() + "件");
        // A prizeFrom of 2 gets a fixed source label, and any other value shows the activity name.
        // Likewise, a costType of 1 shows the diamonds spent, and any other value shows the
        // lottery ticket label.
        if (infoListBean.getPrizeFrom() == 2) {
            prizeSource.setText("中奖来自：红包雨");
        } else {
            prizeSource.setText("中奖来自：" + infoListBean.getActivityName());
        }
        if (infoListBean.getCostType() == 1) {
            spendDiamond.setText("花费钻石：" + infoListBean.getConsumerDiamond());
        } else {
            spendDiamond.setText("花费：抽奖券");
        }
    }

    private void getUserConsigneeAddress() {
        // Both callbacks dismiss the loading dialog. A failed request leaves addressBean as it
        // was.
        showLoadingDialog();
        mAnchorImpl.queryConsigneeList(new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String data) {
                dismissLoadingDialog();
                NetJsonBean<AddressList> netJsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<AddressList>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // A reply with no data skips showAddress, so the views keep their previous
                    // state.
                    if (netJsonBean.getData() != null) {
                        AddressList addressList = netJsonBean.getData();
                        // An empty list clears the selection. With no earlier choice, the first
                        // entry is taken. Otherwise ListUtils.getObj is asked for the entry that
                        // matches a probe built from the old id, and a null result falls back to
                        // the first entry: if id 7 was deleted and the list now holds 3 and 5, 3
                        // is selected.
                        if (ListUtils.isEmpty(addressList.getAddressList())) {
                            addressBean = null;
                        } else {
                            if (addressBean == null) {
                                addressBean = addressList.getAddressList().get(0);
                            } else {
                                addressBean = ListUtils.getObj(addressList.getAddressList(), new AddressBean(addressBean.getId()));
                                if (addressBean == null) {
                                    addressBean = addressList.getAddressList().get(0);
                                }
                            }
                        }
                        showAddress();
                    }
                } else {
                    ToastUtils.show(PrizeOrderActivity.this, netJsonBean.getMsg());
                }
            }

            @Override
            public void failure(String msg) {
                ToastUtils.show(PrizeOrderActivity.this, msg);
                dismissLoadingDialog();
            }
        }));
    }

    private void showAddress() {
        // With no address, the address area's click opens the add-address screen instead of the
        // picker.
        if (addressBean == null) {//新增地址
            apoTvName.setVisibility(View.GONE);
            mobile.setVisibility(View.GONE);
            apoTvAddress.setVisibility(View.GONE);
            addAddress.setVisibility(View.VISIBLE);
            apoBtCommit.setEnabled(false);
        } else {
            apoTvName.setVisibility(View.VISIBLE);
            mobile.setVisibility(View.VISIBLE);
            apoTvAddress.setVisibility(View.VISIBLE);
            addAddress.setVisibility(View.GONE);
            apoTvName.setText(addressBean.getRealName());
            mobile.setText(addressBean.getPhone());
            StringBuffer stringBuffer = new StringBuffer();
            // Province, city, area and street are joined with no separator. postPrizeOrderInfo
            // builds the same string, so the server receives what is shown.
            stringBuffer.append(addressBean.getProvinceName()).append(addressBean.getCityName()).append(addressBean.getAreaName()).append(addressBean.getAddress());
            apoTvAddress.setText(stringBuffer.toString());
            apoBtCommit.setEnabled(true);
        }
    }

    /**
     * Reached from the injector's debounced listeners. Any other id falls to default and does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // finish runs in the confirmation dialog's callback rather than right away.
                if (!open) {
                    LoadingDialog.showConfimDialog(this, String.format("您还未成功提交订单，退出后可在【我的】-【我的奖品】页面继续填写提交"), s -> {
                        PrizeOrderActivity.this.finish();
                    });
                } else {
                    PrizeOrderActivity.this.finish();
                }
                break;
            case R.id.addressLayout:
                // Both screens report back through onActivityResult under REQUEST_CODE.
                if (addressBean == null) {
                    startActivityForResult(new Intent(mContext, AddAddressActivity.class), REQUEST_CODE);
                } else {
                    startActivityForResult(new Intent(mContext, MyAddressActivity.class), REQUEST_CODE);
                }
                break;
            case R.id.apo_bt_commit:
                // showAddress already disables the button while addressBean is null. This check
                // backs that up, so postPrizeOrderInfo can rely on a non-null address.
                if (addressBean != null) {
                    postPrizeOrderInfo();
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("请填写收货地址");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data and the matching code changes the selection. A
        // cancelled screen leaves addressBean untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                // An OK result without the addressBean extra clears the selection and brings the
                // add prompt back.
                if (data.getSerializableExtra("addressBean") != null) {
                    addressBean = (AddressBean) data.getSerializableExtra("addressBean");
                } else {
                    addressBean = null;
                }
                showAddress();
            }
        }
    }

    private void postPrizeOrderInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("luckyId", luckyId);
        map.put("consigneeName", addressBean.getRealName());
        map.put("consigneeMobile", addressBean.getPhone());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(addressBean.getProvinceName()).append(addressBean.getCityName()).append(addressBean.getAreaName()).append(addressBean.getAddress());
        map.put("consigneeAddress", stringBuffer.toString());
        map.put("sourceType", sourceType);
        mAnchorImpl.postPrizeOrderInfo(map
                , new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(String string) {
                        NetJsonBean<Object> netJsonBean = GsonTool.json2Bean(string, new TypeToken<NetJsonBean<Object>>() {
                        }.getType());
                        if (netJsonBean.isSuccess()) {
                            // Event 111 is for other bus subscribers; this activity's own handler
                            // reacts only to 32. The details screen receives the same two extras
                            // this screen was opened with.
                            EventBus.getDefault().post(new MessageEvent(111));
                            Intent intent = new Intent();
                            intent.putExtra("luckyId", luckyId);
                            intent.putExtra("lucky_source_type", sourceType);
                            intent.setClass(mContext, PrizeDetailsActivity.class);
                            startActivity(intent);
                            PrizeOrderActivity.this.finish();
                        } else {
                            Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFault(String errorString) {
                        // The screen stays open with the same address, so the user can submit
                        // again.
                        Toast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Package-private so PrizeOrderActivity$$ViewInjector can assign them in inject and null them
     * in reset. All of them are null before injection and after reset.
     */
    ImageView backBtn;
    TextView titleText;
    ImageView apoIvAddress;
    TextView apoTvName;
    TextView mobile;
    TextView apoTvAddress;
    ImageView apoIvMore;
    TextView addAddress;
    ConstraintLayout addressLayout;
    ImageView apoIvGoodsCover;
    TextView prizeName;
    TextView prizeNumber;
    TextView prizeSource;
    TextView spendDiamond;
    ConstraintLayout prizeInfoLayout;
    View apoPriceLine;
    TextView apoTvFreightDesc;
    TextView apoTvFreight;
    TextView apoBtCommit;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread, so the reload may update views directly. Event 32 reloads
        // the list and keeps the current choice where it still exists; any other id is ignored.
        switch (event.getMsgId()) {
            case 32:
                getUserConsigneeAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: unless open is set, the default back handling runs only
        // from the dialog's callback.
        if (!open) {
            LoadingDialog.showConfimDialog(this, String.format("您还未成功提交订单，退出后可在【我的】-【我的奖品】页面继续填写提交"), s -> {
                super.onBackPressed();
            });
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding or notifying the destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
