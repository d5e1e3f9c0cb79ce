/*
 * Binds each anchor search result into a row with the highlighted name, avatar, a live indicator
 * and a follow button. convert fills the views and attaches the listeners. The follow button
 * either calls careAnchor directly or goes through the confirmation dialog in setGZ first.
 * careAnchor sends the opposite of the current attentionMark and, only on a successful response,
 * flips the mark on the item and redraws the button through showAttentionBtn, which keeps the
 * model and the button in step.
 */
package com.ixvodor.live.ui.activity.search.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.search.KeywordColorUtil;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorAdapter extends BaseQuickAdapter<SearchBean.AnchorInfoListBean, BaseViewHolder> {
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Keyword to highlight in names. It starts empty, and because it is read on each bind, a new
     * value only shows on rows bound afterwards.
     */
    private String searchContent = "";
    /**
     * Set from the constructor. It hides the context field inherited from BaseQuickAdapter and is
     * used for images, toasts, dialogs and navigation.
     */
    private Context mContext;

    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    public AnchorAdapter(List<SearchBean.AnchorInfoListBean> data, Context context) {
        super(R.layout.item_search_anchor_new, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.AnchorInfoListBean item) {
        helper.setText(R.id.username, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getAnchorInfo().getUsername(), searchContent));
        UserPhotoView userPhotoView = (UserPhotoView) helper.getView(R.id.avatar);
        userPhotoView.setPhotoData(item.getAnchorInfo().getAvatar(),item.getAnchorInfo().getIsKing());
        ImageView imageView = helper.getView(R.id.acv);
        // Both branches set visibility because rows are recycled. An isLive of 0 hides the
        // animated indicator, and any other value shows it.
        if (item.getAnchorInfo().getIsLive() == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            GlideUtil.setImg(mContext, R.drawable.live_anin, imageView, -1);
            imageView.setVisibility(View.VISIBLE);
        }
        showAttentionBtn(helper, item);

        helper.getView(R.id.avatar).setOnClickListener(view -> {
            // The homepage opens only when the anchor has an H5 URL, but it is opened by uid, not
            // by that URL.
            if (!TextUtils.isEmpty(item.getAnchorInfo().getUserH5Url())) {
                IntentStart.toHomepage(mContext, item.getAnchorInfo().getUid() + "");
            }
        });
        helper.getView(R.id.isAttention).setOnClickListener(view -> {
            // A mark of 1 goes through the confirmation dialog first, and any other mark calls
            // careAnchor straight away.
            if (item.getAnchorInfo().getAttentionMark() == 1) {
                setGZ(helper, item);
            } else {
                careAnchor(helper, item);
            }
        });

    }

    private void showAttentionBtn(BaseViewHolder helper, SearchBean.AnchorInfoListBean item) {
        // Only a mark of 0 shows the "+ 关注" label with the view selected. Every other value shows
        // the other label, unselected.
        if (item.getAnchorInfo().getAttentionMark() == 0) {
            helper.setText(R.id.isAttention, "+ 关注");
            helper.getView(R.id.isAttention).setSelected(true);
        } else {
            helper.setText(R.id.isAttention, "已关注");
            helper.getView(R.id.isAttention).setSelected(false);
        }
    }

    private void careAnchor(BaseViewHolder helper, SearchBean.AnchorInfoListBean item) {
        Map map = new HashMap();
        map.put("roomId", item.getAnchorInfo().getUid() + "");
        // Requests the opposite of the current state: a mark of 0 sends 1, and anything else sends
        // 0.
        map.put("subscriptionMark", item.getAnchorInfo().getAttentionMark() == 0 ? 1 : 0);
        mAnchorImpl.careAnchor(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<AttentionTotal> bean = (NetJsonBean<AttentionTotal>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // Flips the local mark only after the server reports success. For example, 0
                    // becomes 1 and the button switches labels.
                    item.getAnchorInfo().setAttentionMark(item.getAnchorInfo().getAttentionMark() == 0 ? 1 : 0);
                    showAttentionBtn(helper, item);
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void setGZ(BaseViewHolder helper, SearchBean.AnchorInfoListBean item) {
        // The positive button has no listener and only closes the dialog. The negative button
        // calls careAnchor and then dismisses.
        new AlertDialog.Builder(mContext)
                .setMessage("您确定取消关注'" + item.getAnchorInfo().getUsername() + "'主播吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    careAnchor(helper, item);
                    dialog.dismiss();
                })
                .create()
                .show();
    }
}
