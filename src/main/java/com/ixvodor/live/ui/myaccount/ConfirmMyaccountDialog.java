/*
 * Shows a modal confirm/cancel dialog with an optional title and message, plus up to two
 * promotional entries filled from a network banner request. onCreate sets the layout, binds the
 * views, starts the request and applies the title and content. The response callback fills the
 * entries through setGoH5 and keeps their event data for onViewClicked. Confirm and cancel notify
 * the listener given via setOnClickListener and then dismiss; entry taps open the entry's event.
 */
package com.ixvodor.live.ui.myaccount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.example.jasonutil.util.ActivityUtil;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.EventInfoBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GlideRoundTransform;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class ConfirmMyaccountDialog extends Dialog{

    // Views are bound by ConfirmMyaccountDialog$$ViewInjector
    TextView tv_title;
    TextView tv_content;
    Button btn_confirm;
    Button btn_cancel;
    LinearLayout ll_go_h5;
    ImageView iv_go_h5_1;
    TextView tv_go_h5_1;
    ImageView iv_go_h5_2;
    TextView tv_go_h5_2;
    ImageView iv_confirm;

    private Context mContext;
    /**
     * Must be set before confirm or cancel can be tapped, because onViewClicked calls it without a
     * null check.
     */
    private OnClickListener onClickListener;
    private String mTitle;
    private String mContent;
    private String goH51 = "";
    private String goH52 = "";

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Leaves mTitle and mContent null, so onCreate keeps whatever text the layout gives both text
     * views.
     */
    public ConfirmMyaccountDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public ConfirmMyaccountDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_cancel_myaccount);
        // Injection has to follow setContentView so the ids resolve, and the banner request starts
        // after it so its callback finds the entry views bound.
        ButterKnife.inject(this);
        getAdvertiseData();

        // A null or empty title or content leaves that view's layout text in place.
        if(!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if(!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        }
    }

    /**
     * Shared by every clickable view the injector wires up; both confirm controls behave the same,
     * notifying the listener before dismissing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onClickListener.onCancel();
                dismiss();
                break;
            case R.id.btn_confirm:
                onClickListener.onConfirm();
                dismiss();
                break;
            case R.id.iv_confirm:
                onClickListener.onConfirm();
                dismiss();
                break;
            // The image and the label of one entry open the same event, and nothing happens while
            // its event data is null, either before the response arrives or when that banner had
            // no event info.
            case R.id.iv_go_h5_1:
            case R.id.tv_go_h5_1:
                if(mEventInfoBean1 != null){
                    IntentStart.jumpEvent(getContext(),mEventInfoBean1);
                }
                break;
            case R.id.iv_go_h5_2:
            case R.id.tv_go_h5_2:
                if(mEventInfoBean2 != null){
                    IntentStart.jumpEvent(getContext(),mEventInfoBean2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog only when ActivityUtil reports mContext's activity on top, and otherwise
     * does nothing; it returns this either way so calls can be chained.
     */
    public ConfirmMyaccountDialog showDialog() {
        if (ActivityUtil.isActivityOnTop(mContext)) {
            setCanceledOnTouchOutside(false);// 设置点击外部不可取消
            show();
        }
        return this;
    }

    public interface OnClickListener {
        public void onConfirm();

        public void onCancel();
    }

    public void setOnClickListener(ConfirmMyaccountDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Stay null until a successful banner response supplies event info for the first or second
     * banner.
     */
    private EventInfoBean mEventInfoBean1;
    private EventInfoBean mEventInfoBean2;
    //获取广告图片
    private void getAdvertiseData() {
        // A failed status, missing data or missing image list ends the callback without touching
        // the entry views.
        mAnchorImpl.getNewsBannerImage(new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<BannerImage> netJsonBean = (NetJsonBean<BannerImage>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());

                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null) {
                        if (netJsonBean.getData().getWheelPlayImages() != null) {
                            List<BannerImage.WheelPlayImagesBean> configImageDatasBeanList = netJsonBean.getData().getWheelPlayImages();

                            // Banners are taken by position: a list of one non-null item with
                            // event info sets only mEventInfoBean1, so the check below hides the
                            // row; items past the second are ignored.
                            if (configImageDatasBeanList.size() > 0 && configImageDatasBeanList.get(0) != null) {//轮播图片 第一个 第1个
                                setGoH5(configImageDatasBeanList.get(0), iv_go_h5_1,tv_go_h5_1);
                                if (configImageDatasBeanList.get(0).getEventInfo() != null) {
                                    mEventInfoBean1 = configImageDatasBeanList.get(0).getEventInfo();
                                }
                            }
                            if (configImageDatasBeanList.size() > 1 && configImageDatasBeanList.get(1) != null) {//轮播图片 第二个 第2个
                                setGoH5(configImageDatasBeanList.get(1), iv_go_h5_2,tv_go_h5_2);
                                if (configImageDatasBeanList.get(1).getEventInfo() != null) {
                                    mEventInfoBean2 = configImageDatasBeanList.get(1).getEventInfo();
                                }
                            }
                            // The row is visible only when both entries carry event data; one
                            // alone is not enough.
                            if(mEventInfoBean1 != null && mEventInfoBean2 != null){
                                ll_go_h5.setVisibility(View.VISIBLE);
                            }else {
                                ll_go_h5.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Failures are ignored, so ll_go_h5 keeps its layout visibility and both event fields
            // stay null.
            @Override
            public void onFault(String errorMsg) {

            }
        })
            , 24
        );
    }

    /**
     * Loads the banner logo into the image and puts the event's button name on the label. Any
     * exception, for example from a banner without banner or event info, is caught and printed,
     * and the remaining steps of this call are skipped.
     */
    private void setGoH5(BannerImage.WheelPlayImagesBean bean, ImageView iv_go_h5,final TextView textView){
        try {

            String imageUrl = bean.getBannerInfo().getLogo();
            String pointUrl = bean.getEventInfo().getPointUrl();
            if(!TextUtils.isEmpty(imageUrl)){
                // Centre-cropped with corner radius 10; default_icon_1 shows while loading, on
                // error and for a null model.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.default_icon_1)
                        .error(R.mipmap.default_icon_1)
                        .fallback(R.mipmap.default_icon_1)
                        .priority(Priority.HIGH)
                        .transform(new GlideRoundTransform(10));  //圆角图片
                Glide.with(getContext())
                        .load(imageUrl)
                        .apply(options)
                        .into(iv_go_h5);
            }
            if(!TextUtils.isEmpty(pointUrl)){
                goH51 = pointUrl;
            }
            Log.e("","");
            String name = bean.getEventInfo().getButtonName();
            // An empty or null name clears the label rather than keeping its previous text.
            if (!TextUtils.isEmpty(name)) {
                textView.setText("" + name);
            }else {
                textView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
