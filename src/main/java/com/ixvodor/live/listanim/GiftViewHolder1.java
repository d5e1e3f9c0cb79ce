/*
 * Builds the view for one gift animation row: initGiftView inflates the layout and caches its
 * child views, the getters hand those cached views to the animation code, and loadGiftModelToView
 * fills them from a MyGiftModel. initGiftView must run first, because every other instance method
 * reads the fields it sets. The static loadFile is a separate image-loading helper and shares no
 * state with an instance.
 */
package com.ixvodor.live.listanim;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.ScrollTextView;

/**
 * 创建礼物视图控制器
 */
public class GiftViewHolder1 extends AbstractGiftViewHolder {

    private View rootView;
    private ScrollTextView tvNickname;
    private ScrollTextView tvInfo;
    private ImageView ivGift;
    private StrokeTextView tvGiftNumber;


    @Override
    public void initGiftView(Context context) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied until the view is added to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_animation_gift_2,null);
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
        // The cast throws ClassCastException if any other AbstractGiftModel subtype is passed in.
        MyGiftModel myGiftModel = (MyGiftModel) abstractGiftModel;

        // An empty or null sender name leaves the previous text in place, so a reused holder can
        // keep showing an older name; the gift name below behaves the same way.
        if (!TextUtils.isEmpty(myGiftModel.getSenderName()))
            tvNickname.setText(myGiftModel.getSenderName());

        if (!TextUtils.isEmpty(myGiftModel.getGiftName())) {
            tvInfo.setText(myGiftModel.getGiftName());
        }

        // The image is decoded at 300x300 pixels with 15-pixel rounded corners, and one icon
        // covers the loading, failure and null-URL cases.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                .override(300, 300);
        try {
            Glide.with(context)
                    .load(myGiftModel.getGiftPic())
                    .apply(options)
                    .error(R.mipmap.chat_default_icon)//异常时候显示的图片
                    .placeholder(R.mipmap.chat_default_icon)//加载等待时候显示的图片
                    .fallback(R.mipmap.chat_default_icon)
                    .into(ivGift);//设置显示图片控件
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void loadFile(Context context, String fileUrl, ImageView ivImage, int imgTypeId){
        Glide.with(context)
                .load(fileUrl)
                .apply(getRequestOptions(imgTypeId))
                .into(ivImage);
    }

    private static RequestOptions getRequestOptions(int imgTypeId) {
        RequestOptions options = new RequestOptions()
                .placeholder(imgTypeId)
                .error(imgTypeId)
                .fitCenter()
                .fallback(imgTypeId);

        return options;
    }

}
