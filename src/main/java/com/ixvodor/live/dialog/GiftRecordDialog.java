/*
 * A bottom-anchored dialog fragment that fetches gift records for one query, given by queryType,
 * subQueryType and businessId, and shows the result as a horizontal strip of gift totals and a
 * vertical list of per-user gifts. newInstance stores the ids, the name and the avatar in the
 * arguments bundle, and onCreateDialog reads them back before building the window. initView then
 * wires the buttons, creates both adapters over the two backing lists, and starts the request. The
 * success callback refills those lists in place and notifies the adapters. onDestroy undoes the
 * EventBus registration and disposes the pending callback.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.GiftListBean;
import com.ixvodor.live.modle.GiftRecordBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftRecordDialog extends DialogFragment implements View.OnClickListener {

    /**
     * This is the first of three ids. All three are sent unchanged in the request map and passed
     * on by the send-gift button.
     */
    private int queryType;

    private int subQueryType;

    private int businessId;

    /**
     * Starts as "" but is overwritten from the arguments, and Bundle.getString returns null when
     * the key is absent.
     */
    private String userNameString = "";

    private String avatarString = "";

    private Dialog dialog;

    private View view;

    private Context mContext;

    /**
     * Network client whose giftRecord(map, callback) issues the record request.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Kept in a field so onDestroy can dispose the request that is still pending.
     */
    private OnSuccess onSuccess;

    private ImageView closeBtn;

    /**
     * 礼物列表
     */
    private RecyclerView giftRv;

    /**
     * The adapter is built on this exact list instance, so it must be changed with clear/addAll.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private List<GiftListBean> giftGiveCountList = new ArrayList<>();

    private BaseQuickAdapter giftGiveCountAdapter;


    /**
     * 送礼记录
     */
    private RecyclerView giftRecordRv;

    /**
     * Backs giftRecordAdapter under the same in-place rule as giftGiveCountList.
     */
    private List<GiftRecordBean.UserGiveGiftListBean> userGiveGiftList = new ArrayList<>();

    private BaseQuickAdapter giftRecordAdapter;

    private TextView userName;

    private ImageView avatar;

    /**
     * 送礼物
     */
    private TextView sendGiftBtn;

    /**
     * Optional. When it is null, the send button opens UpgradeGiftDialog itself instead of
     * delegating.
     */
    private GiftRecordListener mListener;

    /**
     * Putting the values in the arguments bundle lets the fragment framework restore them when it
     * recreates the dialog.
     */
    public static GiftRecordDialog newInstance(int queryType, int subQueryType, int businessId,
                                               String userNameString, String avatarString) {
        GiftRecordDialog dialog = new GiftRecordDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", queryType);
        bundle.putInt("subQueryType", subQueryType);
        bundle.putInt("businessId", businessId);
        bundle.putString("userName", userNameString);
        bundle.putString("avatar", avatarString);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The arguments must be read before initView, because initView shows the name and avatar and
     * giftRecord sends the three ids. The EventBus registration here is paired with the unregister
     * in onDestroy.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            queryType = getArguments().getInt("queryType");
            subQueryType = getArguments().getInt("subQueryType");
            businessId = getArguments().getInt("businessId");
            userNameString = getArguments().getString("userName");
            avatarString = getArguments().getString("avatar");
        }
        EventBus.getDefault().register(this);
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_gift_record, null);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent background and zero decor padding, combined with MATCH_PARENT width and
        // BOTTOM gravity, make the content span edge to edge at the bottom of the screen.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        initView();
        return dialog;
    }

    /**
     * Views are looked up first because both adapter setups attach to the RecyclerViews.
     * giftRecord runs last so that its callback finds both adapters already created.
     */
    private void initView() {
        mContext = getActivity();
        closeBtn = view.findViewById(R.id.closeBtn);
        giftRv = view.findViewById(R.id.giftRv);
        giftRecordRv = view.findViewById(R.id.giftRecordRv);
        avatar = view.findViewById(R.id.avatar);
        userName = view.findViewById(R.id.userName);
        sendGiftBtn = view.findViewById(R.id.sendGiftBtn);
        closeBtn.setOnClickListener(this);
        sendGiftBtn.setOnClickListener(this);
        initGiftGiveCountAdapter();
        initGiftRecordAdapter();
        GlideUtil.showNetCircleImg(mContext, avatarString, avatar);
        userName.setText(userNameString);
        giftRecord();
    }

    /**
     * Each item shows a gift icon and its count prefixed with X, so a giveCount of 3 renders as
     * "X3".
     */
    private void initGiftGiveCountAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        giftRv.setLayoutManager(layoutManager);
        giftGiveCountAdapter = new BaseQuickAdapter<GiftListBean, BaseViewHolder>(R.layout.item_obtain_gift_list,
                giftGiveCountList) {
            @Override
            protected void convert(BaseViewHolder holder, GiftListBean bean) {
                GlideUtil.setImg(mContext, bean.getGiftImgUrl(), holder.getView(R.id.giftImgUrl),
                        R.mipmap.chat_default_icon);
                holder.setText(R.id.giveCount, String.format("X%s", bean.getGiveCount()));
            }
        };
        giftRv.setAdapter(giftGiveCountAdapter);
    }

    /**
     * Each row reads the nested userInfo for the avatar and name, and the nested giftInfo for the
     * icon and "X" count.
     */
    private void initGiftRecordAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftRecordRv.setLayoutManager(layoutManager);
        giftRecordAdapter = new BaseQuickAdapter<GiftRecordBean.UserGiveGiftListBean, BaseViewHolder>(R.layout.item_gift_record,
                userGiveGiftList) {
            @Override
            protected void convert(BaseViewHolder holder, GiftRecordBean.UserGiveGiftListBean bean) {
                GlideUtil.showNetCircleImg(mContext, bean.getUserInfo().getAvatar(), holder.getView(R.id.avatar));
                holder.setText(R.id.userName, bean.getUserInfo().getUsername());
                GlideUtil.setImg(mContext, bean.getGiftInfo().getGiftImgUrl(), holder.getView(R.id.giftImgUrl),
                        R.mipmap.chat_default_icon);
                holder.setText(R.id.giveCount, String.format("X%s", bean.getGiftInfo().getGiveCount()));
            }
        };
        giftRecordRv.setAdapter(giftRecordAdapter);
    }

    /**
     * The map carries the three ids. On success, both lists are replaced from the parsed data. On
     * failure, only a toast with the error message is shown.
     */
    private void giftRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", queryType);
        map.put("subQueryType", subQueryType);
        map.put("businessId", businessId);
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken supplies the full generic type NetJsonBean<GiftRecordBean>, which
                // Gson cannot recover from a raw class because of type erasure.
                NetJsonBean<GiftRecordBean> netJsonBean = (NetJsonBean<GiftRecordBean>) GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<GiftRecordBean>>() {
                        }.getType());
                // When isSuccess is false or data is null, both lists keep their previous contents
                // and nothing is redrawn.
                if (netJsonBean.isSuccess() && netJsonBean.getData() != null) {
                    giftGiveCountList.clear();
                    giftGiveCountList.addAll(netJsonBean.getData().getGiftGiveCountList());
                    giftGiveCountAdapter.notifyDataSetChanged();
                    userGiveGiftList.clear();
                    userGiveGiftList.addAll(netJsonBean.getData().getUserGiveGiftList());
                    giftRecordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.giftRecord(map, onSuccess);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                dismiss();
                break;
            // Either branch receives the same three ids, and the dialog is dismissed afterwards in
            // both cases.
            case R.id.sendGiftBtn:
                if (null != mListener) {
                    mListener.onGiftRecord(queryType, subQueryType, businessId);
                } else {
                    // getActivity of an androidx fragment is a FragmentActivity, so this cast
                    // holds for mContext as set in initView.
                    UpgradeGiftDialog.newInstance(queryType, subQueryType, businessId).show(
                            ((FragmentActivity) mContext).getSupportFragmentManager(), "upgradeGiftDialog");
                }
                dismiss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {

        }
    }

    /**
     * Unregistering here matches the registration in onCreateDialog. Disposing onSuccess ends the
     * request tied to this dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }

    public void setGiftRecordListener(GiftRecordListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Implement this to take over the send-gift action. It receives the ids the dialog was created
     * with.
     */
    public interface GiftRecordListener {
        void onGiftRecord(int queryType, int subQueryType, int businessId);
    }

}
