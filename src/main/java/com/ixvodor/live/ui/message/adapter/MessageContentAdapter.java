/*
 * Renders a mixed list of system messages, choosing one of five row layouts from each item's type
 * and binding the detail object that type carries: a plan, a circle post, an anchor going live, or
 * a discount notice. convert dispatches to a bind method that fills texts and sets a click
 * listener that opens a web page, post, live room or details screen. Each bind method wraps its
 * work in try/catch, so a missing detail object is printed instead of stopping the list.
 * delHTMLTag is a static helper that turns stored HTML into plain text for rows that cannot show
 * markup.
 */
package com.ixvodor.live.ui.message.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.DiscountMessageInfoBean;
import com.ixvodor.live.modle.MessageInfoListBean;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.message.MessageDetailsActivity;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageContentAdapter extends BaseMultiItemQuickAdapter<MessageInfoListBean, BaseViewHolder> {

    /**
     * Kept for the click handlers to start activities with.
     */
    private Context mContext;
    /**
     * Type values here differ from the interaction adapter: 1 is the plan layout and 2 the circle
     * post layout.
     */
    public MessageContentAdapter(List<MessageInfoListBean> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        addItemType(1, R.layout.item_push_sheet_message);
        addItemType(2, R.layout.item_circle_post_message);
        addItemType(3, R.layout.item_start_live_message);
        addItemType(4, R.layout.item_image_message);
        addItemType(0, R.layout.item_information_type_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfoListBean item) {
        // Type 0 is the empty-state row and is left unbound.
        switch (item.getItemType()) {
            case 0:
                break;
            case 1:
                showPushSheetMessage(helper, item);
                break;
            case 2:
                showCirclePostMessage(helper, item);
                break;
            case 3:
                showStartLiveMessage(helper, item);
                break;
            case 4:
                showImageMessage(helper, item);
                break;
        }
    }

    private void showPushSheetMessage(BaseViewHolder holder, MessageInfoListBean item) {
        try {
            // Each line calls getPlanMessageInfo() again; a null info object throws on this first
            // line, and the catch below skips the rest of the bind.
            holder.setText(R.id.dateText, item.getPlanMessageInfo().getCreateTime());
            holder.setText(R.id.typeText, item.getPlanMessageInfo().getNoticeTitle());
            holder.setText(R.id.playType, item.getPlanMessageInfo().getPlayTypeContent());
            holder.setText(R.id.leagueMatch, item.getPlanMessageInfo().getLeagueMatch());
            holder.setText(R.id.createTime, TimeUtil.getTime(item.getPlanMessageInfo().getStartTimestamp(), "MM月dd日 HH:mm"));
            holder.setText(R.id.teamText, item.getPlanMessageInfo().getHomeTeam() + "VS" + item.getPlanMessageInfo().getAwayTeam());
            // Tapping a plan message opens its H5 URL in HtmlActivity rather than the plan details
            // screen used by the interaction adapter.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", item.getPlanMessageInfo().getH5Url());
                IntentStart.star(mContext, HtmlActivity.class, bundle);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCirclePostMessage(BaseViewHolder holder, MessageInfoListBean item) {
        try {
            holder.setText(R.id.dateText, item.getCirclePostMessageInfo().getCreateTime());
            holder.setText(R.id.typeText, item.getCirclePostMessageInfo().getNoticeTitle());
            // Post content keeps its markup as styled text through Html.fromHtml, while live and
            // discount rows strip tags with delHTMLTag.
            holder.setText(R.id.noticeContent, Html.fromHtml(item.getCirclePostMessageInfo().getNoticeContent()));
            holder.itemView.setOnClickListener(v -> {
                IntentStart.toPostDetails(mContext, item.getCirclePostMessageInfo().getCircleId(), item.getCirclePostMessageInfo().getPostId());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStartLiveMessage(BaseViewHolder holder, MessageInfoListBean item) {
        try {
            holder.setText(R.id.dateText, item.getAnchorLiveMessageInfo().getCreateTime());
            holder.setText(R.id.typeText, item.getAnchorLiveMessageInfo().getNoticeTitle());
            holder.setText(R.id.noticeContent, delHTMLTag(item.getAnchorLiveMessageInfo().getNoticeContent()));
            holder.itemView.setOnClickListener(v -> {
                // The room id is converted to a String; the second argument is a fixed 1 and the
                // third and last are fixed empty strings.
                IntentStart.jumpLiveRoom(mContext, item.getAnchorLiveMessageInfo().getLiveInputType(), 1,
                        "", item.getAnchorLiveMessageInfo().getPush(), String.valueOf(item.getAnchorLiveMessageInfo().getRoomId()), "");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showImageMessage(BaseViewHolder holder, MessageInfoListBean item) {
        try {
            holder.setText(R.id.dateText, item.getDiscountMessageInfo().getCreateTime());
            holder.setText(R.id.typeText, item.getDiscountMessageInfo().getNoticeTitle());
            // setGone shows a view when passed true and hides it with GONE when passed false,
            // giving three outcomes: no image and no text hides both blocks, no image with text
            // shows only the text, and an image shows only the image, whatever the text.
            if (TextUtils.isEmpty(item.getDiscountMessageInfo().getDiscountImgUrl())) {
                holder.setGone(R.id.imageLayout, false);
                if (TextUtils.isEmpty(item.getDiscountMessageInfo().getNoticeContent())) {
                    holder.setGone(R.id.textLayout, false);
                } else {
                    holder.setGone(R.id.textLayout, true);
                    holder.setText(R.id.noticeContent, delHTMLTag(item.getDiscountMessageInfo().getNoticeContent()));
                }
            } else {
                holder.setGone(R.id.imageLayout, true);
                holder.setGone(R.id.textLayout, false);
                // Loads the image into the discountImgUrl view with default_video as the
                // placeholder resource.
                GlideUtil.setImg(mContext, item.getDiscountMessageInfo().getDiscountImgUrl(), holder.getView(R.id.discountImgUrl), R.mipmap.default_video);
            }
            holder.itemView.setOnClickListener(v -> {
                // The info is read again at tap time, so the click follows the item's current
                // data.
                DiscountMessageInfoBean discountMessageInfo = item.getDiscountMessageInfo();
                // A non-empty active URL opens as a web page; otherwise the whole discount info
                // goes to the details screen.
                if (!TextUtils.isEmpty(discountMessageInfo.getDiscountActiveUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", discountMessageInfo.getDiscountActiveUrl());
                    IntentStart.star(mContext, HtmlActivity.class, bundle);
                } else {
                    MessageDetailsActivity.start(mContext, discountMessageInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips markup in three passes whose order matters: script and style blocks are removed with
     * their contents first, since the tag pass alone would drop only their tags and leave the code
     * text. For "<p>Hi<script>x()</script></p>" the first pass leaves "<p>Hi</p>" and the tag pass
     * leaves "Hi". Every literal "&nbsp" is then removed and the ends trimmed. A null argument
     * throws NullPointerException from Pattern.matcher.
     */
    public static String delHTMLTag(String htmlStr) {
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签
        // Only the text "&nbsp" is removed; other entities stay as written.
        htmlStr = htmlStr.replace("&nbsp", "");
        return htmlStr.trim();
    }
}
