/*
 * Renders a mixed list of interaction notices, picking a row layout from each item's type and
 * binding one of three detail objects the item carries. convert dispatches on the type to a bind
 * method, which fills the row's text views and sets a click listener that opens the matching
 * screen. The listener is set again on every bind, so a recycled row opens the notice it currently
 * shows. The Context passed at construction is shared by all listeners for starting activities.
 */
package com.ixvodor.live.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.InteractionNoticeListBean;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.activity.RelationListMainActivity;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.video.LkVideoListActivity;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;

public class InteractiveMessageAdapter extends BaseMultiItemQuickAdapter<InteractionNoticeListBean, BaseViewHolder> {

    /**
     * Used only by the click handlers to start activities; set once in the constructor.
     */
    private Context mContext;

    /**
     * Each addItemType call maps an item type value to a row layout, and type 0 gets the
     * empty-state layout.
     */
    public InteractiveMessageAdapter(List<InteractionNoticeListBean> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        addItemType(1, R.layout.item_interactive_message);
        addItemType(2, R.layout.item_push_sheet_message);
        addItemType(3, R.layout.item_circle_post_message);
        addItemType(0, R.layout.item_information_type_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionNoticeListBean item) {
        // Type 0 is the empty-state row and needs no binding; a type with no case here is left
        // unbound.
        switch (item.getItemType()) {
            case 0:
                break;
            case 1:
                showInteractiveMessage(helper, item);
                break;
            case 2:
                showPushSheetMessage(helper, item);
                break;
            case 3:
                showCirclePostMessage(helper, item);
                break;
        }
    }

    private void showInteractiveMessage(BaseViewHolder holder, InteractionNoticeListBean item) {
        final InteractionNoticeListBean.InteractionNoticeInfoBean interactionNoticeInfo = item.getInteractionNoticeInfo();
        ImageView typeImage = holder.getView(R.id.typeImage);
        typeImage.setImageResource(R.mipmap.message_interaction_normal);
        holder.setText(R.id.dateText, interactionNoticeInfo.getCreateTime());
        holder.setText(R.id.typeText, interactionNoticeInfo.getNoticeTitle());
        holder.setText(R.id.messageTitle, interactionNoticeInfo.getNoticeContent());
        TextView messageContent = holder.getView(R.id.messageContent);
        if (!TextUtils.isEmpty(interactionNoticeInfo.getNoticeContent1()) && !TextUtils.isEmpty(interactionNoticeInfo.getNoticeContent1())) {
            // Joins the two parts with a full-width colon.
            String substring = interactionNoticeInfo.getNoticeContent1() + "：" + interactionNoticeInfo.getNoticeContent2();
            SpannableString spannableString = new SpannableString(substring);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#262626"));
            // Colors the first part together with the colon after it: for content1 "Amy" (length
            // 3) and content2 "liked", the text "Amy：liked" gets the span from 0 to 4 (end
            // exclusive), covering "Amy：".
            spannableString.setSpan(foregroundColorSpan, 0, interactionNoticeInfo.getNoticeContent1().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            messageContent.setText(spannableString);
        }
        // Runs after the colored text is set, so with an empty content2 the row shows content1
        // alone instead of "Amy：".
        if (TextUtils.isEmpty(interactionNoticeInfo.getNoticeContent2())) {
            messageContent.setText(interactionNoticeInfo.getNoticeContent1());
        }
        holder.itemView.setOnClickListener(v -> {
            // subType 3 is checked first and wins over any type value, opening the relation list
            // with 1.
            if (interactionNoticeInfo.getSubType() == 3) {
                RelationListMainActivity.jumpRelationListMain(mContext, 1);
            } else {
                // type chooses the target: 1 opens a push-order detail, 2 a web page, 3 a post and
                // 4 a video list; any other type does nothing on click.
                switch (interactionNoticeInfo.getType()) {
                    case 1:
                        // businessId1 becomes a String by concatenating it with "".
                        NewPushOrderDetailsActivity.start(mContext, interactionNoticeInfo.getBusinessId1() + "");
                        break;
                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putString("url", interactionNoticeInfo.getUrl());
                        bundle.putString("title", interactionNoticeInfo.getNoticeTitle());
                        IntentStart.star(mContext, HtmlActivity.class, bundle);
                        break;
                    case 3://点击帖子，跳转到社区动态详情
                        // Passes businessId then businessId1, the reverse of the order given to
                        // the video list in case 4.
                        IntentStart.toPostDetails(mContext, interactionNoticeInfo.getBusinessId(), interactionNoticeInfo.getBusinessId1());
                        break;
                    case 4:
                        // subType 1 always passes the trailing true, subType 2 passes it only when
                        // businessId2 is non-zero, and any other subType does nothing.
                        if (interactionNoticeInfo.getSubType() == 1) {
                            LkVideoListActivity.startVideoList(mContext, interactionNoticeInfo.getBusinessId1(), interactionNoticeInfo.getBusinessId(), true);
                        } else if (interactionNoticeInfo.getSubType() == 2) {
                            if (interactionNoticeInfo.getBusinessId2() == 0) {
                                LkVideoListActivity.startVideoList(mContext, interactionNoticeInfo.getBusinessId1(), interactionNoticeInfo.getBusinessId());
                            } else {
                                LkVideoListActivity.startVideoList(mContext, interactionNoticeInfo.getBusinessId1(), interactionNoticeInfo.getBusinessId(), true);
                            }
                        }
                        break;
                }
            }
        });
    }

    private void showPushSheetMessage(BaseViewHolder holder, InteractionNoticeListBean item) {
        // Any exception while binding, such as a missing plan info object, is caught and printed,
        // so the row keeps whatever the earlier setText calls wrote.
        try {
            final InteractionNoticeListBean.PlanNoticeInfoBean planNoticeInfo = item.getPlanNoticeInfo();
            holder.setText(R.id.dateText, planNoticeInfo.getCreateTime());
            holder.setText(R.id.typeText, planNoticeInfo.getNoticeTitle());
            holder.setText(R.id.playType, planNoticeInfo.getPlayTypeContent());
            holder.setText(R.id.leagueMatch, planNoticeInfo.getLeagueMatch());
            // Formats the start timestamp as month, day, hour and minute using the pattern's
            // Chinese month and day marks.
            holder.setText(R.id.createTime, TimeUtil.getTime(planNoticeInfo.getStartTimestamp(), "MM月dd日 HH:mm"));
            // Team names are joined with no spaces, so "Lions" and "Bears" give "LionsVSBears".
            holder.setText(R.id.teamText, planNoticeInfo.getHomeTeam() + "VS" + planNoticeInfo.getAwayTeam());
            holder.itemView.setOnClickListener(v -> {
                // planId becomes a String by concatenating it with "".
                NewPushOrderDetailsActivity.start(mContext, planNoticeInfo.getPlanId() + "");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCirclePostMessage(BaseViewHolder holder, InteractionNoticeListBean item) {
        try {
            InteractionNoticeListBean.CirclePostNoticeInfoBean circlePostNoticeInfo = item.getCirclePostNoticeInfo();
            holder.setText(R.id.dateText, circlePostNoticeInfo.getCreateTime());
            holder.setText(R.id.typeText, circlePostNoticeInfo.getNoticeTitle());
            // Html.fromHtml turns the content's markup into styled text instead of showing raw
            // tags.
            holder.setText(R.id.noticeContent, Html.fromHtml(circlePostNoticeInfo.getNoticeContent()));
            holder.itemView.setOnClickListener(v -> {
                IntentStart.toPostDetails(mContext, circlePostNoticeInfo.getCircleId(), circlePostNoticeInfo.getPostId());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
