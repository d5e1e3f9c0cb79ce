/*
 * Shows a checkout screen for one goods item and submits the order once the buyer confirms. The
 * order details arrive as a serializable extra read in getIntentData; init then fills the views,
 * requests the consignee addresses and wires the quantity stepper, and each quantity change
 * recomputes the totals through getSumPrice. The chosen address is kept in addressBean and can be
 * replaced by the address list reply, by an EventBus event that refetches it, or by the result of
 * the address screens. Submitting runs check, a confirmation dialog and then commitOrder, whose
 * reply either offers the exchange screen or opens the success page and closes this one.
 */
package com.ixvodor.live.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;
import com.beltavo.voicebase.utils.ListUtils;
import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.presenter.net.InternetObserver;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.FirstCommitOrderInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AddressBean;
import com.ixvodor.live.modle.response.AddressList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.MallImpl;
import com.ixvodor.live.ui.activity.luckdraw.AddAddressActivity;
import com.ixvodor.live.ui.activity.luckdraw.MyAddressActivity;
import com.ixvodor.live.ui.mall.mode.CommitOrderParm;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.widget.SubAddEditTextView;
import com.ixvodor.live.utils.ColorUtil;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderActivity extends BaseActivity {

    /**
     * Package-private so the view injector can assign them; they stay null until injection runs
     * and are set back to null by its reset.
     */
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    ConstraintLayout titleView;
    ConstraintLayout addressLayout;
    ImageView apoIvAddress;
    TextView apoTvName;
    TextView mobile;
    TextView apoTvAddress;
    ImageView apoIvMore;
    ImageView apoIvGoodsCover;
    TextView addAddress;
    TextView apoTvGoodsTitle;
    TextView attributeColour;
    TextView attributeSize;
    TextView attributeStock;
    TextView apoTvPrice;
    SubAddEditTextView apoSaetNumber;
    TextView apoTvFreightDesc;
    TextView apoTvFreight;
    View apoPriceLine;
    TextView apoTvPriceDesc;
    TextView apoTvFinalPrice;
    TextView quantityPrice;
    TextView totalPrice;
    TextView apoBtCommit;

    /**
     * Set to this in initView and used as the Context for image loading, dialogs, intents and
     * toasts, so it must be set before showOrderInfo runs.
     */
    private Context mContext;
    private MallImpl mallImpl = new MallImpl();
    /**
     * A new dialog is built on each commit; both reply callbacks dismiss it only if it is still
     * showing.
     */
    private PayLoadingDialog payLoadingDialog;
    /**
     * Null when the activity is started without the extra; every reader checks for null except
     * commitOrder, which runs only after check() has passed.
     */
    private CommitOrderParm commitOrderParm;
    /**
     * Currently selected consignee address; null means none, which switches the address row to its
     * add prompt and makes check() refuse to submit.
     */
    private AddressBean addressBean;
    /**
     * Current quantity, kept in step with the stepper; it starts at the passed goods count and
     * feeds every price shown and sent.
     */
    private int number;

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Shared by both address screens so onActivityResult accepts a picked address from either one.
     */
    private static final int REQUEST_CODE = 77;

    /**
     * The key "order_parm" must match the one read in getIntentData, which reads the value back as
     * a Serializable.
     */
    public static void start(Context context, CommitOrderParm commitOrderParm) {
        Intent starter = new Intent(context, PayOrderActivity.class);
        starter.putExtra("order_parm", commitOrderParm);
        context.startActivity(starter);
    }

    @Override
    protected void getIntentData() {
        // The cast yields null when the extra is missing, which leaves the order section empty and
        // blocks submission.
        commitOrderParm = (CommitOrderParm) getIntent().getSerializableExtra("order_parm");
    }

    @Override
    protected void init() {
        // initView runs first because it sets mContext, which showOrderInfo passes to the image
        // loader.
        initView();
        initData();
        initListener();
        // Guarded because EventBus rejects registering the same subscriber twice; onDestroy undoes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mContext = this;
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        titleText.setText("\u652f\u4ed8\u8ba2\u5355");
    }

    private void initData() {
        // The address request is asynchronous, so the order details are usually on screen before
        // the address reply arrives.
        getUserConsigneeAddress();
        showOrderInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 32: the address list has changed
        if (event.getMsgId() == 32) {
            getUserConsigneeAddress();
        }
    }

    /**
     * Fetches the address list and keeps the current choice when it still exists: an empty list
     * clears it, no prior choice takes the first entry, and a prior choice is looked up by id
     * among the entries.
     */
    private void getUserConsigneeAddress() {
        showLoadingDialog();
        mAnchorImpl.queryConsigneeList(new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String s) {
                dismissLoadingDialog();
                // The TypeToken keeps the generic AddressList type so getData returns the parsed
                // list rather than a raw map.
                NetJsonBean<AddressList> addressList = (NetJsonBean<AddressList>) GsonTool.json2Bean(s, new TypeToken<NetJsonBean<AddressList>>() {}.getType());
                if (addressList.isSuccess()) {
                    if (addressList.getData() != null) {
                        AddressList addressData = addressList.getData();
                        if (ListUtils.isEmpty(addressData.getAddressList())) {
                            addressBean = null;
                        } else {
                            if (addressBean == null) {
                                addressBean = addressData.getAddressList().get(0);
                            } else {
                                // For example, if the chosen address with id 7 was deleted on
                                // another screen, the lookup finds nothing and the first entry
                                // becomes the choice.
                                AddressBean addressBean1 = ListUtils.getObj(addressData.getAddressList(),new AddressBean(addressBean.getId()));
                                if(addressBean1==null){
                                    addressBean=addressData.getAddressList().get(0);
                                }else {
                                    addressBean=addressBean1;
                                }
                            }
                        }
                        // Reached only when data is non-null; a success reply without data leaves
                        // the previous address on screen.
                        showAddress();
                    }
                } else {
                    ToastUtils.show(PayOrderActivity.this, addressList.getMsg());
                }
            }

            @Override
            public void failure(String s) {
                // A failed request shows the message and leaves addressBean unchanged.
                ToastUtils.show(PayOrderActivity.this, s);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Switches the address row between the consignee details and the add prompt depending on
     * whether an address is chosen.
     */
    private void showAddress() {
        if (addressBean == null) {
            apoTvName.setVisibility(View.GONE);
            mobile.setVisibility(View.GONE);
            apoTvAddress.setVisibility(View.GONE);
            addAddress.setVisibility(View.VISIBLE);
        } else {
            apoTvName.setVisibility(View.VISIBLE);
            mobile.setVisibility(View.VISIBLE);
            apoTvAddress.setVisibility(View.VISIBLE);
            addAddress.setVisibility(View.GONE);

            apoTvName.setText(addressBean.getRealName());
            mobile.setText(addressBean.getPhone());
            // Province, city, area and street are joined with no separator; commitOrder builds
            // consigneeAddress the same way, so the shown and sent text match.
            StringBuffer buffer = new StringBuffer();
            buffer.append(addressBean.getProvinceName())
                    .append(addressBean.getCityName())
                    .append(addressBean.getAreaName())
                    .append(addressBean.getAddress());
            apoTvAddress.setText(buffer.toString());
        }
    }

    private void showOrderInfo() {
        if (commitOrderParm != null) {
            // Only the first image is used, and an empty or null list skips loading entirely.
            ArrayList<String> urlList = commitOrderParm.getGoodsDetailsInfo().getCommodityImgUrlList();
            if (!ListUtils.isEmpty(urlList)) {
                GlideUtil.setImg(mContext, urlList.get(0), apoIvGoodsCover, R.mipmap.default_video);
            }
            apoTvGoodsTitle.setText(commitOrderParm.getGoodsDetailsInfo().getCommodityName());
            apoTvPrice.setText("" + commitOrderParm.getDiscountUnitPrice());
            // A non-empty attribute description takes the place of the separate color, size and
            // stock lines.
            if (!TextUtils.isEmpty(commitOrderParm.getAttributeDescription())) {
                attributeColour.setText(commitOrderParm.getAttributeDescription());
                attributeSize.setVisibility(View.GONE);
                attributeStock.setVisibility(View.GONE);
            } else {
                attributeColour.setText("\u989c\u8272:" + commitOrderParm.getColor());
                attributeSize.setText("\u5c3a\u7801:" + commitOrderParm.getSize());
                attributeStock.setText("\u5e93\u5b58:" + commitOrderParm.getRepertoryCount());
                attributeSize.setVisibility(View.VISIBLE);
                attributeStock.setVisibility(View.VISIBLE);
            }
            // Limits the stepper to 1 through the stock count before the starting count is set.
            apoSaetNumber.setMin(1);
            apoSaetNumber.setMax(commitOrderParm.getRepertoryCount());
            apoSaetNumber.setNumber(commitOrderParm.getGoodsCount());
            // The field is set directly because updatePrice reads number, not the stepper.
            this.number = commitOrderParm.getGoodsCount();

            updatePrice();
        }
    }

    private void initListener() {
        backBtn.setOnClickListener(view -> finish());
        // Every stepper change stores the new count first, then recomputes all price texts.
        apoSaetNumber.setOnNumberChangeCallback(number -> {
            this.number = number;
            updatePrice();
        });
    }

    /**
     * With a unit price of 50 and number 3, the sum is 150, which goes into the count-and-subtotal
     * line, the bold final price and totalPrice as "150".
     */
    private void updatePrice() {
        if (commitOrderParm != null) {
            long sumPrice = getSumPrice();
            quantityPrice.setText(Html.fromHtml(String.format("\u5171%s\u4ef6<b><font color='#262626'>&nbsp;&nbsp;\u5c0f\u8ba1:&nbsp;</font></b><b><font color='#FF3441'>%s\u94bb\u77f3</font></b>", number, sumPrice)));
            apoTvFinalPrice.setText(Html.fromHtml(String.format("<b><font color='#FF3434'>%s</font></b> \u94bb\u77f3", sumPrice)));
            totalPrice.setText(String.valueOf(sumPrice));
        }
    }

    private long getSumPrice() {
        // Multiplies the discounted unit price by the current count, e.g. 50 times 3 gives 150;
        // the same value is displayed, confirmed and sent as orderTotalMoney.
        return commitOrderParm.getDiscountUnitPrice() * number;
    }

    public void onViewClicked(View view) {
        // Only the address row and the commit button are bound to this handler, so other ids fall
        // through with no action.
        switch (view.getId()) {
            case R.id.addressLayout:
                // Without an address the add screen opens, otherwise the address list; both report
                // back through onActivityResult under REQUEST_CODE.
                if (addressBean == null) {
                    startActivityForResult(new Intent(mContext, AddAddressActivity.class), REQUEST_CODE);
                } else {
                    startActivityForResult(new Intent(mContext, MyAddressActivity.class), REQUEST_CODE);
                }
                break;
            case R.id.apo_bt_commit:
                if (!check()) {
                    return;
                }
                showConfirmDialog();
                break;
        }
    }

    /**
     * A missing order fails silently, while a missing address or a quantity of zero or less shows
     * a toast before refusing.
     */
    private boolean check() {
        if (commitOrderParm == null) {
            return false;
        }
        if (addressBean == null) {
            ToastUtils.show(this, "\u8bf7\u9009\u62e9\u5730\u5740\uff01");
            return false;
        }
        if (number <= 0) {
            ToastUtils.show(this, "\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u4e3a0");
            return false;
        }
        return true;
    }

    /**
     * confirm dialog
     */
    private void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "\u786e\u5b9a\u652f\u4ed8", "");
        confirmDialog.setTvContentColor(ColorUtil.getColor(R.color.c_999999));
        confirmDialog.setTvTitleColor(ColorUtil.getColor(R.color.black));
        // Recomputed from number rather than read from a view, so it matches what commitOrder will
        // send.
        long price = getSumPrice();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(String.format("\u60a8\u786e\u5b9a\u8981\u652f\u4ed8%s\u94bb\u77f3\u5417\uff1f", price));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FC3434"));
        // The format's text before %s is six characters long, so the red span starts at index 6
        // and covers the digits; for 150 it spans indices 6 to 9.
        spannableString.setSpan(redSpan, 6, (price + "").length() + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        confirmDialog.setTvContent(spannableString);
        confirmDialog.showDialog();
        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                commitOrder();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Assumes check() passed, since it reads commitOrderParm and addressBean without null checks.
     */
    private void commitOrder() {
        payLoadingDialog = new PayLoadingDialog(mContext);
        payLoadingDialog.show();

        Map<String, Object> param = new HashMap<>();
        param.put("goodsId", commitOrderParm.getGoodsId());
        param.put("baseId", commitOrderParm.getBaseId());
        param.put("goodsCount", number);
        param.put("unitPrice", commitOrderParm.getUnitPrice());
        param.put("discountUnitPrice", commitOrderParm.getDiscountUnitPrice());
        // Computed once and kept in a local so the success page shows the same amount that was
        // sent, even if the quantity changes while waiting.
        long orderTotalMoney = getSumPrice();
        param.put("orderTotalMoney", orderTotalMoney);
        param.put("operateType", 2);
        param.put("orderId", commitOrderParm.getOrderId());
        param.put("consigneeName", addressBean.getRealName());
        param.put("consigneeMobile", addressBean.getPhone());
        StringBuffer buffer = new StringBuffer();
        buffer.append(addressBean.getProvinceName())
                .append(addressBean.getCityName())
                .append(addressBean.getAreaName())
                .append(addressBean.getAddress());
        param.put("consigneeAddress", buffer.toString());

        mallImpl.commitOrder(param, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog is closed before the reply is parsed so it does not stay over
                // a follow-up dialog.
                if (payLoadingDialog != null && payLoadingDialog.isShowing()) {
                    payLoadingDialog.dismiss();
                }

                NetJsonBean<FirstCommitOrderInfo> rsp = (NetJsonBean<FirstCommitOrderInfo>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<FirstCommitOrderInfo>>() {}.getType());
                if (rsp.isSuccess()) {
                    // operateFlag 0: not enough diamonds
                    if (((FirstCommitOrderInfo) rsp.getData()).getOperateFlag() == 0) {
                        ConfirmDialog dialog = new ConfirmDialog(mContext, "\u94bb\u77f3\u4e0d\u8db3", "\u60a8\u7684\u94bb\u77f3\u4e0d\u8db3\uff0c\u662f\u5426\u7acb\u5373\u53bb\u5151\u6362");
                        dialog.setBtnConfirm("\u7acb\u5373\u5151\u6362");
                        dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // This screen stays open, so the buyer can come back after
                                // exchanging and submit again.
                                IntentStart.star(mContext, ExchangeCenterActivity.class);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.showDialog();
                    } else {
                        Intent intent = new Intent(mContext, PaySuccessActivity.class);
                        intent.putExtra("GoodsName", commitOrderParm.getGoodsDetailsInfo().getCommodityName());
                        intent.putExtra("GoodsPrice", orderTotalMoney);
                        startActivity(intent);
                        // Finishing removes this screen so going back from the success page does
                        // not return to an order already paid.
                        finish();
                    }
                } else {
                    // A rejected order keeps the screen open with its current inputs so it can be
                    // retried.
                    ToastUtils.show(mContext, rsp.getMsg());
                }
            }

            @Override
            public void onFault(String reason) {
                // On a failed request the loading dialog is closed and the reason is shown;
                // nothing else changes.
                if (payLoadingDialog != null && payLoadingDialog.isShowing()) {
                    payLoadingDialog.dismiss();
                }
                ToastUtils.show(mContext, reason);
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data or other request codes leave the current address as it
        // is.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE) {
            // A result without the address extra clears the choice, switching the row back to its
            // add prompt.
            if (data.getSerializableExtra("addressBean") != null) {
                addressBean = (AddressBean) data.getSerializableExtra("addressBean");
            } else {
                addressBean = null;
            }
            showAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so unregistering does not fail when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
