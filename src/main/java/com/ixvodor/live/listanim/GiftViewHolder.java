/*
 * Builds the banner view for a lane and fills it from a MyGiftModel with the sender name, gift
 * name and gift picture loaded through Glide. initGiftView must run before the getters or
 * loadGiftModelToView, since those fields are set only there.
 */
package com.ixvodor.live.listanim;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.live.R;

/**
 * 竖屏直播间的礼物横幅：送礼人、礼物名称、礼物图片和连击数量
 */
public class GiftViewHolder extends AbstractGiftViewHolder {

    private View rootView;
    private TextView tvNickname;
    private TextView tvInfo;
    private ImageView ivGift;
    private StrokeTextView tvGiftNumber;

    @Override
    public void initGiftView(Context context) {
        // Inflated with no parent; GiftAnimationLayout adds the root to itself in setUp.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_animation_gift, null);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        tvInfo = rootView.findViewById(R.id.tv_info);
        ivGift = rootView.findViewById(R.id.iv_gift);
        tvGiftNumber = rootView.findViewById(R.id.tv_gift_number);
    }

    @Override
    public View getGiftView() {
        return rootView;
    }

    @Override
    public ImageView getGiftImageView() {
        return ivGift;
    }

    @Override
    public StrokeTextView getGiftNumberView() {
        return tvGiftNumber;
    }

    @Override
    public void loadGiftModelToView(Context context, AbstractGiftModel abstractGiftModel) {
        // Because of this cast, every model passed here must be a MyGiftModel; any other subclass
        // throws ClassCastException.
        MyGiftModel myGiftModel = (MyGiftModel) abstractGiftModel;
        // Null or empty names show as empty text.
        tvNickname.setText(TextUtils.isEmpty(myGiftModel.getSenderName()) ? "" : myGiftModel.getSenderName());
        tvInfo.setText(TextUtils.isEmpty(myGiftModel.getGiftName()) ? "" : myGiftModel.getGiftName());
        try {
            // The picture is cropped to a circle, with the default chat icon shown while loading
            // and on failure. An exception from starting the load is printed, and the text fields
            // keep their new values.
            Glide.with(context)
                    .load(myGiftModel.getGiftPic())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.mipmap.chat_default_icon)
                    .error(R.mipmap.chat_default_icon)
                    .into(ivGift);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
