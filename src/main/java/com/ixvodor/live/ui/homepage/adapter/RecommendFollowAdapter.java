/*
 * Binds recommended anchors with avatar, live badge, fan count and a follow button, and sends a
 * follow request when the button is tapped. On a successful reply the item's subscription mark
 * becomes 1 and the list is rebound, which hides the button; failures are shown as a toast.
 */
package com.ixvodor.live.ui.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFollowAdapter extends BaseQuickAdapter<AttentionList, BaseViewHolder> {

    /**
     * Network client created once per adapter and reused by every follow request.
     */
    private AnchorImpl mAnchorImpl;

    public RecommendFollowAdapter(List<AttentionList> dataList) {
        super(R.layout.item_recommend_follow, dataList);
        mAnchorImpl = new AnchorImpl();
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionList bean) {

        UserPhotoView avatar = helper.getView(R.id.avatar);
        avatar.setPhotoData(bean.getAvatar(), bean.getIsKing());

        helper.setText(R.id.username, bean.getUsername());
        ImageView acv = helper.getView(R.id.acv);
        // A live flag of 0 hides the animated badge; any other value loads and shows it.
        if (bean.getIsLive() == 0) {
            acv.setVisibility(View.GONE);
        } else {
            GlideUtil.setImg(mContext, R.drawable.live_anin, acv, -1);
            acv.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.fansTotal, "粉丝：" + bean.getFansTotal());
        // The follow button is visible only while the subscription mark is 0; careAnchor sets it
        // to 1 after a successful follow.
        helper.setGone(R.id.followBtn, bean.getSubscriptionMark() == 0);
        helper.addOnClickListener(R.id.followBtn);
        // This listener sends the follow request for the bound bean, while a tap elsewhere on the
        // row opens the homepage.
        helper.getView(R.id.followBtn).setOnClickListener(view -> {
            careAnchor(bean);
        });

        helper.itemView.setOnClickListener(view -> {
            IntentStart.toHomepage(mContext, bean.getUid() + "");
        });
    }

    /**
     * Posts roomId as the anchor's uid with subscriptionMark 1; the reply is parsed as a
     * NetJsonBean of AttentionTotal, and only its success flag and message are read.
     */
    private void careAnchor(AttentionList item) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", item.getUid());
        map.put("subscriptionMark", 1);
        mAnchorImpl.careAnchor(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                NetJsonBean<AttentionTotal> bean = (NetJsonBean<AttentionTotal>) GsonTool.json2Bean(s, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (bean.isSuccess()) {
                    item.setSubscriptionMark(1);
                    // Rebinding the whole list applies the new mark, so this row's follow button
                    // is hidden.
                    notifyDataSetChanged();
                } else {
                    // A parsed reply without success shows the server message; onFault shows the
                    // raw failure text.
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFault(String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();

            }
        }));
    }

}
