/*
 * Shows two independent advert carousels, each with a title row that can hide or show its card.
 * While being built, the view inflates its layout, binds its child views, and starts one banner
 * request for each carousel. When a reply holds a non-empty image list, that list is copied into
 * the carousel's own list, the first title is shown, and the banner is set up and started. An
 * empty or failed reply hides that carousel's card and title row. Tapping a slide opens a web
 * dialog or jumps to another screen, and detaching the view clears the bindings and disposes both
 * callbacks.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.EventInfoBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.choice.WebViewDialog;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LiveAdvertView extends RelativeLayout {

    /**
     * These views are filled by the ViewInjector and set back to null by ButterKnife.reset in
     * onDetachedFromWindow.
     */
    LinearLayout advertLayout;
    CardView advertCard;
    Banner advertBanner;
    TextView advertTitle;
    LinearLayout advertTitleLayout;
    ImageView showHideIcon;
    CardView advertCard2;
    Banner advertBanner2;
    TextView advertTitle2;
    LinearLayout advertTitleLayout2;
    ImageView showHideIcon2;

    /**
     * A single AnchorImpl sends both banner requests.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * The positions in these lists match the banner positions used by the page and click
     * listeners. itemList serves the first carousel and itemList2 the second.
     */
    private List<BannerImage.WheelPlayImagesBean> itemList = new ArrayList<>();
    private List<BannerImage.WheelPlayImagesBean> itemList2 = new ArrayList<>();
    /**
     * Clicks on a slide cast this context to FragmentActivity, so this view only works when it is
     * placed inside one.
     */
    private Context mContext;

    public LiveAdvertView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LiveAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * The layout is inflated with this view as its parent, and the bindings must come after that
     * so the ids can be found. The two requests start during construction, before the view is
     * attached.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_live_advert, this);
        ButterKnife.inject(this);
        getBannerImage2();
        getBannerImage();
    }

    /*
        获取宣传栏图片
     */
    private OnSuccess bannerImageOnSuccess;

    private void getBannerImage() {
        // The callback is kept in a field so that onDetachedFromWindow can dispose it.
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<BannerImage> bannerList = (NetJsonBean<BannerImage>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                // The carousel is shown only when the reply succeeded and has at least one image.
                // Anything else, such as null data or an empty list, falls through to hiding it.
                if (bannerList.isSuccess() && bannerList.getData() != null && bannerList.getData().getWheelPlayImages() != null && bannerList.getData().getWheelPlayImages().size() > 0) {
                    // The list is cleared before it is refilled, so a later reply replaces the old
                    // items instead of adding to them.
                    itemList.clear();
                    itemList.addAll(bannerList.getData().getWheelPlayImages());
                    // The title starts with the first item, the one the banner shows first. A null
                    // title leaves whatever text is already there.
                    if (itemList.get(0).getEventInfo() != null && itemList.get(0).getEventInfo().getTitle() != null) {
                        advertTitle.setText(itemList.get(0).getEventInfo().getTitle());
                    }
                    advertCard.setVisibility(VISIBLE);
                    advertTitleLayout.setVisibility(VISIBLE);
                    bannerViewInit();
                } else {
                    advertCard.setVisibility(GONE);
                    advertTitleLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                advertCard.setVisibility(GONE);
                advertTitleLayout.setVisibility(GONE);
            }
        });
        // The second argument differs between the carousels: 20 here and 25 for the second one.
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess, 20);
    }

    /**
     * Builds the first banner from itemList. The indicator dots are 4dp wide, 4dp high and 4dp
     * apart, with separate colours for the selected and unselected dot.
     */
    private void bannerViewInit() {
        advertBanner.setAdapter(new AdvertBannerAdapter(itemList));
        advertBanner.setIndicator(new CircleIndicator(mContext));
        advertBanner.setIndicatorSelectedWidth(SizeUtils.dp2px(4));
        advertBanner.setIndicatorNormalWidth(SizeUtils.dp2px(4));
        advertBanner.setIndicatorHeight(SizeUtils.dp2px(4));
        advertBanner.setIndicatorSpace(SizeUtils.dp2px(4));
        advertBanner.setIndicatorSelectedColorRes(R.color.c_FC3441);
        advertBanner.setIndicatorNormalColorRes(R.color.white3);
        advertBanner.setIndicatorGravity(1);
        advertBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (itemList.get(position).getEventInfo() != null && itemList.get(position).getEventInfo().getTitle() != null) {
                    advertTitle.setText(itemList.get(position).getEventInfo().getTitle());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Handles a tap on a slide. A slide with no event info does nothing.
        advertBanner.setOnBannerListener((banner, position) -> {
            EventInfoBean mEventInfoBean = itemList.get(position).getEventInfo();
            if (mEventInfoBean == null) {
                return;
            }
            // Type 9 with a non-empty URL opens that URL in a WebViewDialog on top of the current
            // activity, tagged with the dialog's class name. Type 9 with an empty URL goes to the
            // else branch instead.
            if (mEventInfoBean.getType() == 9 && !TextUtils.isEmpty(mEventInfoBean.getPointUrl())) {
                FragmentManager mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();

                WebViewDialog mChoiceDialog = WebViewDialog.newInstance(mEventInfoBean.getPointUrl());
                mChoiceDialog.show(mFragmentManager, mChoiceDialog.getClass().getName());
            } else {
                // Every other case goes through IntentStart.jumpEvent. For type 3, the host
                // activity is then finished unless the sub-event position is "6-1", "7-1" or
                // "4-3". For example, a position of "6-1" keeps the activity open, while "5-2"
                // closes it. Type 3 needs a non-null sub-event info.
                IntentStart.jumpEvent(mContext, mEventInfoBean);
                if (mEventInfoBean.getType() == 3) {
                    if (!"6-1".equals(mEventInfoBean.getSubEventInfo().getPosition()) && !"7-1".equals(mEventInfoBean.getSubEventInfo().getPosition()) && !"4-3".equals(mEventInfoBean.getSubEventInfo().getPosition())) {
                        ((FragmentActivity) mContext).finish();
                    }
                }
            }
        });
        // Starts the banner's automatic paging.
        advertBanner.start();
    }

    /*
        获取第二个宣传栏信息
     */
    private OnSuccess bannerImageOnSuccess2;

    /**
     * Works like getBannerImage, but fills itemList2 and the second set of views.
     */
    private void getBannerImage2() {
        bannerImageOnSuccess2 = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<BannerImage> bannerList = (NetJsonBean<BannerImage>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (bannerList.isSuccess() && bannerList.getData() != null && bannerList.getData().getWheelPlayImages() != null && bannerList.getData().getWheelPlayImages().size() > 0) {
                    itemList2.clear();
                    itemList2.addAll(bannerList.getData().getWheelPlayImages());
                    if (itemList2.get(0).getEventInfo() != null && itemList2.get(0).getEventInfo().getTitle() != null) {
                        advertTitle2.setText(itemList2.get(0).getEventInfo().getTitle());
                    }
                    advertCard2.setVisibility(VISIBLE);
                    advertTitleLayout2.setVisibility(VISIBLE);
                    bannerViewInit2();
                } else {
                    advertCard2.setVisibility(GONE);
                    advertTitleLayout2.setVisibility(GONE);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                advertCard2.setVisibility(GONE);
                advertTitleLayout2.setVisibility(GONE);
            }
        });
        // Asks for the second carousel's images, using 25 where the first carousel used 20.
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess2, 25);
    }

    /**
     * Works like bannerViewInit, using advertBanner2 and itemList2.
     */
    private void bannerViewInit2() {
        advertBanner2.setAdapter(new AdvertBannerAdapter(itemList2));
        advertBanner2.setIndicator(new CircleIndicator(mContext));
        advertBanner2.setIndicatorSelectedWidth(SizeUtils.dp2px(4));
        advertBanner2.setIndicatorNormalWidth(SizeUtils.dp2px(4));
        advertBanner2.setIndicatorHeight(SizeUtils.dp2px(4));
        advertBanner2.setIndicatorSpace(SizeUtils.dp2px(4));
        advertBanner2.setIndicatorSelectedColorRes(R.color.c_FC3441);
        advertBanner2.setIndicatorNormalColorRes(R.color.white3);
        advertBanner2.setIndicatorGravity(1);
        advertBanner2.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (itemList2.get(position).getEventInfo() != null && itemList2.get(position).getEventInfo().getTitle() != null) {
                    advertTitle2.setText(itemList2.get(position).getEventInfo().getTitle());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        advertBanner2.setOnBannerListener((banner, position) -> {
            EventInfoBean mEventInfoBean = itemList2.get(position).getEventInfo();
            if (mEventInfoBean == null) {
                return;
            }
            if (mEventInfoBean.getType() == 9 && !TextUtils.isEmpty(mEventInfoBean.getPointUrl())) {
                FragmentManager mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();

                WebViewDialog mChoiceDialog = WebViewDialog.newInstance(mEventInfoBean.getPointUrl());
                mChoiceDialog.show(mFragmentManager, mChoiceDialog.getClass().getName());
            } else {
                IntentStart.jumpEvent(mContext, mEventInfoBean);
                if (mEventInfoBean.getType() == 3) {
                    if (!"6-1".equals(mEventInfoBean.getSubEventInfo().getPosition()) && !"7-1".equals(mEventInfoBean.getSubEventInfo().getPosition()) && !"4-3".equals(mEventInfoBean.getSubEventInfo().getPosition())) {
                        ((FragmentActivity) mContext).finish();
                    }
                }
            }
        });
        advertBanner2.start();
    }


    /**
     * Toggles the card that belongs to the tapped title row. The icon is selected exactly when the
     * card is hidden. For example, a visible card becomes GONE and the icon becomes selected, and
     * a second tap reverses both.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.advertTitleLayout:
                advertCard.setVisibility(advertCard.getVisibility() == VISIBLE ? GONE : VISIBLE);
                showHideIcon.setSelected(advertCard.getVisibility() == GONE);
                break;
            case R.id.advertTitleLayout2:
                advertCard2.setVisibility(advertCard2.getVisibility() == VISIBLE ? GONE : VISIBLE);
                showHideIcon2.setSelected(advertCard2.getVisibility() == GONE);
                break;
        }

    }

    /**
     * Clears the bindings and disposes both request callbacks. Those callbacks write to the view
     * fields, and reset has just set the fields to null.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.reset(this);
        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }
        if (bannerImageOnSuccess2 != null) {
            bannerImageOnSuccess2.dispose();
        }
    }
}
