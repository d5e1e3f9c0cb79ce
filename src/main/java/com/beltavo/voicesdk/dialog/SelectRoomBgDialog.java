/*
 * Shows a bottom dialog, 70% of the screen high, listing room background resources in a two-column
 * paged grid loaded from the server; tapping one hands it to the registered listener and closes
 * the dialog. initView builds the views and adapter that loadData and the listeners rely on.
 * loadData serves the first load, the reload from the status view and scroll-triggered load-more,
 * all sharing the pageNo counter and the single subscription field.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.ResourceInfo;
import com.beltavo.voicebase.model.RoomResourceResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.RoomBgAdapter;

import rx.Subscription;

public class SelectRoomBgDialog extends BaseDialogFragment {


    /**
     * Next page to request, starting at 1; a full reload resets it and only a successful response
     * advances it, so a failed load-more retries the same page.
     */
    private int pageNo = 1;
    private TextView mDmlPackUp;
    private RecyclerView mDsrbRlv;
    private RoomBgAdapter adapter;
    private StatusViewLayout statusViewLayout;
    /**
     * Handle to the in-flight list request, kept so a newer request or view destruction can cancel
     * it.
     */
    private Subscription subscribe;
    private OnSelectRoomBgListener onSelectRoomBgListener;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_select_room_bg_vs;
    }

    @Override
    protected void initView(View view) {
        mDmlPackUp = (TextView) view.findViewById(R.id.dml_pack_up);
        mDsrbRlv = (RecyclerView) view.findViewById(R.id.dsrb_rlv);
        statusViewLayout = (StatusViewLayout) view.findViewById(R.id.dsrb_status_layout);
        // Two columns; the decoration below is built for the same span count of 2 with 25dp and
        // 15dp spacing.
        mDsrbRlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mDsrbRlv.addItemDecoration(new GridSpacingItemDecoration(2,
                SizeUtils.dp2px(25), SizeUtils.dp2px(15), true));
        // Starts without data; the first successful response fills it through setNewData.
        adapter = new RoomBgAdapter(null);
        mDsrbRlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData(false);
    }


    /**
     * isLoadMore false reloads from page 1 and reports through the status view; true appends the
     * next page and reports through the adapter's load-more footer. Example: the first load
     * requests page 1 and leaves pageNo at 2, so the next scroll-triggered call requests page 2.
     */
    private void loadData(boolean isLoadMore) {
        // Cancels any earlier request so its late response cannot replace the list or advance
        // pageNo a second time.
        if (subscribe != null) subscribe.unsubscribe();
        if (!isLoadMore) {
            pageNo = 1;
            adapter.setEnableLoadMore(true);
            // 0: loading
            statusViewLayout.showStatus(StatusViewLayout.LOADING);
        }
        subscribe = HttpRequest.getApiImpl().getRoomResourceList(2, pageNo, 20)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<RoomResourceResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // A failed first load swaps the grid for the error status, which has a
                        // reload listener; a failed load-more only marks the footer as failed and
                        // keeps the loaded items.
                        if (!isLoadMore) {
                            statusViewLayout.showStatus(StatusViewLayout.ERROR);
                        } else {
                            adapter.loadMoreFail();
                        }
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(RoomResourceResp resp) {
                        if (!isLoadMore) {
                            // An empty first page shows the empty status, yet setNewData still
                            // runs so older items are replaced.
                            if (ListUtils.isEmpty(resp.getList())) {
                                statusViewLayout.showStatus(StatusViewLayout.EMPTY);
                            } else {
                                statusViewLayout.showStatus(StatusViewLayout.SUCCESS);
                            }
                            adapter.setNewData(resp.getList());
                        } else {
                            // An empty extra page appends nothing, but pageNo still advances
                            // below.
                            if (!ListUtils.isEmpty(resp.getList())) {
                                adapter.addData(resp.getList());
                            }
                        }
                        // hasNext decides whether the footer allows another load-more or shows the
                        // end of the list.
                        if (resp.hasNext()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        pageNo++;
                    }
                });

    }

    @Override
    protected void initListener() {
        mDmlPackUp.setOnClickListener(v -> dismiss());

        adapter.setOnLoadMoreListener(() -> loadData(true), mDsrbRlv);

        statusViewLayout.setOnReloadListener(() -> loadData(false));

        // The lambda's adapter parameter shadows the field, so this.adapter reads the tapped item;
        // the dialog closes even when no listener is set.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (onSelectRoomBgListener != null) {
                onSelectRoomBgListener.onSelectBg(this.adapter.getItem(position));
            }
            dismiss();
        });
    }


    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    protected int setDialogHeight() {
        // Truncated to an int: a 2000 px screen gives 1400 px.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.7f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request once the views are gone so its callbacks do not touch
        // destroyed views.
        if (subscribe != null) subscribe.unsubscribe();
    }

    public void setOnSelectRoomBgListener(OnSelectRoomBgListener onSelectRoomBgListener) {
        this.onSelectRoomBgListener = onSelectRoomBgListener;
    }

    public interface OnSelectRoomBgListener {
        void onSelectBg(ResourceInfo info);
    }
}
