/*
 * Shows a two-column grid of room types and starts the matching create flow when the user picks
 * one. The grid first fills from the list cached as JSON under the roomTypeList preference key.
 * getRoomTypeConfig then fetches a fresh list, saves it under that key and refills the same
 * itemList the adapter holds. Tapping a type passes a guest check and an already-in-room check,
 * then asks the server whether the user may open that type. Only a true answer calls create and
 * closes this dialog. Two subscription fields track the config fetch and the permission check, and
 * onDestroyView cancels both.
 */
package com.beltavo.voicesdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.videosdk.dialog.AllVideoSetDialog;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.RoomTypeConfig;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.SPUtils;
import com.beltavo.voicebase.utils.SizeUtils;
import com.beltavo.voicebase.utils.StringUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicebase.widget.GridSpacingItemDecoration;
import com.beltavo.voicesdk.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RoomTypeDialog extends BaseDialogFragment {

    private TextView closeBtn;
    private RecyclerView recyclerView;

    private BaseQuickAdapter adapter;
    /**
     * Backing list of the adapter; after initAdapter it is only changed in place, so the adapter
     * keeps the same instance.
     */
    private List<RoomTypeConfig> itemList = new ArrayList<>();
    private Context mContext;
    private Subscription subscribe;
    private Subscription hasPermissionSubscribe;

    /**
     * Creates and shows the dialog with its class name as the fragment tag, and returns it to the
     * caller.
     */
    public static RoomTypeDialog show(final FragmentManager manager) {
        RoomTypeDialog dialog = new RoomTypeDialog();
        dialog.show(manager, dialog.getClass().getName());
        return dialog;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_room_type_vs;
    }

    @Override
    protected void initView(View view) {

        closeBtn = view.findViewById(R.id.closeBtn);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Set before initAdapter, which uses it for the grid layout manager and for image loading.
        mContext = getActivity();
        initAdapter();
    }

    @Override
    protected void initData() {
        getRoomTypeConfig();
    }

    @Override
    protected void initListener() {
        closeBtn.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15), false));

        // The cached list lets the grid show room types before the network fetch returns.
        String roomTypeListString = SPUtils.getInstance().getString("roomTypeList");

        if (!StringUtils.isEmpty(roomTypeListString)) {
            itemList = GsonAdapter.getGson().fromJson(roomTypeListString, new TypeToken<List<RoomTypeConfig>>() {

            }.getType());
        }
        // Falls back to an empty list when nothing was cached or the JSON parsed to null, so the
        // adapter never gets null.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        adapter = new BaseQuickAdapter<RoomTypeConfig, BaseViewHolder>(R.layout.item_room_type, itemList) {
            @Override
            protected void convert(BaseViewHolder helper, RoomTypeConfig item) {
                // Each cell only loads the type's icon, passing the cover placeholder resource to
                // the loader.
                VoiceConfig.getInstance()
                        .getImageLoadEngine()
                        .load(mContext, item.getIcon(), (ImageView) helper.getView(R.id.roomTypeImage), R.mipmap.voice_sdk_room_cover_placeholder);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, i) -> {

            // Returns without any request when isGuestAndLogin reports true.
            if (LoginManager.getInstance().isGuestAndLogin(mContext)) {
                return;
            }
            // 检查房间状态
            if (checkIsEnterRoom()) {
                return;
            }
            // Both onNext and onError dismiss this loading dialog, so each outcome closes it.
            showLoadingDialog();
            // A new tap cancels a permission check still in flight, so only the most recently
            // tapped type can open a create flow.
            if (hasPermissionSubscribe != null) {
                hasPermissionSubscribe.unsubscribe();
            }
            // The item is captured when tapped, so the callback creates the tapped type even if
            // itemList is refilled meanwhile.
            RoomTypeConfig item = itemList.get(i);
            hasPermissionSubscribe = HttpRequest.getApiImpl()
                    .hasPermission(item.getType())
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribe(
                            new HttpSubscriber<Boolean>() {
                                @Override
                                protected void onError(ApiHttpException e) {
                                    ToastUtils.toastS(e.getMessage());
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onNext(Boolean hasPermission) {
                                    dismissLoadingDialog();
                                    // create runs before dismiss, so getParentFragmentManager is
                                    // called while this dialog is still attached.
                                    if (hasPermission) {
                                        create(item);
                                        dismiss();
                                    } else {
                                        ToastUtils.toastS("你暂未达到开房权限！");
                                    }
                                }
                            });
        });
    }

    /**
     * Returns true and shows a hint dialog when the user is already in a voice room, with
     * different text for the room owner. The hint's right button exits the room and shows a toast.
     * The tapped type is not opened afterwards, so the user has to tap again.
     */
    private boolean checkIsEnterRoom() {
        if (VoiceRoomManage.getInstance().isEnterRoom()) {
            boolean isHouseOwner = VoiceRoomManage.getInstance().isHouseOwner();
            new DefHintDialog.DefHintBuilder()
                    .content(isHouseOwner ? "你已开启语音房，请先关闭房间" : "你已在房间内，请先关闭房间")
                    .rightButtonText("关闭房间")
                    .onRightButtonClickListener(v -> {
                        VoiceRoomManage.getInstance().exitVoiceRoom(getContext());
                        ToastUtils.toastS("关闭成功");
                        return false;
                    }).build().show(getParentFragmentManager(), "checkChangeVoiceRoom");
            return true;
        }
        return false;
    }

    /**
     * Chat rooms open CreateRoomDialog; every other type opens AllVideoSetDialog with that type.
     */
    final void create(RoomTypeConfig item) {
        if (item.getType() == VoiceRoomManage.ROOM_TYPE_CHAT) {
            new CreateRoomDialog().show(getParentFragmentManager(), "CreateRoomDialog");
        } else {
            AllVideoSetDialog.show(getParentFragmentManager(), item.getType(), 1, null);
        }
    }

    /**
     * Cancels an earlier fetch. On success it caches the result as JSON and refills itemList; a
     * null or empty result clears the grid. A null result is stored as the JSON text null, which
     * the next initAdapter parses back to null and replaces with an empty list. On error it only
     * shows a toast, so the cached list stays on screen.
     */
    private void getRoomTypeConfig() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        subscribe =
                HttpRequest.getApiImpl()
                        .getRoomTypeConfig()
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribe(
                                new HttpSubscriber<List<RoomTypeConfig>>() {
                                    @Override
                                    public void onNext(List<RoomTypeConfig> result) {
                                        SPUtils.getInstance().put("roomTypeList", GsonAdapter.getGson().toJson(result));
                                        itemList.clear();
                                        if (!ListUtils.isEmpty(result)) {
                                            itemList.addAll(result);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onError(final ApiHttpException e) {
                                        ToastUtils.toastS(e.getMessage());
                                    }
                                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both requests so neither callback touches the adapter or the loading dialog
        // after the view is gone.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        if (hasPermissionSubscribe != null) {
            hasPermissionSubscribe.unsubscribe();
        }
    }
}
