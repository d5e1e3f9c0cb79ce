/*
 * Bottom dialog that loads the animation list over HTTP, splits it into pages of eight, and shows
 * each page as a four-column grid in a ViewPager with a row of page dots below it. initData
 * attaches the adapters and starts the load. On success, loadSuccess fills the pages and dots,
 * refreshes the pager, and after layout records the pager height for setDialogHeight. Tapping an
 * item stamps it with the current user's id and seat, sends it as a chat message over RTM, and
 * closes the dialog.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.AnimationListAdapter;
import com.beltavo.voicesdk.adapter.GiftPointAdapter;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import rx.Subscription;

/**
 * @description 动画列表弹框
 */
public class AnimationListDialog extends BaseDialogFragment {
    private ViewPager mDgvGiftVp;
    private RecyclerView mDgvPointRlv;
    private GiftPointAdapter pointAdapter;
    /**
     * Kept so a running request can be cancelled before a reload and in onDestroyView.
     */
    private Subscription subscribe;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_animation_list_vs;
    }

    @Override
    protected void initView(View view) {
        mDgvGiftVp = view.findViewById(R.id.dgv_gift_vp);
        mDgvPointRlv = view.findViewById(R.id.dgv_point_rlv);
        // Horizontal, so the page dots sit in one row.
        mDgvPointRlv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
        mDgvGiftVp.setAdapter(viewPagerAdapter);
        // Starts empty and is filled with page indices once data arrives.
        pointAdapter = new GiftPointAdapter(null);
        mDgvPointRlv.setAdapter(pointAdapter);
        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        // Cancel any earlier request so only one result can reach loadSuccess.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        subscribe = HttpRequest.getApiImpl()
                .getAnimationList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<List<AnimationResp>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // On error only the loading dialog is closed, and the pages stay as they
                        // were.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<AnimationResp> data) {
                        dismissLoadingDialog();
                        loadSuccess(data);
                    }
                });
    }

    private void loadSuccess(List<AnimationResp> data) {
        // A null or empty result leaves the pager with no pages and the dots unchanged.
        if (ListUtils.isEmpty(data)) return;
        processData(data);
        // One dot per page, holding its page index; three pages give [0, 1, 2].
        List<Integer> pointList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            pointList.add(i);
        }
        // With a single page the dots are hidden, but INVISIBLE still keeps their space.
        if (pointList.size() <= 1) {
            mDgvPointRlv.setVisibility(View.INVISIBLE);
        } else {
            mDgvPointRlv.setVisibility(View.VISIBLE);
        }
        pointAdapter.setNewData(pointList);
        viewPagerAdapter.notifyDataSetChanged();
        // Keeps every page alive, so no grid is rebuilt when swiping.
        mDgvGiftVp.setOffscreenPageLimit(datas.size());
        // Posted so it runs after layout, when the measured height is known; until then
        // viewPagerHeight is 0 and setDialogHeight returns WRAP_CONTENT.
        mDgvGiftVp.post(() -> {
            viewPagerHeight = mDgvGiftVp.getMeasuredHeight();
            updateLayout();
        });
    }


    /**
     * 分页
     */
    private void processData(List<AnimationResp> data) {
        // Example: 19 items give size 2, so the pages are [0,8) and [8,16), and the remainder
        // [16,19) adds a third page; exactly 16 items give two pages and no remainder. Each page
        // is a subList view of the response list.
        if (data.size() > 8) {
            int size = data.size() / 8;
            for (int i = 0; i < size; i++) {
                datas.add(data.subList(i * 8, 8 + i * 8));
            }
            if (data.size() > size * 8) {
                datas.add(data.subList(size * 8, data.size()));
            }
        } else {
            datas.add(data);
        }
    }

    @Override
    protected void initListener() {
        mDgvGiftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the visible page.
                pointAdapter.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pages of the response, each holding at most eight items and read by the pager adapter.
     */
    List<List<AnimationResp>> datas = new ArrayList<>();
    PagerAdapter viewPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //一个 recycleview
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            // The minimum height stops an empty or short page from collapsing the pager.
            recyclerView.setMinimumHeight(SizeUtils.dp2px(200));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
            // Four columns and up to eight items give at most two rows per page.
            AnimationListAdapter adapter = new AnimationListAdapter(datas.get(position));
            recyclerView.setAdapter(adapter);
            recyclerView.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);

            adapter.setOnItemClickListener((adapterView, view, i) -> {
                AnimationResp item = adapter.getItem(i);
                String userId = LoginManager.getInstance().getVoiceUserInfo().getId();

                // The user's seat position and id are written onto the item itself, so the
                // serialized message carries them.
                item.setMicNum(VoiceRoomManage.getInstance().getPositionByUserId(userId));
                item.setUserId(userId);
                
                ChatMessage message = new ChatMessage();
                message.setMessageType(ChatMessage.send_seat_animation);
                message.setContent(item);
                // Sent as Gson JSON. The local event is posted only after the send succeeds, and a
                // failure is ignored.
                RtmManager.getInstance().sendMessage(GsonAdapter.getGson().toJson(message), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        VoiceEventBus.post(new MessageEvent(MessageEvent.send_seat_animation, item));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                    }
                });
                // Runs right after the send is started, without waiting for its result.
                dismiss();
            });

            container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object returned by instantiateItem is the RecyclerView itself.
            return view == object;
        }
    };

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    private int viewPagerHeight;

    @Override
    protected int setDialogHeight() {
        if (viewPagerHeight == 0)
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        int measuredHeight = getDialog().getWindow().getDecorView().getMeasuredHeight();
        // Example: a decor height of 600 and a pager height of 400 give 600, while a decor height
        // of 300 and a pager height of 400 give 700.
        return measuredHeight > viewPagerHeight ? measuredHeight : measuredHeight + viewPagerHeight;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request so its callbacks don't touch views that are already destroyed.
        if (subscribe != null) subscribe.unsubscribe();
    }

}
