/*
 * Renders chat messages in a multi-type list with four layouts. Item types 1 and 2 are text or
 * gift rows, and types 3 and 4 are game GIF rows. convert first fills the type-specific body
 * through convertTextAndGift or convertGif. It then fills the parts that all four layouts share:
 * user name, avatar, level badge and role badge, and it registers the avatar for child clicks.
 * convertGif marks each GIF message as played after binding, so the animation shows on the first
 * bind and later binds show the static image.
 */
package com.beltavo.voicesdk.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevia.library.adapter.base2.BaseMultiItemQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.emoji.EmoticonUtil;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.helper.IconHelper;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.GifMessage;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicesdk.R;

import java.util.List;

public class ChatListAdapter extends BaseMultiItemQuickAdapter<TextMessage, BaseViewHolder> {

    public ChatListAdapter(List<TextMessage> data) {
        super(data);
        // These four type numbers are the same ones convert branches on, and each must match a
        // value TextMessage.getItemType returns.
        addItemType(1, R.layout.item_chat_right_vs);
        addItemType(2, R.layout.item_chat_left_vs);
        addItemType(3, R.layout.item_chat_right_gif_vs);
        addItemType(4, R.layout.item_chat_left_gif_vs);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextMessage item) {
        int itemType = item.getItemType();
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        if (itemType == 1) {
            convertTextAndGift(helper, item, imageLoadEngine);
        } else if (itemType == 2) {
            convertTextAndGift(helper, item, imageLoadEngine);
            LinearLayout chatBg = helper.getView(R.id.chatBg);
            // Type 2 rows get their background chosen per message: the red one when both isLand
            // and isSelf are true, otherwise the black one. Setting it on every bind stops a
            // recycled row from keeping the other background.
            if (item.isLand() && item.isSelf()) {
                chatBg.setBackgroundResource(R.drawable.voice_chat_right_red_10_vs);
            } else {
                chatBg.setBackgroundResource(R.drawable.voice_chat_left_black_10_vs);
            }
        } else if (itemType == 3 || itemType == 4) {
            convertGif(helper, item, imageLoadEngine);
        }
        helper.setText(R.id.userName, item.getUserInfo().getUserName());
        ImageView headImg = helper.getView(R.id.headImg);
        ImageView level = helper.getView(R.id.level);
        // A global level config decides whether the level badge is shown, but the level image is
        // loaded into it in either case.
        level.setVisibility(ConfigHelper.getLevelConfig().isShowLevel() ? View.VISIBLE : View.GONE);
        imageLoadEngine.load(mContext, item.getUserInfo().getAvatar(), headImg, R.mipmap.voice_sdk_def_icon);
        imageLoadEngine.load(mContext, item.getUserInfo().getShowLevel(), level);
        ImageView manager = helper.getView(R.id.manager);
        String role = item.getUserInfo().getRole();
        int roleIos = item.getUserInfo().getRoleIos();
        // The role comes from two fields. When the string role is null, the numeric roleIos
        // decides: 1 shows the homeowner badge, 2 the manager badge, and anything else hides it.
        // Otherwise the strings HOMEOWNER and MANAGER decide in the same way. Testing for null
        // first is what keeps role.equals from throwing.
        if (role == null) {
            if (roleIos == 1) {//房主
                manager.setVisibility(View.VISIBLE);
                // The badge URL is looked up by key through IconHelper, with a bundled mipmap as
                // the placeholder.
                imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("homeowner"), manager, R.mipmap.voice_live_fangzhu_normal_vs);
            } else if (roleIos == 2) {//房管
                manager.setVisibility(View.VISIBLE);
                imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("housingManagement"), manager, R.mipmap.voice_live_guanli_normal_vs);
            } else {
                manager.setVisibility(View.GONE);
            }

        } else if (role.equals("HOMEOWNER")) {//房主
            manager.setVisibility(View.VISIBLE);
            imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("homeowner"), manager, R.mipmap.voice_live_fangzhu_normal_vs);
        } else if (role.equals("MANAGER")) {//房管
            manager.setVisibility(View.VISIBLE);
            imageLoadEngine.load(mContext, IconHelper.getIconUrlByKey("housingManagement"), manager, R.mipmap.voice_live_guanli_normal_vs);
        } else {
            manager.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.headImg);
    }

    /**
     * Fills a text-or-gift row. A message of type send_gift_text shows the gift block with the
     * receiver's name, the gift icon and a count, so a gift number of 3 shows "x3", and hides the
     * text. Every other message shows its text and hides the gift block. Both branches set the
     * visibility of both views because rows are recycled.
     */
    private void convertTextAndGift(BaseViewHolder helper, TextMessage item, ImageLoadEngine imageLoadEngine) {
        if (item.getMessageType() == ChatMessage.send_gift_text) {
            helper.setGone(R.id.giftLL, true);
            helper.setGone(R.id.msgContent, false);
            String receiverName = item.getGiftModel().getReceiver().getUserName();
            helper.setText(R.id.giftContent, "送给" + receiverName);
            ImageView giftIcon = helper.getView(R.id.giftIcon);
            if (imageLoadEngine != null) {
                imageLoadEngine.load(mContext, item.getGiftModel().getGiftItem().getGiftIcon(), giftIcon, R.mipmap.voice_gift_normal_vs);
            }
            helper.setText(R.id.giftNumber, "x" + item.getGiftModel().getGiftNum());


        } else {
            helper.setGone(R.id.msgContent, true);
            helper.setGone(R.id.giftLL, false);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            SpannableString msg = new SpannableString(item.getText());
            // EmoticonUtil turns the plain text into a span string, and that result is what gets
            // set on msgContent.
            SpannableString emoticonText = EmoticonUtil.getEmoSpanStr(mContext, msg);
            spannable.append(emoticonText);
            helper.setText(R.id.msgContent, emoticonText);
        }
    }


    /**
     * 显示游戏gif动画，已播放过则显示静态图片
     */
    private void convertGif(BaseViewHolder helper, TextMessage item, ImageLoadEngine imageLoadEngine) {
        ImageView gifImage = helper.getView(R.id.gifImage);
        ImageView showImg = helper.getView(R.id.showImg);
        GifMessage gifAnimationModel = item.getGifAnimationModel();
        // The random number picks bundled resources by name. For example, a gifRandom of 2 looks
        // up the mipmaps voice_game_png_2 for the still image and voice_game_2 for the animation.
        int gifRandom = gifAnimationModel.getGifRandom();
        if (imageLoadEngine != null) {
            String pngString = "voice_game_png_" + gifRandom;
            String gifString = "voice_game_" + gifRandom;
            int pngId = getId(mContext, pngString);
            int gitId = getId(mContext, gifString);
            // Only one of the two image views is visible per bind: the still image once the GIF
            // has played, the GIF otherwise.
            if (gifAnimationModel.isGifPlayed()) {
                helper.setGone(R.id.showImg, true);
                helper.setGone(R.id.gifImage, false);
                imageLoadEngine.load(mContext, pngId, showImg);

            } else {
                helper.setGone(R.id.showImg, false);
                helper.setGone(R.id.gifImage, true);
                imageLoadEngine.loadGif(mContext, gitId, gifImage, 1);
            }
            // The played flag is set after binding, so any later bind of the same message shows
            // the still image. When imageLoadEngine is null, nothing is loaded and the flag stays
            // unchanged.
            gifAnimationModel.setGifPlayed(true);
        }
    }

    /**
     * Resolves a mipmap resource id by name in the app's own package. getIdentifier returns 0 when
     * no such resource exists.
     */
    private int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }


}
