/*
 * Bottom-anchored dialog fragment that lets the user pick one gift from a paged grid and send it
 * against the comment given by the arguments to newInstance. onCreateDialog reads the arguments,
 * registers with EventBus, sizes the window and calls initView, which wires the clicks, sets up
 * the pager and dot indicator, then requests the gift list. The response is cut into pages of
 * eight, each shown as a four-column grid, and the first gift is preselected; selection lives in
 * the select flag of each GiftListBean and is read back when sending. A successful send notifies
 * the listener, may start an animation activity, posts a MessageEvent and dismisses; onDestroy
 * unregisters and disposes both request callbacks.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.GiftListBean;
import com.ixvodor.live.modle.GiftListInfoBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SendCommentBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.chatroom.RoomGiftSvgaActivity;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.ui.widget.WrapContentViewPager;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.PathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论礼物弹窗
 */
public class UpgradeGiftDialog extends DialogFragment implements View.OnClickListener {
    private View view;
    private Dialog dialog;
    private ImageView helpBtn, closeBtn; //帮助按钮 关闭按钮
    private WrapContentViewPager giftVp;
    private RecyclerView pointRv;
    private TextView diamondsText, sendGiftBtn; //金钻值 发送按钮
    private LinearLayout playInstructionsLayout; //玩法说明View
    private ImageView blackBtn; //返回礼物界面
    private TextView playInstructionsText; //玩法说明
    /**
     * Optional; when null the send result only goes out through EventBus.
     */
    private UpgradeGiftDialog.UpgradeGiftListener mListener;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Each inner list is one page of at most eight gifts and backs that page's adapter; the pages
     * are subList views over the response list.
     */
    private List<List<GiftListBean>> giftList = new ArrayList<>(); //礼物列表
    /**
     * Holds the page indices 0..n-1; each dot compares its own value with pointPosition to pick
     * its drawable.
     */
    private List<Integer> pointList = new ArrayList<>(); //小圆点列表
    private int pointPosition; //小圆点选中下标
    private Context mContext;
    /**
     * Set by sendCommentGift from the select flags and read again in its success callback for the
     * gift id.
     */
    private GiftListBean giftListBean; //选中的礼物
    private BaseQuickAdapter pointAdapter; //小圆点
    /**
     * Both callbacks are kept in fields so onDestroy can dispose them.
     */
    private OnSuccess onSuccess; //礼物列表网络接口
    private OnSuccess commentGiftOnSuccess; //评论礼物接口
    /**
     * These three values come from the arguments and go into the send request unchanged.
     */
    private int giveGiftType;
    private int giveGiftSubType;
    private int businessId; //评论id

    /**
     * Values travel in the arguments Bundle, which a fragment keeps across recreation; the keys
     * must match those read in onCreateDialog.
     */
    public static UpgradeGiftDialog newInstance(int giveGiftType, int giveGiftSubType, int businessId) {
        UpgradeGiftDialog upgradeGiftDialog = new UpgradeGiftDialog();
        Bundle extraCommand = new Bundle();
        extraCommand.putInt("giveGiftType", giveGiftType);
        extraCommand.putInt("giveGiftSubType", giveGiftSubType);
        extraCommand.putInt("businessId", businessId);
        upgradeGiftDialog.setArguments(extraCommand);
        return upgradeGiftDialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments the three ints stay 0.
        if (getArguments() != null) {
            giveGiftType = getArguments().getInt("giveGiftType");
            giveGiftSubType = getArguments().getInt("giveGiftSubType");
            businessId = getArguments().getInt("businessId");
        }
        // Paired with unregister in onDestroy; register needs at least one @Subscribe method,
        // which onMessageEvent supplies.
        EventBus.getDefault().register(this);
        // Inflated without a parent, so the layout root's own size is not applied; the window
        // attributes below set the size instead.
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upgrade_gift, null);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        // Transparent background, zero decor padding, full width, content height and bottom
        // gravity make the panel sit flush along the bottom edge.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // initView depends on view being inflated above.
        initView();
        return dialog;
    }

    /**
     * Order matters: pointAdapter must exist before a page change calls notifyDataSetChanged on
     * it, and the request comes last because its callback uses every view and both adapters.
     */
    private void initView() {
        mContext = getActivity();
        helpBtn = view.findViewById(R.id.helpBtn);
        closeBtn = view.findViewById(R.id.closeBtn);
        giftVp = view.findViewById(R.id.giftVp);
        pointRv = view.findViewById(R.id.pointRv);
        diamondsText = view.findViewById(R.id.diamondsText);
        sendGiftBtn = view.findViewById(R.id.sendGiftBtn);
        playInstructionsLayout = view.findViewById(R.id.playInstructionsLayout);
        blackBtn = view.findViewById(R.id.blackBtn);
        playInstructionsText = view.findViewById(R.id.playInstructionsText);

        helpBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        sendGiftBtn.setOnClickListener(this);
        blackBtn.setOnClickListener(this);

        initViewPager();
        initPointAdapter();
        getGiftListInfo();
    }

    /**
     * 设置礼物
     */
    private void initViewPager() {
        // getCount is 0 until the gift list arrives, so the pager starts empty.
        giftVp.setAdapter(viewPagerAdapter);
        giftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws every dot so only the one whose value equals the new page index shows as
                // selected.
                pointPosition = position;
                pointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one RecyclerView per page on demand; that RecyclerView is also the page key, matched
     * by identity in isViewFromObject.
     */
    private final PagerAdapter viewPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return giftList.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            // A short last page, such as two gifts in one row, still takes at least 230dp.
            recyclerView.setMinimumHeight(SizeUtils.dp2px(230));
            recyclerView.setNestedScrollingEnabled(false);
            // Four columns, so a full page of eight gifts shows as two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
            GiftListAdapter adapter = new GiftListAdapter(giftList.get(position));
            recyclerView.setAdapter(adapter);
            recyclerView.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
            // Keeps one selection across all pages: every flag is cleared, then the tapped gift is
            // flagged and its value shown in diamondsText.
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                for (List<GiftListBean> lists : giftList) {
                    for (GiftListBean lis : lists) {
                        lis.setSelect(false);
                    }
                }
                GiftListBean giftListBean = adapter.getItem(position1);
                giftListBean.setSelect(true);
                diamondsText.setText(giftListBean.getGiftValue() + "");

                // Refreshes every page attached to the pager; after loading, the offscreen limit
                // equals the page count, so every page is attached. The cast expects every child
                // to be a RecyclerView with a GiftListAdapter.
                for (int i = 0; i < giftVp.getChildCount(); i++) {
                    RecyclerView r = (RecyclerView) giftVp.getChildAt(i);
                    ((GiftListAdapter) r.getAdapter()).notifyDataSetChanged();
                }
            });

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            container.addView(recyclerView, -1, -2);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    };

    private void initPointAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pointRv.setLayoutManager(linearLayoutManager);
        pointAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gift_point, pointList) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // item is the page index, so exactly one dot matches pointPosition.
                helper.itemView.setBackgroundResource(pointPosition == item ? R.drawable.shape_vp_point_select : R.drawable.shape_vp_point_def);
            }
        };

        pointRv.setAdapter(pointAdapter);
    }

    @Override
    public void onClick(View v) {
        // helpBtn shows the instructions overlay and blackBtn hides it again.
        switch (v.getId()) {
            case R.id.helpBtn:
                playInstructionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.closeBtn:
                dismiss();
                break;
            case R.id.blackBtn:
                playInstructionsLayout.setVisibility(View.GONE);
                break;
            case R.id.sendGiftBtn:
                sendCommentGift();
                break;
        }
    }

    /**
     * 获取礼物列表
     *
     */
    private void getGiftListInfo() {
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<GiftListInfoBean> bean = (NetJsonBean<GiftListInfoBean>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<GiftListInfoBean>>() {
                }.getType());
                // On a failed or empty response the callback changes nothing, so the pager stays
                // as it was.
                if (bean.isSuccess() && bean.getData() != null && bean.getData().getGiftList() != null) {
                    giftList.clear();
                    List<GiftListBean> list = bean.getData().getGiftList();
                    // Example: 19 gifts gives i = 2, pages [0,8) and [8,16), then the remainder
                    // [16,19), so 3 pages; 16 gifts gives 2 pages and no remainder. With eight or
                    // fewer the whole list is one page, so an empty list still makes one empty
                    // page.
                    if (list.size() > 8) {
                        int i = list.size() / 8;
                        for (int j = 0; j < i; j++) {
                            giftList.add(list.subList(j * 8, 8 + j * 8));
                        }
                        if (list.size() > 8 * i) {
                            giftList.add(list.subList(8 * i, list.size()));
                        }
                    } else {
                        giftList.add(list);
                    }

                    // Preselecting the first gift lets the user send without tapping.
                    if (giftList.size() > 0 && giftList.get(0).size() > 0) {
                        giftList.get(0).get(0).setSelect(true);
                        diamondsText.setText(giftList.get(0).get(0).getGiftValue() + "");
                    }

                    viewPagerAdapter.notifyDataSetChanged();
                    // Keeps every page alive so the click handler's loop over pager children
                    // reaches all of them.
                    giftVp.setOffscreenPageLimit(giftList.size());
                    pointList.clear();
                    for (int i = 0; i < giftList.size(); i++) {
                        pointList.add(i);
                    }
                    // The dots are hidden when there is only one page.
                    pointRv.setVisibility(pointList.size() > 1 ? View.VISIBLE : View.GONE);
                    pointAdapter.notifyDataSetChanged();
                    // The instructions text is rendered as HTML.
                    playInstructionsText.setText(Html.fromHtml(bean.getData().getGiftIllustrate()));
                }
            }

            @Override
            public void onFault(String Error) {
            }
        });
        mAnchorImpl.getGiftListInfo(onSuccess, 4);
    }

    /**
     * 发送评论礼物
     *
     */
    private void sendCommentGift() {
        // Disabled to block repeat sends; the no-selection path, the success callback and the
        // fault callback each enable it again.
        sendGiftBtn.setEnabled(false);
        // If several flags were set the last one would win; the click handler keeps at most one
        // set.
        for (List<GiftListBean> lists : giftList) {
            for (GiftListBean lis : lists) {
                if (lis.isSelect()) {
                    giftListBean = lis;
                }
            }
        }

        if (giftListBean == null) {
            sendGiftBtn.setEnabled(true);
            ToastUtils.showShort("请选择礼物");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("giveGiftType", giveGiftType);
        map.put("giveGiftSubType", giveGiftSubType);
        map.put("businessId", businessId);
        map.put("giftId", giftListBean.getGiftId());
        // Each send is for exactly one gift.
        map.put("giftCount", 1);

        commentGiftOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                sendGiftBtn.setEnabled(true);
                NetJsonBean<SendCommentBean> bean = (NetJsonBean<SendCommentBean>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<SendCommentBean>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (mListener != null) {
                        mListener.onUpgradeGift(bean.getData());
                    }
                    // The animation runs only if the gift's file exists: for gift id 12 the path
                    // is the "king" folder path plus "_12g.svga", and the activity receives "12g"
                    // as GIFT_ID.
                    if (new File(PathConfig.getFilePath(mContext, "king") + "_" + giftListBean.getGiftId() + "g.svga").exists()) { //皇冠礼物预下载才显示动画
                        Intent gift = new Intent(MyApp.getInstance(), RoomGiftSvgaActivity.class);
                        gift.putExtra("GIFT_ID", giftListBean.getGiftId() + "g");
                        gift.putExtra("pageSource", 1);
                        mContext.startActivity(gift);
                    }

                    // Message id 118 carries the response data with its id replaced by businessId.
                    MessageEvent event1 = new MessageEvent(118);
                    SendCommentBean sendCommentBean = bean.getData();
                    sendCommentBean.setId(businessId);
                    event1.setSendCommentBean(sendCommentBean);
                    EventBus.getDefault().post(event1);
                    dismiss();
                } else {
                    // On "gold_not_enough" a confirm dialog offers ExchangeCenterActivity; any
                    // other failure shows the server message. The gift dialog stays open in both
                    // cases.
                    if ("gold_not_enough".equals(bean.getCode())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "提示", "您的金钻不足，请立即兑换")
                                .setBtnConfirm("确定");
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
                        ToastUtils.showShort(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFault(String Error) {
                // The fault text is shown as a toast.
                sendGiftBtn.setEnabled(true);
                Toast.makeText(mContext, Error, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.sendCommentGift(map, commentGiftOnSuccess);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (onSuccess != null) {
            onSuccess.dispose();
        }
        if (commentGiftOnSuccess != null) {
            commentGiftOnSuccess.dispose();
        }
    }

    /**
     * Must be set before a send succeeds for the listener to receive the result.
     */
    public void setUpgradeGiftListener(UpgradeGiftDialog.UpgradeGiftListener listener) {
        this.mListener = listener;
    }

    public interface UpgradeGiftListener {
        void onUpgradeGift(SendCommentBean sendCommentBean);
    }

    /**
     * Renders one page. Being static, it uses the mContext inherited from the adapter, not the
     * dialog's field.
     */
    private static class GiftListAdapter extends BaseQuickAdapter<GiftListBean, BaseViewHolder> {
        public GiftListAdapter(List<GiftListBean> data) {
            super(R.layout.item_upgrade_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftListBean item) {
            GlideUtil.setImg(mContext, item.getGiftImgUrl(), (ImageView) helper.getView(R.id.giftImgUrl),
                    R.mipmap.chat_default_icon);

            helper.setText(R.id.giveLikeNum, String.format("点赞+%s", item.getGiveLikeNum()));
            helper.setText(R.id.giftName, item.getGiftName());
            helper.setText(R.id.giftValue, String.format("%s金钻", item.getGiftValue()));
            // Both branches set the background because item views are recycled and would otherwise
            // keep a stale highlight.
            if (item.isSelect()) {
                helper.getView(R.id.giftLayout).setBackgroundResource(R.drawable.select_gift_bg);
            } else {
                helper.getView(R.id.giftLayout).setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
