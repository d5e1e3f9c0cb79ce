/*
 * A list adapter fills one item_ranking_list_vs row per RoomMemberInfo with the rank number,
 * avatar, live badge, name with level, a coloured consumption amount and a follow button. convert
 * only binds views; the follow button's click is registered as a child click, so whoever owns the
 * adapter handles it. The button is hidden on the logged-in user's own row.
 */
package com.beltavo.voicesdk.rankinglist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.view.UserNameView;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<RoomMemberInfo, BaseViewHolder> {

    private int type;
    private Context mContext;

    public RankingListAdapter(List<RoomMemberInfo> data,int types, Context mContext) {
        super(R.layout.item_ranking_list_vs, data);
        type = types;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMemberInfo item) {
        // Concatenating with an empty string turns rankNo into text before it is set.
        helper.setText(R.id.rankNo,item.rankNo+"");
        VoiceConfig.getInstance().getImageLoadEngine().load(mContext,item.avatar, helper.getView(R.id.avatar), R.mipmap.voice_sdk_def_icon);
        // A roomId of 0 hides the live badge; any other value shows it and loads the badge icon.
        if (item.roomId == 0){
            helper.getView(R.id.isLive).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.isLive).setVisibility(View.VISIBLE);
            VoiceConfig.getInstance().getImageLoadEngine().load(mContext,R.mipmap.is_live_icon_vs, helper.getView(R.id.isLive), R.mipmap.is_live_icon_vs);
        }
        ((UserNameView)helper.getView(R.id.userNameView)).updateUI(item.userName,item.showLevel);
        // If showConsumption is null, length() throws here and the catch leaves the consumption
        // field empty instead of failing the row.
        try {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(item.showConsumption);
            sb.append(item.unit);
            // Only the amount is coloured: for an amount "120" followed by the unit, characters
            // 0–2 turn orange and the unit keeps the default colour.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FD781C")), 0, item.showConsumption.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.consumption, sb);
        } catch (Exception e) {
            helper.setText(R.id.consumption,"");
            e.printStackTrace();
        }



        // With no logged-in user the id stays empty, so the button is hidden only if item.id is
        // also the empty string.
        String userId = "";
        if (LoginManager.getInstance().getVoiceUserInfo()!=null){
            userId = LoginManager.getInstance().getVoiceUserInfo().getId();
        }
        if (TextUtils.equals(userId,item.id)){
            helper.getView(R.id.followBtn).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.followBtn).setVisibility(View.VISIBLE);
            // isAttention 1 selects the button and labels it as followed; any other value
            // deselects it and shows the follow label.
            if (item.isAttention == 1){
                helper.getView(R.id.followBtn).setSelected(true);
                helper.setText(R.id.followBtn,"已关注");
            }else{
                helper.getView(R.id.followBtn).setSelected(false);
                helper.setText(R.id.followBtn,"关注");
            }
        }

        // Registers the button for the adapter's child-click listener; it runs on every bind.
        helper.addOnClickListener(R.id.followBtn);

    }




}
