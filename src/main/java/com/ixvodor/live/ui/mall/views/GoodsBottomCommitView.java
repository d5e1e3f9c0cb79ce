/*
 * Shows the bottom bar of a goods detail screen: a description, the total price and one action
 * button whose label and enabled state follow the goods status, stock, remind flag and the current
 * attribute and quantity selection. initData must run before any click or onSelect, since both
 * read goodsDetailsInfo. onSelect stores picks from the selector and reprices the bar. A click
 * either requests an arrival reminder when stock is empty, or submits the order, building the
 * request params and a CommitOrderParm from the same price helpers. A successful submit opens
 * PayOrderActivity, or an exchange prompt when the server returns operate flag 0.
 */
package com.ixvodor.live.ui.mall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.example.jasonutil.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.modle.CommodityCount;
import com.ixvodor.live.modle.FirstCommitOrderInfo;
import com.ixvodor.live.modle.GoodsAttrs;
import com.ixvodor.live.modle.GoodsChildAttrs;
import com.ixvodor.live.modle.GoodsDetailsInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MallImpl;
import com.ixvodor.live.ui.mall.PayOrderActivity;
import com.ixvodor.live.ui.mall.callback.SelectAttrsAndNumberCallback;
import com.ixvodor.live.ui.mall.mode.CommitOrderParm;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsBottomCommitView extends ConstraintLayout implements SelectAttrsAndNumberCallback {

    TextView vgbcDesc;
    TextView vgbcTvPrice;
    TextView vgbcBtCommit;
    /**
     * Attribute groups from the selector; index 0 is read as the color group and index 1 as the
     * size group when keys are built. It is null after initData until onSelect passes a list.
     */
    private ArrayList<GoodsAttrs> attrs;
    /**
     * Quantity from the last onSelect; it multiplies the unit price for the total and is sent as
     * goodsCount.
     */
    private int number;
    /**
     * Holds only the most recently shown loading dialog, because each showLoadingDialog replaces
     * it.
     */
    private LoadingProgressDialog dialog;
    private MallImpl mallImpl = new MallImpl();

    /**
     * Callback of the latest order submit; it is disposed before a new submit and on detach.
     */
    private OnSuccess onSuccess;
    /**
     * Callback of the arrival-reminder request; it is disposed on detach.
     */
    private OnSuccess remindOnSuccess;
    private GoodsDetailsInfo goodsDetailsInfo;

    public GoodsBottomCommitView(Context context) {
        super(context);
        init(context, null);
    }

    public GoodsBottomCommitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GoodsBottomCommitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this view itself and then injects the TextViews; the click listener
     * has to come after injection, because vgbcBtCommit is null before it.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_goods_bottom_commit, this);
        ButterKnife.inject(this);

        vgbcBtCommit.setOnClickListener(v -> {
            // A true result from starLogin ends the click here, with no reminder and no order.
            if (IntentStart.starLogin(getContext()))
                return;

            // Empty stock turns the button into an arrival-reminder request instead of an order
            // submit.
            if (goodsDetailsInfo.isRepertoryEmpty()) {
                remind();
            } else {
                commitOrder();
            }
        });
    }

    private void commitOrder() {
        showLoadingDialog();
        CommitOrderParm commitOrderParm = new CommitOrderParm();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsDetailsInfo.getCommodityId());
        params.put("goodsCount", number);
        // getBBaseId runs before the parm setters because it also fills repertory count, color and
        // size on commitOrderParm. With no attrs it sends base id "0".
        String bBaseId = getBBaseId(commitOrderParm);
        params.put("baseId", bBaseId);
        params.put("unitPrice", getUnitPrice());
        params.put("discountUnitPrice", getDiscountUnitPrice());
        // The total is computed once and reused for the request and the parm, so both carry the
        // same amount.
        long sumPrice = getSumPrice();
        params.put("orderTotalMoney", sumPrice);
        params.put("operateType", 1);
        params.put("orderId", 0);

        commitOrderParm.setGoodsId(goodsDetailsInfo.getCommodityId());
        commitOrderParm.setGoodsCount(number);
        commitOrderParm.setBaseId(bBaseId);
        commitOrderParm.setUnitPrice(getUnitPrice());
        commitOrderParm.setDiscountUnitPrice(getDiscountUnitPrice());
        commitOrderParm.setOrderTotalMoney(sumPrice);
        commitOrderParm.setGoodsAttrs(attrs);
        commitOrderParm.setGoodsDetailsInfo(goodsDetailsInfo);

        // Disposes any earlier submit callback before replacing it, so onSuccess refers only to
        // the newest request.
        if (onSuccess != null) {
            onSuccess.dispose();
        }

        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<FirstCommitOrderInfo> jsonBean = (NetJsonBean<FirstCommitOrderInfo>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<FirstCommitOrderInfo>>() {
                }.getType());
                FirstCommitOrderInfo firstCommitOrderInfo = jsonBean.getData();

                // The loading dialog is closed here on success and by commitError on every other
                // path.
                if (jsonBean.isSuccess()) {
                    dismissLoadingDialog();
                    // Operate flag 0 shows the not-enough-diamonds prompt, whose confirm opens
                    // ExchangeCenterActivity; cancel does nothing.
                    if (jsonBean.getData().getOperateFlag() == 0) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "钻石不足", "您的钻石不足，是否立即去兑换")
                                .setBtnConfirm("立即兑换");
                        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                IntentStart.star(getContext(), ExchangeCenterActivity.class);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        confirmDialog.showDialog();
                    } else {
                        // Any other flag copies the server's order id into the parm before the pay
                        // screen starts.
                        commitOrderParm.setOrderId(firstCommitOrderInfo.getOrderId());
                        PayOrderActivity.start(getContext(), commitOrderParm);
                    }
                } else
                    commitError(jsonBean.getMsg());
            }

            @Override
            public void onFault(String err) {
                commitError(err);
            }
        });
        mallImpl.commitOrder(params, onSuccess);
    }

    /**
     * Unit price for the chosen attribute pair. It falls back to the goods unit price when there
     * is no price map, no attrs, or no map entry for the getAttrKey key.
     */
    private long getUnitPrice() {
        if (goodsDetailsInfo.getCommodityPriceMap() == null || ListUtils.isEmpty(attrs))
            return goodsDetailsInfo.getUnitPrice();

        String attrKey = getAttrKey();
        GoodsDetailsInfo.PriceInfo priceInfo = goodsDetailsInfo.getCommodityPriceMap().get(attrKey);
        if (priceInfo != null) {
            return priceInfo.getUnitPrice();
        }
        return goodsDetailsInfo.getUnitPrice();
    }

    /**
     * Shared failure path of commitOrder: it toasts the server message or error text and closes
     * the loading dialog.
     */
    private void commitError(String err) {
        ToastUtils.show(getContext(), err);
        dismissLoadingDialog();
    }

    /**
     * Creates a fresh dialog on each call, so a later dismissLoadingDialog closes only the newest
     * one.
     */
    public void showLoadingDialog() {
        dialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        dialog.createDialog();
        dialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Asks the server for an arrival reminder on this commodity. Success marks the goods locally
     * and redraws the button.
     */
    private void remind() {
        showLoadingDialog();
        remindOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean jsonBean = GsonTool.json2Bean(result, NetJsonBean.class);
                if (jsonBean.isSuccess()) {
                    remindSuccess(jsonBean.getMsg());
                } else {
                    remindError(jsonBean.getMsg());
                }
            }

            @Override
            public void onFault(String err) {
                remindError(err);
            }
        });
        mallImpl.arrivalReminder(goodsDetailsInfo.getCommodityId(), remindOnSuccess);
    }

    private void remindSuccess(String msg) {
        dismissLoadingDialog();
        ToastUtils.show(getContext(), msg);
        // Sets the remind flag to 1 locally, so updateCommitUI can redraw the button from it
        // without reloading the goods.
        goodsDetailsInfo.setIsRemind(1);
        updateCommitUI();
    }

    /**
     * Only goods status 2 can enable the button. Status 1 shows the not-yet-on-sale label and any
     * other status shows the ended label, both disabled.
     */
    private void updateCommitUI() {
        if (goodsDetailsInfo.getGoodsStatus() == 2) {
            if (goodsDetailsInfo.isRepertoryEmpty()) {
                // Out of stock: the button shows the reminder or subscribed label and stays
                // enabled only until subscribed.
                vgbcBtCommit.setText(goodsDetailsInfo.isRemind() ? "已订阅" : "到货提醒");
                vgbcBtCommit.setEnabled(!goodsDetailsInfo.isRemind());
            } else {
                vgbcBtCommit.setText("提交订单");
                // Without an attribute description every attribute group needs a pick. With one,
                // the button only needs goods count and quantity above zero.
                if (StringUtils.isEmpty(goodsDetailsInfo.getAttributeDescription())) {
                    vgbcBtCommit.setEnabled(hasSelectAttrs(attrs) && number > 0);
                } else {
                    vgbcBtCommit.setEnabled(goodsDetailsInfo.getGoodsCount() > 0 && number > 0);
                }
            }
        } else {
            vgbcBtCommit.setEnabled(false);
            String text = goodsDetailsInfo.getGoodsStatus() == 1 ? "尚未开卖" : "活动结束";
            vgbcBtCommit.setText(text);
        }
    }

    /**
     * Failure path of remind, the same as commitError.
     */
    private void remindError(String err) {
        ToastUtils.show(getContext(), err);
        dismissLoadingDialog();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the injected views, then disposes whichever request callbacks exist.
        ButterKnife.reset(this);
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (remindOnSuccess != null) {
            remindOnSuccess.dispose();
        }
    }

    /**
     * Binds new goods and clears the previous attribute picks; number and the price text keep
     * their values until the next onSelect.
     */
    public void initData(GoodsDetailsInfo goodsDetailsInfo) {
        this.goodsDetailsInfo = goodsDetailsInfo;
        this.attrs = null;
        updateCommitUI();
    }

    /**
     * selectedAttrs is appended to the current attrs, not swapped in. A null selectedAttrs keeps the list but still
     * updates number and price.
     */
    @Override
    public void onSelect(List<GoodsAttrs> selectedAttrs, int number) {
        if (selectedAttrs != null) {
            if (this.attrs == null) {
                // The list is created on the first non-null pick.
                this.attrs = new ArrayList<>();
            }
            this.attrs.addAll(selectedAttrs);
        }
        this.number = number;
        long sumPrice = getSumPrice();
        // The price text shows the integer total: a unit price of 120 with number 3 gives "360".
        vgbcTvPrice.setText(String.valueOf(sumPrice));

        updateCommitUI();
    }

    /**
     * Discounted unit price times quantity, so quantity 0 gives 0.
     */
    private long getSumPrice() {
        return getDiscountUnitPrice() * number;
    }

    // 未登录用原价；登录后优先会员价，VIP 且有折扣时取会员价与折扣价中较低者
    private long getDiscountUnitPrice() {
        // A price-map entry for the chosen pair wins over goods-level prices; a -1 from the helper
        // falls through to them.
        if (!ListUtils.isEmpty(attrs)) {
            long selectAttrPrice = getSelectAttrDiscountUnitPrice();
            if (selectAttrPrice != -1)
                return selectAttrPrice;
        }

        boolean isDiscountList = !ListUtils.isEmpty(goodsDetailsInfo.getDiscountList());
        long money = 0;
        if (!SignOutUtil.getIsLogin()) {
            money = goodsDetailsInfo.getUnitPrice();
        } else {
            money = goodsDetailsInfo.getMemberDiamond();
            // Example: a logged-in VIP with a discount list, member price 100 and discount price
            // 80 pays 80, and with member price 0 also pays 80. Without VIP or a discount list,
            // member price 0 falls back to the unit price.
            if (isDiscountList && goodsDetailsInfo.getIsVip() == 1) {
                if (money <= 0) {
                    money = goodsDetailsInfo.getDiscountUnitPrice();
                } else {
                    money = goodsDetailsInfo.getDiscountUnitPrice() < money ? goodsDetailsInfo.getDiscountUnitPrice() : money;
                }
            } else {
                money = money <= 0 ? goodsDetailsInfo.getUnitPrice() : money;
            }
        }
        return money;
    }

    // 选中规格的折扣单价，没有该规格的价格时返回 -1
    private long getSelectAttrDiscountUnitPrice() {
        // getAttrKey runs before the map check, and gives "" for fewer than two groups.
        String attrKey = getAttrKey();
        if (goodsDetailsInfo.getCommodityPriceMap() == null)
            return -1;

        GoodsDetailsInfo.PriceInfo priceInfo = goodsDetailsInfo.getCommodityPriceMap().get(attrKey);
        if (priceInfo == null)
            return -1;

        // Same rules as getDiscountUnitPrice but with the entry's prices; the discount list and
        // VIP flag still come from the goods.
        boolean isDiscountList = !ListUtils.isEmpty(goodsDetailsInfo.getDiscountList());
        long money = 0;
        if (!SignOutUtil.getIsLogin()) {
            money = priceInfo.getUnitPrice();
        } else {
            money = priceInfo.getMemberDiamond();
            if (isDiscountList && goodsDetailsInfo.getIsVip() == 1) {
                if (money <= 0) {
                    money = priceInfo.getDiscountUnitPrice();
                } else {
                    money = priceInfo.getDiscountUnitPrice() < money ? priceInfo.getDiscountUnitPrice() : money;
                }
            } else {
                money = money <= 0 ? priceInfo.getUnitPrice() : money;
            }
        }
        return money;
    }

    /**
     * Builds the price-map key "color-size" from the first selected child in groups 0 and 1, e.g.
     * "Red-XL". With no pick in group 0 the key starts with "null-". With no pick in group 1 it
     * ends with "-". Fewer than two groups give "".
     */
    private String getAttrKey() {
        if (this.attrs.size() < 2) {
            return "";
        }
        GoodsAttrs colorA = this.attrs.get(0);
        GoodsAttrs textA = this.attrs.get(1);

        String color = null;
        for (GoodsChildAttrs childAttr : colorA.getGoodsChildAttrs()) {
            if (childAttr.isSelect()) {
                color = childAttr.getChildName();
                break;
            }
        }

        String size = color + "-";
        for (GoodsChildAttrs childAttr : textA.getGoodsChildAttrs()) {
            if (childAttr.isSelect()) {
                size += childAttr.getChildName();
                break;
            }
        }

        return size;
    }

    /**
     * Counts selected children across all groups and compares the count with the group count. Two
     * groups with one pick each give 2 == 2, so true; an empty or null list gives false.
     */
    private boolean hasSelectAttrs(List<GoodsAttrs> attrs) {
        if (ListUtils.isEmpty(attrs))
            return false;

        int count = 0;
        for (GoodsAttrs attr : attrs) {
            for (GoodsChildAttrs childAttr : attr.getGoodsChildAttrs()) {
                if (childAttr.isSelect()) {
                    count++;
                }
            }
        }

        return count == attrs.size();
    }

    /**
     * Returns the base id for the chosen color-size pair and, as a side effect, fills color, size
     * and repertory count on the parm.
     */
    public String getBBaseId(CommitOrderParm commitOrderParm) {
        // With no attrs, goods-level stock and description go to the parm.
        if (ListUtils.isEmpty(attrs)) {
            commitOrderParm.setRepertoryCount(goodsDetailsInfo.getGoodsCount());
            commitOrderParm.setAttributeDescription(goodsDetailsInfo.getAttributeDescription());
            return "0";
        }

        GoodsAttrs colorA = attrs.get(0);
        GoodsAttrs textA = attrs.get(1);

        String color = null;
        for (GoodsChildAttrs childAttr : colorA.getGoodsChildAttrs()) {
            if (childAttr.isSelect()) {
                color = childAttr.getChildName();
                commitOrderParm.setColor(childAttr.getChildName());
                break;
            }
        }

        String size = color + "-";
        for (GoodsChildAttrs childAttr : textA.getGoodsChildAttrs()) {
            if (childAttr.isSelect()) {
                size += childAttr.getChildName();
                commitOrderParm.setSize(childAttr.getChildName());
                break;
            }
        }

        // The key is built as in getAttrKey. When the key is found, stock for that base id comes
        // from ListUtils.getObj with a CommodityCount holding the id string.
        Integer baseId = goodsDetailsInfo.getCommodityBaseIdMap().get(size);
        if (baseId != null) {
            CommodityCount commodityCount = ListUtils.getObj(goodsDetailsInfo.getCommodityCountList(), new CommodityCount(String.valueOf(baseId)));
            if (commodityCount != null) {
                commitOrderParm.setRepertoryCount(commodityCount.getCommodityCount());
            }
        }

        return String.valueOf(baseId);
    }
}
