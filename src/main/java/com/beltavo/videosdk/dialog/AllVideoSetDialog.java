/*
 * Shows the collection categories for watch-together (type 1) or listen-together (any other type)
 * as a horizontal tab list over a ViewPager, with one list fragment per category. initView reads
 * the arguments that show() packs. initData then requests the categories and, only when optionType
 * is 1, the last played item. Tab clicks and page swipes keep the adapter's selection and the
 * pager position on the same index. The play button creates a room from the last played item. The
 * dialog closes when that succeeds or when a select_video_complete event arrives, and
 * onDestroyView releases both requests and the event bus registration.
 */
package com.beltavo.videosdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.videosdk.adapter.AllVideoSetTypeAdapter;
import com.beltavo.videosdk.fragment.VideoSetListFragment;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.CreateRoomParam;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.VideoSetTypeInfo;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.DateUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.HorizontalItemDecoration;
import com.beltavo.voicebase.widget.ShadowTextView;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 全部合集
 */
public class AllVideoSetDialog extends BaseDialogFragment {

    private TextView mDavsTvTitle;
    private TextView mDavsBtCancel;
    private StatusViewLayout mDavsStatusLayout;
    private RecyclerView mDavsRlvType;
    private ViewPager mDavsVp;

    /**
     * 1 means watch-together, and every other value is treated as listen-together; it picks the
     * title, and it is mapped to 1 or 3 for the category request, the last-play request and room
     * creation.
     */
    private int type = 1; //1.一起看 3：一起听

    private Subscription subscribe;
    private AllVideoSetTypeAdapter adapter;
    private Subscription getLastSubscribe;

    /**
     * Only when this is 1 is the last played item requested; it is also passed unchanged to each
     * list fragment.
     */
    private int optionType = 1;

    private LinearLayout mDavsvLayoutLastPlay;
    private ImageView mDavsvIvCover;
    private ShadowTextView mDavsvTvDuration;
    private TextView mDavsvTvMediaTitle;
    private TextView mDavsvBtPlay;

    /**
     * Filled by getLastPlay; createRoom returns early while it is null.
     */
    private MediaResourceInfo lastMediaResourceInfo;

    private String roomId;

    /**
     * Packs the three values into the arguments bundle that initView reads back, then shows the
     * dialog under the tag "AllVideoSet".
     */
    public static AllVideoSetDialog show(FragmentManager fragmentManager, int type, int optionType, String roomId) {
        AllVideoSetDialog dialog = new AllVideoSetDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("optionType", optionType);
        bundle.putString("roomId", roomId);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "AllVideoSet");
        return dialog;
    }

    @Override
    protected int setDialogHeight() {
        // Height is 85% of the app screen height, e.g. a 2000 px screen gives (int) 1700.0 = 1700.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.85f);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_all_video_set_vs;
    }

    @Override
    protected void initView(View v) {
        // Relies on the arguments set by show(); a dialog built without them has no bundle to read
        // here.
        type = getArguments().getInt("type");
        optionType = getArguments().getInt("optionType");
        roomId = getArguments().getString("roomId");
        mDavsTvTitle = (TextView) v.findViewById(R.id.davs_tv_title);
        mDavsBtCancel = (TextView) v.findViewById(R.id.davs_bt_cancel);
        mDavsStatusLayout = (StatusViewLayout) v.findViewById(R.id.davs_status_layout);
        mDavsRlvType = (RecyclerView) v.findViewById(R.id.davs_rlv_type);
        mDavsVp = (ViewPager) v.findViewById(R.id.davs_vp);

        mDavsvLayoutLastPlay = (LinearLayout) v.findViewById(R.id.davsv_layout_last_play);
        mDavsvIvCover = (ImageView) v.findViewById(R.id.davsv_iv_cover);
        mDavsvTvDuration = (ShadowTextView) v.findViewById(R.id.davsv_tv_duration);
        mDavsvTvMediaTitle = (TextView) v.findViewById(R.id.davsv_tv_media_title);
        mDavsvBtPlay = (TextView) v.findViewById(R.id.davsv_bt_play);

        mDavsRlvType.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mDavsRlvType.addItemDecoration(new HorizontalItemDecoration(SizeUtils.dp2px(10f), SizeUtils.dp2px(15f)));

        // Starts empty; loadSuccess supplies the categories once they arrive.
        adapter = new AllVideoSetTypeAdapter(null);
        mDavsRlvType.setAdapter(adapter);

        mDavsTvTitle.setText(type == 1 ? "一起看" : "一起听");

        // Paired with the unregister in onDestroyView, so onMessageEvent only runs while the view
        // exists.
        VoiceEventBus.register(this);
    }

    @Override
    protected void initData() {
        loadData();
        // Both requests are started together and finish independently; the status layout tracks
        // only the category load, while the last-play row is shown or hidden on its own.
        getLastPlay();
    }

    private void getLastPlay() {
        if (optionType != 1) {
            return;
        }
        int mediaType = 1;
        if (type != 1) {
            mediaType = 3;
        }

        // onError is empty, so a failed request leaves the row in whatever state the layout gives
        // it.
        getLastSubscribe = HttpRequest.getApiImpl().getLastPlay(mediaType).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<MediaResourceInfo>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                    }

                    @Override
                    public void onNext(MediaResourceInfo mediaResourceInfo) {
                        lastMediaResourceInfo = mediaResourceInfo;
                        if (lastMediaResourceInfo == null) {
                            mDavsvLayoutLastPlay.setVisibility(View.GONE);
                        } else {
                            mDavsvLayoutLastPlay.setVisibility(View.VISIBLE);
                            VoiceConfig.getInstance().getImageLoadEngine().load(getContext(), lastMediaResourceInfo.getCover(), mDavsvIvCover, R.mipmap.voice_sdk_room_cover_placeholder);
                            // Play time goes through DateUtils.formatSeconds, but the duration is
                            // inserted exactly as the model returns it.
                            mDavsvTvDuration.setText(String.format("%s/%s", DateUtils.formatSeconds(lastMediaResourceInfo.getPlayTime()), lastMediaResourceInfo.getDuration()));
                            mDavsvTvMediaTitle.setText(String.format("继续看:%s", mediaResourceInfo.getName()));
                        }
                    }
                });
    }

    private void loadData() {
        // The category id follows type: 1 stays 1, and every other value becomes 3.
        int classify = 1;
        if (type != 1) {
            classify = 3;
        }
        // status: 0 loading, 1 success, 2 empty, 3 error
        mDavsStatusLayout.showStatus(StatusViewLayout.LOADING);
        subscribe = HttpRequest.getApiImpl().getVideoClassify(classify).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<VideoSetTypeInfo>>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        mDavsStatusLayout.showStatus(StatusViewLayout.ERROR);
                        ToastUtils.toastS(exception.getMessage());
                    }

                    @Override
                    public void onNext(List<VideoSetTypeInfo> typeInfos) {
                        // A null or empty list shows the empty state and skips loadSuccess, which
                        // would otherwise call get(0) on no items.
                        if (ListUtils.isEmpty(typeInfos)) {
                            mDavsStatusLayout.showStatus(StatusViewLayout.EMPTY);
                        } else {
                            mDavsStatusLayout.showStatus(StatusViewLayout.SUCCESS);
                            loadSuccess(typeInfos);
                        }
                    }
                });
    }

    private void loadSuccess(List<VideoSetTypeInfo> typeInfos) {
        // The first tab is marked selected so that its highlight matches the pager's starting page
        // 0.
        typeInfos.get(0).setSelect(true);

        adapter.setNewData(typeInfos);

        List<VideoSetListFragment> fragments = new ArrayList<>();
        for (VideoSetTypeInfo info : typeInfos) {
            // There is one page per category, in tab order, so a tab position and its page
            // position are the same index.
            fragments.add(VideoSetListFragment.newInstance(info, type, optionType, roomId));
        }

        // Keeps two pages on each side of the current one alive; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
        mDavsVp.setOffscreenPageLimit(2);
        // Pages live in the child fragment manager, so they follow this dialog's lifecycle;
        // getItem returns the prebuilt instances.
        mDavsVp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    protected void initListener() {
        // A swipe moves the tab highlight and scrolls the strip so that the selected tab stays in
        // view.
        mDavsVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.select(position);
                mDavsRlvType.scrollToPosition(position);
            }
        });

        // A tab click works the other way: it selects the tab and moves the pager, and the move
        // then fires onPageSelected with the same position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.select(position);
            mDavsVp.setCurrentItem(position);
        });

        mDavsBtCancel.setOnClickListener(v -> {
            dismiss();
        });

        // Retry runs only the category load again, not getLastPlay.
        mDavsStatusLayout.setOnReloadListener(this::loadData);

        mDavsvBtPlay.setOnClickListener(v -> {
            createRoom();
        });
    }


    /**
     * Resumes the last played item in a new room at its saved play time; the loading dialog is
     * cleared either way, but this dialog closes only on success.
     */
    private void createRoom() {
        if (lastMediaResourceInfo == null) {
            return;
        }
        showLoadingDialog();
        int createType = 1;
        if (type != 1) {
            createType = 3;
        }
        // Uses the same 1/3 mapping as loadData; the single media id is wrapped in a list.
        CreateRoomParam param = new CreateRoomParam(createType, "", Arrays.asList(lastMediaResourceInfo.getId()));
        param.setPlayTime(lastMediaResourceInfo.getPlayTime());
        VoiceRoomManage.getInstance().createVoiceRoom(getContext(), param, new OnDataListener<VoiceRoomResp>() {
            @Override
            public void onSuccess(VoiceRoomResp data) {
                dismissLoadingDialog();
                dismiss();
            }

            @Override
            public void onError(ApiHttpException exception) {
                dismissLoadingDialog();
                ToastUtils.toastS(exception.getMessage());
            }
        });
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A selection completed elsewhere closes this dialog as well.
        if (event.getEventType() == MessageEvent.select_video_complete) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so that their callbacks cannot update views that have been torn
        // down.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        if (getLastSubscribe != null) {
            getLastSubscribe.unsubscribe();
        }
        VoiceEventBus.unregister(this);
    }
}
