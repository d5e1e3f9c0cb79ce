/*
 * Shows the end-of-live panel inside FullScreenLiveActivity: a blurred background and a banner of
 * recommended rooms. getRecommendVideoList requests the list for a uid and keeps its callback in a
 * field. On success it refills itemList and rebuilds the banner. A banner tap reads the same
 * itemList by position and either switches rooms in place or starts another player.
 * onDetachedFromWindow releases the injected views and disposes that callback.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.Recommend;
import com.ixvodor.live.modle.response.RecommendListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.EndLiveBannerAdapter;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndLiveView extends RelativeLayout {
    /**
     * The hosting context. The close tap casts it to FullScreenLiveActivity without a check, so
     * this view must live in that activity.
     */
    private Context mContext;

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Shared by the adapter and the tap handler, so a tapped position indexes the same list the
     * banner shows.
     */
    private List<Recommend> itemList = new ArrayList<>();

    private EndLiveViewListener mListener;
    private OnSuccess anchorRecommendOnSuccess;

    public EndLiveView(Context context) {
        super(context);
        this.mContext = context;
    }

    public EndLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    @InjectView(R.id.imageBg)
    ImageView imageBg;
    @InjectView(R.id.banner)
    Banner banner;
    @InjectView(R.id.closeBtn)
    ImageView closeBtn;

    private void initView() {
        // Injection must follow the inflate, because the ids it looks up exist only after
        // layout_end_live is attached to this view.
        LayoutInflater.from(mContext).inflate(R.layout.layout_end_live, this);
        ButterKnife.inject(this);
    }
    //----------Listener_start-------------------------------------------------------------

    @OnClick(R.id.closeBtn)
    public void onViewClicked() {
        ((FullScreenLiveActivity) mContext).finish();
    }
    //----------Listener_end---------------------------------------------------------------


    //----------Call Methods_start---------------------------------------------------------
    public void setEndLiveBg(String imageUrl) {
        // A null or empty URL keeps the current background; otherwise the image is shown blurred.
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideUtil.showFastBlurImg(getContext(), imageUrl, imageBg);
        }
    }

    public void getRecommendVideoList(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The callback is kept in a field so onDetachedFromWindow can dispose it.
        anchorRecommendOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String o) {
                // The TypeToken preserves the generic NetJsonBean<RecommendListResp> type for
                // parsing. Only a success flag with non-null data replaces the list; any other
                // response, or a fault, leaves the banner as it was.
                NetJsonBean<RecommendListResp> netJsonBean = GsonTool.json2Bean(o, new TypeToken<NetJsonBean<RecommendListResp>>() {
                }.getType());
                if (netJsonBean.isSuccess() && netJsonBean.getData() != null) {
                    // Clearing and refilling keeps the same list object that the tap handler
                    // reads.
                    itemList.clear();
                    itemList.addAll(netJsonBean.getData().getRecommendList());
                    bannerViewInit();
                }
            }

            @Override
            public void onFault(String errMsg) {

            }
        });
        mAnchorImpl.getAnchorRecommendList(map, anchorRecommendOnSuccess);
    }

//----------Call Methods_end-----------------------------------------------------------

    private void bannerViewInit() {
        // Passing false turns off infinite looping, so banner positions map directly to itemList
        // indexes. isAutoLoop(false) below also stops automatic paging.
        banner.setAdapter(new EndLiveBannerAdapter(itemList), false);
        banner.setBannerGalleryEffect(20, 15);
        banner.addPageTransformer(new AlphaPageTransformer());
        // Taps act only when the view is hosted by FullScreenLiveActivity. Type 1 reads anchor
        // room info, type 2 reads live room info, and other types do nothing. A liveInputType of
        // "2" switches the current activity to that room; any other value, including empty, starts
        // a new player and finishes the current one.
        banner.setOnBannerListener((data, position) -> {
            Recommend recommend = itemList.get(position);
            int type = recommend.getType();

            if (mContext instanceof FullScreenLiveActivity) {
                if (type == 1) {
                    String liveInputType = recommend.getAnchorRoomInfo().getLiveInputType();
                    if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2")) {
                        ((FullScreenLiveActivity) mContext).switchLiveRoom(type, recommend.getAnchorRoomInfo().getTitle(),
                                recommend.getAnchorRoomInfo().getLiveSourcePullAddress(),
                                recommend.getAnchorRoomInfo().getRoomId());
                    } else {
                        IntentStart.jumpLivePlayer(mContext, type, recommend.getAnchorRoomInfo().getTitle(),
                                recommend.getAnchorRoomInfo().getLiveSourcePullAddress(),
                                recommend.getAnchorRoomInfo().getRoomId());
                        ((FullScreenLiveActivity) mContext).finish();
                    }
                } else if (type == 2) {
                    String liveInputType = recommend.getLiveRoomInfo().getLiveInputType();
                    if (!TextUtils.isEmpty(liveInputType) && TextUtils.equals(liveInputType, "2")) {
                        ((FullScreenLiveActivity) mContext).switchLiveRoom(type, recommend.getLiveRoomInfo().getTitle(),
                                recommend.getLiveRoomInfo().getLiveSourcePullAddress(),
                                recommend.getLiveRoomInfo().getRoomId());
                    } else {
                        IntentStart.jumpLivePlayer(mContext, type, recommend.getLiveRoomInfo().getTitle(),
                                recommend.getLiveRoomInfo().getLiveSourcePullAddress(),
                                recommend.getLiveRoomInfo().getRoomId());
                        ((FullScreenLiveActivity) mContext).finish();
                    }
                }
            }
        });

        banner.isAutoLoop(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls the injected views. The stored request callback is then disposed, if a request was
        // started.
        ButterKnife.reset(this);
        if (anchorRecommendOnSuccess != null) {
            anchorRecommendOnSuccess.dispose();
        }
    }


    public void setEndLiveViewListener(EndLiveViewListener listener) {
        this.mListener = listener;
    }

    public interface EndLiveViewListener {
        void click(Recommend recommend);
    }
}
