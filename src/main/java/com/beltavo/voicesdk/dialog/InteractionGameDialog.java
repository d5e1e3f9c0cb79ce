/*
 * Shows a four-column grid of room actions in a bottom sheet. A house owner gets three room-switch
 * entries (ids 1 to 3) ahead of two mini games (ids 4 and 5), which everyone sees. Picking a room
 * type the room already has just closes the sheet. Any other room type is first checked with the
 * server, then the user confirms, the current room and host activity are closed, and the
 * room-creation screen opens. A game tap picks a random value and sends it as a gif-text chat
 * message over RTM; the message is posted to the local list only after the send succeeds.
 */
package com.beltavo.voicesdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.videosdk.CreateDialogActivity;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.GifMessage;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.model.InteractionGame;
import com.google.gson.Gson;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscription;

/**
 * mContext is the hosting activity and is later cast to FragmentActivity, so this sheet must be
 * shown from one.
 */
public class InteractionGameDialog extends BaseDialogFragment {
        private RecyclerView recyclerView;
        private BaseQuickAdapter adapter;
        private Context mContext;
        /**
         * Rebuilt by each initAdapter call and shared by the adapter and sendText, so a tapped
         * position indexes the same entry in both.
         */
        private List<InteractionGame> itemList = new ArrayList<>();

        @Override
        protected int setLayoutId() {
            return R.layout.dialog_interaction_game_vs;
        }

        @Override
        protected void initView(View view) {
            recyclerView = view.findViewById(R.id.recyclerView);
            mContext = getActivity();
            initAdapter();
        }

        @Override
        protected void initListener() {

        }

        @Override
        protected void initData() {

        }

        private void initAdapter() {
            itemList.clear();
            // Owner-only entries come first, so the games sit at positions 3 and 4 for an owner
            // and at 0 and 1 for anyone else; this is why the click handler switches on item id,
            // not position.
            if (VoiceRoomManage.getInstance().isHouseOwner()) {
                itemList.add(new InteractionGame(1, R.mipmap.icon_chat_normal_vs, "一起聊"));
                itemList.add(new InteractionGame(2, R.mipmap.live_chat_tagather, "一起看"));
                itemList.add(new InteractionGame(3, R.mipmap.icon_hear_normal_vs, "一起听"));
            }
            itemList.add(new InteractionGame(4, R.mipmap.voice_game_caiquan, "石头剪刀布"));
            itemList.add(new InteractionGame(5, R.mipmap.voice_game_png_4, "掷骰子"));
            // With four columns, an owner's five entries wrap onto a second row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new BaseQuickAdapter<InteractionGame, BaseViewHolder>(R.layout.item_interaction_game_vs, itemList) {

                @Override
                protected void convert(BaseViewHolder helper, InteractionGame item) {
                    VoiceConfig.getInstance().getImageLoadEngine()
                            .load(mContext, item.getGameImage(), helper.getView(R.id.gameImage));
                    helper.setText(R.id.gameName, item.getGameName());
                }
            };
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener((adapter, view, position) -> {
                // getRoomInfo() is used without a null check, so room info must be set while this
                // sheet is open.
                int type = VoiceRoomManage.getInstance().getRoomInfo().getType();
                InteractionGame interactionGame = (InteractionGame) adapter.getItem(position);
                // Ids 1, 2 and 3 map to the chat, video and MV room types; the same pattern
                // repeats in each branch.
                if (interactionGame.getId() == 1) {
                    if (type == VoiceRoomManage.ROOM_TYPE_CHAT) {
                        dismiss();
                        return;
                    }
                    checkPermission(VoiceRoomManage.ROOM_TYPE_CHAT);
                } else if (interactionGame.getId() == 2) {
                    if (type == VoiceRoomManage.ROOM_TYPE_VIDEO) {
                        dismiss();
                        return;
                    }
                    checkPermission(VoiceRoomManage.ROOM_TYPE_VIDEO);
                } else if (interactionGame.getId() == 3) {
                    if (type == VoiceRoomManage.ROOM_TYPE_MV) {
                        dismiss();
                        return;
                    }
                    checkPermission(VoiceRoomManage.ROOM_TYPE_MV);
                } else if (interactionGame.getId() == 4) {
                    // 石头剪刀布 sends a value in 1..3: nextInt(3) gives 0..2, then + 1 gives
                    // 1..3.
                    int gifRandom = randomNumber(1, 3);
                    // position comes from the adapter built over itemList, so sendText reads this
                    // game's name from the same entry.
                    sendText(gifRandom, position);
                    // Closes at once; the RTM send completes asynchronously after the sheet is
                    // gone.
                    dismiss();
                } else if (interactionGame.getId() == 5) {
                    // 掷骰子 sends a value in 4..9. For example, nextInt(6)=1 gives 1, then +
                    // 4 = 5.
                    int gifRandom = randomNumber(4, 9);
                    sendText(gifRandom, position);
                    dismiss();
                }
            });
        }

    /**
     * Holds only the latest permission request so that a repeat tap or onDestroy can cancel it
     * before its callbacks run.
     */
    private Subscription hasPermissionSubscribe;

    /**
     * Shows a loading dialog and cancels any earlier request first. It then asks the server
     * whether the user may create a room of this type; after handleResult, the subscriber receives
     * a Boolean.
     */
    private void checkPermission(final int type) {
        showLoadingDialog();

        if (hasPermissionSubscribe != null) {
            hasPermissionSubscribe.unsubscribe();
        }
        hasPermissionSubscribe = HttpRequest.getApiImpl()
                .hasPermission(type)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<Boolean>() {
                    // A failure shows the exception message and hides the spinner, leaving the
                    // grid open for another try.
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtils.toastS(ex.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Boolean isCreateRoom) {
                        dismissLoadingDialog();
                        // True opens the switch confirmation and closes this grid. False keeps the
                        // grid open and shows a toast saying the user lacks the right to open a
                        // room.
                        if (isCreateRoom) {
                            showAllVideoDialog(type);
                            dismiss();
                        } else {
                            ToastUtils.toastS("你暂未达到开房权限！");
                        }
                    }
                });
    }

    /**
     * Attaches the confirmation to the host activity's fragment manager, because this grid is
     * dismissed straight after showing it.
     */
    private void showAllVideoDialog(final int type) {
        new DefHintDialog.DefHintBuilder()
                .content("确定退出当前房间，并切换房间吗？")
                .rightButtonText("切换")
                .onRightButtonClickListener(dialog -> {
                    // The current room is exited and the host activity finished before the create
                    // screen is started with the chosen type, using the same context.
                    exitCurrentRoom();
                    CreateDialogActivity.show(mContext, type);
                    return false;
                })
                .build()
                .show(((FragmentActivity) mContext).getSupportFragmentManager(), "InterationGameDialog");
    }

    private void exitCurrentRoom() {
            VoiceRoomManage.getInstance().exitVoiceRoom(mContext, false);
            ((FragmentActivity) mContext).finish();
    }

        @Override
        protected int getStyleId() {
            return R.style.voice_dialog_bottom_style;
        }

        /**
         * Cancelling here stops a late permission result from touching loading dialogs or showing
         * a switch prompt after the grid is destroyed.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (hasPermissionSubscribe != null) {
                hasPermissionSubscribe.unsubscribe();
            }
        }

        /**
         * Returns a value in min..max, each equally likely, as for the calls above (1..3 and
         * 4..9).
         */
        private int randomNumber(int min, int max) {
            Random random = new Random();
            // The nextInt bound must be positive, so a max below min would make nextInt throw
            // IllegalArgumentException.
            return random.nextInt(max - min + 1) + min;
        }

        /**
         * Builds a ChatMessage wrapping a TextMessage, which carries the sender profile and a
         * GifMessage holding the random value and the game name. Both layers get the send_gif_text
         * type, and Gson serialises the whole object into one RTM message.
         */
        private void sendText(int gifRandom, int position) {
            ChatMessage chatMessage = new ChatMessage();
            TextMessage textMsg = new TextMessage();
            //设置用户信息
            VoiceUserInfo userInfo = LoginManager.getInstance().getVoiceUserInfo();
            // The room role is written onto the user info object from the login manager before
            // that object is attached to the message.
            userInfo.setRole(VoiceRoomManage.getInstance().getRoomInfo().getRole());
            textMsg.setUserInfo(userInfo);
            //设置消息体中的消息内容
            textMsg.setMessageType(ChatMessage.send_gif_text);
            InteractionGame interactionGame = itemList.get(position);
            //设置消息体
            GifMessage gifMessage = new GifMessage();
            gifMessage.setGifRandom(gifRandom);
            gifMessage.setGifName(interactionGame.getGameName());
            textMsg.setGifAnimationModel(gifMessage);
            //TextMessage放入模型实体
            chatMessage.setContent(textMsg);
            //设置聊天消息类型
            chatMessage.setMessageType(ChatMessage.send_gif_text);
            //转化json字符串
            String chatMessageContent = new Gson().toJson(chatMessage);
            //发送消息
            RtmManager.getInstance().sendMessage(chatMessageContent, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Only a successful send adds the message to the local list through the event
                    // bus; the failure callback posts nothing.
                    VoiceEventBus.post(new MessageEvent(MessageEvent.room_add_message_to_list, textMsg));
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        }

    }
