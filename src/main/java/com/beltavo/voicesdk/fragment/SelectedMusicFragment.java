/*
 * Shows the room's selected music in a pull-to-refresh list with a volume slider, and lets the
 * user toggle the current music, delete a track or switch to another. The list comes from the
 * MusicManager singleton's cached list when it is not empty. Otherwise it is loaded through
 * MusicManager and then read back from that cache, while deletes call the HTTP API directly.
 * initListener relies on the views and adapter that initViews creates. The fragment stays on the
 * event bus until onDestroyView, which also nulls the adapter so late async callbacks return
 * early.
 */
package com.beltavo.voicesdk.fragment;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseFragment;
import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.MusicManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.MusicListAdapter;
import com.beltavo.voicesdk.simple.SimpleSeekBarChangeListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class SelectedMusicFragment extends BaseFragment {

    private SmartRefreshLayout mFsmvFreshLayout;
    private RecyclerView mFsmvRlv;
    private StatusViewLayout mFsmvStatusLayout;
    /**
     * Pending delete request, kept so that a newer delete or onDestroyView can unsubscribe it.
     */
    private Subscription subscribe;
    /**
     * Set to null in onDestroyView, and the async callbacks check it so they skip touching a
     * destroyed view.
     */
    MusicListAdapter adapter;
    private SeekBar mDmlvSbVolume;
    /**
     * Lowest volume the slider may settle on; any smaller progress is pushed back up to this
     * value.
     */
    public static final int MIN_VOLUME=20;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_selected_music_vs;
    }

    @Override
    protected void initViews(View rootView) {
        mDmlvSbVolume = (SeekBar)rootView.findViewById(R.id.dmlv_sb_volume);
        mFsmvStatusLayout = (StatusViewLayout)rootView.findViewById(R.id.fsmv_status_layout);
        mFsmvFreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.fsmv_fresh_layout);
        mFsmvRlv = (RecyclerView)rootView.findViewById(R.id.fsmv_rlv);
        // decoration
        mFsmvRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10),
                false));
        // Starts empty until loadData fills it.
        adapter = new MusicListAdapter(null);
        mFsmvRlv.setAdapter(adapter);
        // The slider starts at the manager's stored volume, so reopening the fragment keeps the
        // last level.
        mDmlvSbVolume.setProgress(MusicManager.getInstance().getCurrentVolume());
        // Registered here and unregistered in onDestroyView, matching the view's lifetime.
        VoiceEventBus.register(this);
    }

    @Override
    protected void initData() {
        loadData(true,false);
    }

    /**
     * isFirstLoad decides whether the status layout is switched (status 0 before the request, then
     * 1, 2 or 3 after it), and forceLoad skips the cached list. Example: initData calls
     * (true,false), so a non-empty cached list is shown with no request at all. Pull-to-refresh
     * calls (false,true), which always requests and leaves the status layout untouched.
     */
    private void loadData(boolean isFirstLoad,boolean forceLoad) {
        ArrayList<MediaResourceInfo> musicList = MusicManager.getInstance().getMusicList();
        if (!ListUtils.isEmpty(musicList)&&!forceLoad){
            adapter.setNewData(musicList);
        }else {
            if (isFirstLoad){
                mFsmvStatusLayout.showStatus(0);
            }
            MusicManager.getInstance().loadMusic(new OnDataListener<VideoListResp>() {
                @Override
                public void onSuccess(VideoListResp data) {
                    // The view may have been destroyed before the request returned.
                    if (adapter==null)return;
                    if (isFirstLoad){
                        if (ListUtils.isEmpty(data.getRecords())){
                            mFsmvStatusLayout.showStatus(2,"暂无音乐");
                        }else {
                            mFsmvStatusLayout.showStatus(1);
                        }
                    }
                    // Reads the manager's list again after loading, rather than the records in the
                    // response.
                    adapter.setNewData(MusicManager.getInstance().getMusicList());
                    mFsmvFreshLayout.finishRefresh();
                }

                @Override
                public void onError(ApiHttpException error) {
                    // The toast comes before the null check, so it still shows after the view is
                    // gone.
                    ToastUtils.toastS(error.getMessage());
                    if (adapter==null)return;
                    if (isFirstLoad){
                        mFsmvStatusLayout.showStatus(3);
                    }
                    mFsmvFreshLayout.finishRefresh();
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // Reloading from the status layout uses the cache when it is not empty, while
        // pull-to-refresh always requests.
        mFsmvStatusLayout.setOnReloadListener(() -> loadData(true,false));
        mFsmvFreshLayout.setOnRefreshListener(refreshLayout -> loadData(false,true));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.im_bt_option) {
                showLoadingDialog();
                // The result is not read; every row is redrawn so each item shows the manager's
                // current state.
                MusicManager.getInstance().toggle(new OnDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoadingDialog();
                        if (adapter==null)return;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiHttpException error) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(error.getMessage());
                    }
                });
            } else if (view.getId() == R.id.imv_bt_delete) {
                deleteMusic(position);
            }else if(view.getId()==R.id.imv_layout_content){
                MediaResourceInfo item = adapter.getItem(position);
                // Tapping the item that is already current does nothing, and the comparison uses
                // MediaResourceInfo.equals.
                if (!item.equals(MusicManager.getInstance().getCurrentResourceInfo())){
                    applyMusic(item);
                }
            }
        });
        mDmlvSbVolume.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls this listener again with MIN_VOLUME, which then passes the
                // check and is stored. For example, dragging to 5 ends with a volume of 20.
                if (progress<MIN_VOLUME){
                    mDmlvSbVolume.setProgress(MIN_VOLUME);
                    return;
                }
                MusicManager.getInstance().setCurrentVolume(progress);
            }
        });
    }

    /**
     * Deletes one item by its id, for the current room id, through the API. Any earlier delete
     * still pending is unsubscribed first, so only the latest request updates the list.
     */
    private void deleteMusic(int position) {
        showLoadingDialog();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        MediaResourceInfo item = adapter.getItem(position);
        subscribe = HttpRequest.getApiImpl().delMediaResource(VoiceRoomManage.getInstance()
                .getRoomId(), Arrays.asList(item.getId()))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            dismissLoadingDialog();
                            ToastUtils.toastS("删除成功");
                            adapter.remove(position);
                            // Other event bus subscribers are told that the music list changed.
                            VoiceEventBus.post(new MessageEvent(MessageEvent.UPDATE_MUSIC_LIST));
                            if (ListUtils.isEmpty(adapter.getData())){
                                mFsmvStatusLayout.showStatus(2,"暂无音乐");
                            }
                            // The current resource is cleared after any successful delete, not
                            // only when the deleted item was the current one.
                            MusicManager.getInstance().setCurrentResourceInfo(null);
                        } else {
                            // An unsuccessful response takes the same path as a network error:
                            // dismiss the dialog and show a toast.
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    /**
     * Only called for an item that differs from the current one; on success every row is redrawn.
     */
    private void applyMusic(MediaResourceInfo item) {
        showLoadingDialog();
        MusicManager.getInstance().applyMusic(item, new OnDataListener<MediaResourceInfo>() {
            @Override
            public void onSuccess(MediaResourceInfo data) {
                dismissLoadingDialog();
                if (adapter==null)return;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiHttpException error) {
                dismissLoadingDialog();
                ToastUtils.toastS(error.getMessage());
            }
        });
    }

    /**
     * Runs on the main thread. UPDATE_SELECTED_MUSIC_LIST forces a fresh request with status
     * updates, while room_music only redraws the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case MessageEvent.UPDATE_SELECTED_MUSIC_LIST:
                loadData(true,true);
                break;
            case MessageEvent.room_music:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter =null;
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        VoiceEventBus.unregister(this);
    }
}
