/*
 * Builds a bottom-anchored advert poster dialog. The builder's constructor picks a layout, loads
 * the advert image with Glide and, for package cards, splits the event title over two text views.
 * create() attaches the click handling and returns the dialog without showing it, so call it
 * before show(). onClick either forwards a tap to the listener registered through
 * setOnPosterSelectListener or opens an in-app web page, and each tap that reaches onClick ends by
 * dismissing the dialog.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.FunAnchor;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;

public class PosterDialog extends Dialog {

    /**
     * Private, so instances come only from PosterBuilder, which sets the theme, window type and
     * content.
     */
    private PosterDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Owns the dialog, its views and the advert data for the dialog's whole life, and acts as the
     * click listener for every view wired in create().
     */
    public static class PosterBuilder implements View.OnClickListener {
        private FunAnchor.Data mData;
        private Activity mActivity;
        private PosterDialog posterDialog;

        private setOnPosterSelectListener posterSelectListener;
        private RelativeLayout ll_dialog_main;
        private ImageView iv_poster, iv_poster_close;
        /**
         * When false, a poster tap first opens the advert's event through IntentStart.jumpEvent
         * before notifying the listener.
         */
        private boolean nativeCard;

        private Button useTips, btnPackageCard;
        private TextView tvTitle, tvName;

        public PosterBuilder(Activity context, FunAnchor.Data data, boolean nativeCard, boolean packageCard) {
            this.nativeCard = nativeCard;
            this.mData = data;
            this.mActivity = context;
            posterDialog = new PosterDialog(context, R.style.dialog_common);
            posterDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            View view = View.inflate(context, R.layout.dialog_poster, null);
            // The package-card layout is used only when both nativeCard and packageCard are true,
            // and in every other case the plain poster layout is used.
            if (this.nativeCard && packageCard) {
                view = View.inflate(context, R.layout.dialog_package_card, null);
            }
            posterDialog.setContentView(view);
            // findViewById returns null for an id the chosen layout lacks, and create()
            // null-checks only useTips and btnPackageCard.
            iv_poster = view.findViewById(R.id.iv_poster);
            useTips = view.findViewById(R.id.useTips);
            btnPackageCard = view.findViewById(R.id.btnPackageCard);
            iv_poster_close = view.findViewById(R.id.iv_poster_close);
            ll_dialog_main = view.findViewById(R.id.ll_dialog_main);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvName = view.findViewById(R.id.tvName);
            // A relative image path gets the base URL prepended, so "img/a.png" becomes
            // Constants.getBaseUrl() + "img/a.png", while a path starting with "http" is loaded as
            // given.
            if (mData != null && mData.getAdvertInfo() != null && mData.getAdvertInfo().getImageUrl() != null) {
                String url = mData.getAdvertInfo().getImageUrl();
                if (!url.startsWith("http")) {
                    url = Constants.getBaseUrl() + url;
                }
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12));
                Glide.with(context).load(url).error(R.mipmap.item_bg_error).
                        placeholder(R.mipmap.item_bg_error).fallback(R.mipmap.item_bg_error).into(iv_poster);
            }
            // Titles longer than five characters are split, so "ABCDEFGH" shows "ABCDE" in tvTitle
            // and "FGH" in tvName. Shorter titles go wholly to tvName with tvTitle hidden, and an
            // empty title hides tvTitle and leaves tvName unchanged.
            if (this.nativeCard && packageCard) {
                String title = mData.getAdvertInfo().getEventInfo().getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (title.length() > 5) { // 大于5个字
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title.substring(0, 5));
                        tvName.setText(title.substring(5, title.length()));
                    } else {
                        tvTitle.setVisibility(View.GONE);
                        tvName.setText(title);
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The dialog can be cancelled by back or by an outside touch.
         */
        public PosterDialog create() {
            iv_poster.setOnClickListener(this);
            iv_poster_close.setOnClickListener(this);
            ll_dialog_main.setOnClickListener(this);
            this.posterDialog.setCancelable(true);
            posterDialog.setCanceledOnTouchOutside(true);
            if (posterDialog.getWindow() != null) {
                posterDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            if (useTips != null) {
                useTips.setOnClickListener(this);
            }
            if (btnPackageCard != null) {
                btnPackageCard.setOnClickListener(this);
            }
            return posterDialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnPackageCard:
                    if (posterSelectListener != null) {
                        posterSelectListener.posterJump();
                    }
                    break;
                // Opens HtmlActivity with the event type as the id query value, so type 3 loads
                // the base URL plus "H5/topic/#/APP/cardBagDetails?id=3".
                case R.id.useTips: // 使用说明
                    Bundle bundle = new Bundle();
                    bundle.putString("source_page", "使用说明");
                    bundle.putString("title", "使用说明");
                    int type = mData.getAdvertInfo().getEventInfo().getType();
                    String loadUrl = "H5/topic/#/APP/cardBagDetails?id=" + type;
                    bundle.putString("url", Constants.getBaseUrl() + loadUrl);//跳转网址
                    IntentStart.star(mActivity, HtmlActivity.class, bundle);
                    break;
                case R.id.ll_dialog_main:
                    if (posterDialog != null) {
                        posterDialog.dismiss();
                    }
                    break;
                case R.id.iv_poster_close:
                    if (posterSelectListener != null) {
                        posterSelectListener.cancelClick();
                    }
                    break;
                // Nothing in this case runs without a listener. With one, a non-native card first
                // opens the event when event info exists, then posterJump is called.
                case R.id.iv_poster:
                    if (posterSelectListener != null) {
                        if (!nativeCard) {
                            if (mActivity != null) {
                                if (mData.getAdvertInfo().getEventInfo() != null) {
                                    IntentStart.jumpEvent(mActivity, mData.getAdvertInfo().getEventInfo());
                                }
                            }
                        }
                        posterSelectListener.posterJump();
                    }
                    break;
                default:
                    break;
            }
            // Runs after every case, so listener callbacks fire while the dialog is still showing.
            if (posterDialog != null) {
                posterDialog.dismiss();
            }
        }

        public PosterBuilder setOnPosterSelectListener(setOnPosterSelectListener posterSelectListener) {
            this.posterSelectListener = posterSelectListener;
            return this;
        }

        /**
         * Callbacks for the poster dialog: posterJump comes from the package-card button or a
         * poster tap, and cancelClick comes from the close icon.
         */
        public interface setOnPosterSelectListener {
            void posterJump();

            void cancelClick();
        }
    }
}
