/*
 * Shows a bottom sheet of the online members in the current voice room, twenty per page. Tapping a
 * member sends an invite command for the stored seat and closes the sheet. loadData drives every
 * fetch: a fresh load resets to page 1 and shows a loading state, while load-more keeps the
 * current page. Each response is first trimmed of members already shown, then either replaces or
 * extends the list. The single subscribe field holds the request in flight, so each new load
 * cancels the previous one, and onDestroyView cancels whatever is left.
 */
package com.beltavo.voicesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.RoomCmd;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.RoomMemberInfo;
import com.beltavo.voicebase.model.RoomMemberResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.StatusViewLayout;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.RoomMembersAdapter;

import java.util.ListIterator;

import rx.Subscription;

public class RoomMembersDialog extends BaseDialogFragment {

    private TextView mDmlPackUp;
    private RecyclerView mDmlRlv;

    private RoomMembersAdapter adapter;
    private StatusViewLayout statusViewLayout;
    private Subscription subscribe;
    /**
     * Next page to request: 1 on a fresh load, then advanced by one after every successful
     * response.
     */
    private int pageNum = 1;

    //麦位
    private int seatPosition = 0;

    /**
     * seatPosition is stored only so it can be passed to sendCmd when an item is tapped. It is kept
     * in the arguments, so a recreated dialog has it too.
     */
    public RoomMembersDialog(int seatPosition) {

        this.seatPosition = seatPosition;
        Bundle args = new Bundle();
        args.putInt("seatPosition", seatPosition);
        setArguments(args);
    }

    /**
     * onCreate reads seatPosition from the arguments, so a dialog built with this constructor
     * needs arguments holding that key.
     */
    public RoomMembersDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the seat from the arguments, which survive recreation; Bundle.getInt gives 0 when
        // the key is absent.
        seatPosition = getArguments().getInt("seatPosition");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_room_members_vs;
    }

    @Override
    protected void initView(View view) {
        mDmlPackUp = view.findViewById(R.id.dml_pack_up);
        mDmlRlv = view.findViewById(R.id.dml_rlv);
        statusViewLayout = view.findViewById(R.id.drmv_status_layout);
        // Starts with no rows; loadData fills it through setNewData or addData.
        adapter = new RoomMembersAdapter(null);
        mDmlRlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    private void loadData(boolean isLoadMore) {
        // Cancels the earlier request so an older, slower response cannot replace or extend the
        // list after a newer load has started.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }

        // A fresh load, on first open or from the error view, restarts at page 1 and turns
        // load-more back on after a possible loadMoreEnd.
        if (!isLoadMore) {
            pageNum = 1;
            adapter.setEnableLoadMore(true);
            statusViewLayout.showStatus(StatusViewLayout.LOADING);
        }

        subscribe = HttpRequest.getApiImpl().getOnlineUserList(VoiceRoomManage.getInstance().getRoomId(), 20, pageNum)
                .compose(RxUtils.handleResult())
                .filter(roomMemberResp -> {
                    // Drops records the adapter already holds, matched with ListUtils.getObj, by
                    // trimming the records list in place; the filter itself always passes the
                    // response on. Example: rows A, B, C and a page holding C, D leave only D.
                    if (!ListUtils.isEmpty(roomMemberResp.getRecords()) && !ListUtils.isEmpty(adapter.getData())) {
                        ListIterator<RoomMemberInfo> iterator = roomMemberResp.getRecords().listIterator();
                        while (iterator.hasNext()) {
                            RoomMemberInfo memberInfo = iterator.next();
                            if (ListUtils.getObj(adapter.getData(), memberInfo) != null) {
                                iterator.remove();
                            }
                        }
                    }
                    return Boolean.TRUE;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<RoomMemberResp>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // A failed first page shows the error status, whose reload listener calls
                        // loadData(false); a failed later page only marks load-more as failed, so
                        // the earlier rows stay.
                        if (!isLoadMore) {
                            statusViewLayout.showStatus(StatusViewLayout.ERROR);
                        } else {
                            adapter.loadMoreFail();
                        }
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(RoomMemberResp roomMemberResp) {
                        // The status view changes only on a fresh load: EMPTY when the first page
                        // has no records, SUCCESS otherwise.
                        if (!isLoadMore) {
                            if (ListUtils.isEmpty(roomMemberResp.getRecords())) {
                                statusViewLayout.showStatus(StatusViewLayout.EMPTY);
                            } else {
                                statusViewLayout.showStatus(StatusViewLayout.SUCCESS);
                            }
                        }
                        if (!isLoadMore) {
                            adapter.setNewData(roomMemberResp.getRecords());
                        } else {
                            // A later page emptied by the duplicate filter adds nothing, but
                            // pageNum still advances below.
                            if (!ListUtils.isEmpty(roomMemberResp.getRecords())) {
                                adapter.addData(roomMemberResp.getRecords());
                            }
                        }
                        // hasNext decides whether the adapter keeps offering load-more or shows
                        // the end of the list.
                        if (roomMemberResp.hasNext()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        pageNum++;
                    }
                });
    }

    @Override
    protected void initListener() {

        mDmlPackUp.setOnClickListener(view -> dismiss());
        // Sends CMD_INVITE with the stored seat and the tapped member's id, then closes the
        // dialog.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            VoiceRoomManage
                    .getInstance()
                    .sendCmd(RoomCmd.CMD_INVITE, seatPosition, ((RoomMemberInfo) adapter.getItem(i)).id);
            dismiss();
        });
        // Scrolling mDmlRlv triggers load-more, which keeps pageNum; the error view's reload
        // starts over from page 1.
        adapter.setOnLoadMoreListener(() -> loadData(true), mDmlRlv);
        statusViewLayout.setOnReloadListener(() -> loadData(false));
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    protected int setDialogHeight() {
        // 70% of the app screen height, cut to int; for example, 2000 px gives 1400.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.7f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the last request so its callback cannot touch views that have been destroyed.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
