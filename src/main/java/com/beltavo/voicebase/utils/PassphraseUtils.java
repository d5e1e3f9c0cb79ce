/*
 * Shares room ids through the clipboard and turns a copied passphrase back into a room visit.
 * copyAndShare places the text on the clipboard and opens a share intent. parseAndJoinRoom later
 * reads the clipboard, clears it, asks the server to resolve the text into a room id, fetches that
 * room's info and joins it through VoiceRoomManage. createPassphrase and parsePassphrase build and
 * split the shareable text around the 【复制本条消息】 marker.
 */
package com.beltavo.voicebase.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;

public class PassphraseUtils {

    //复制房间口令，启动分享动作
    public static void copyAndShare(Context context, String roomId) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same roomId string is both copied and passed to the share intent.
        cmb.setPrimaryClip(ClipData.newPlainText("Share", roomId));
        IntentUtils.startShareIntent(context, roomId);
    }

    public static String getClipText(Context context){
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the first clip item's text, or "" when there is no clipboard, no primary clip or
        // no items.
        if (systemService != null && systemService.hasPrimaryClip() && systemService.getPrimaryClip().getItemCount() > 0){
            String clipText =  String.valueOf(systemService.getPrimaryClip().getItemAt(0).getText());
            if (!StringUtils.isEmpty(clipText)){
                return clipText;
            }
        }
        return "";
    }

    public static String createPassphrase(String roomId){
        // The room id comes first and the marker follows, which is the layout parsePassphrase
        // relies on.
        String passphrase = roomId +
                "【复制本条消息】打开**APP加入我的房间,下载地址:http://m.voiceapp.example/" ;

        LogUtils.i("passphrase :"+ passphrase);
        return passphrase;
    }

    public static String parsePassphrase(String passphrase){
        // 以【复制本条消息】为界截取口令
        if (StringUtils.isEmpty(passphrase)) return "";
        // lastIndexOf finds the final marker, and everything before it is the room id. For
        // "123【复制本条消息】…" i is 3 and "123" is returned. i == 0 (no id) and i == -1 (no marker) both
        // give "".
        int i = passphrase.lastIndexOf("【复制本条消息】");
        if (i <= 0){
            return "";
        }
        String substring = passphrase.substring(0, i);
        return substring;

    }

    public static void parseAndJoinRoom(Context context) {
        // The cast requires an Activity, and any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        // Posting to the decor view defers the clipboard read to the UI thread's message queue,
        // after the current work finishes.
        activity.getWindow().getDecorView().post(() -> {
            String clipText = getClipText(context);
            if (StringUtils.isEmpty(clipText)) return;
            // The clipboard is cleared before the request is sent, so the same text is not sent
            // again on a later call even if this request fails.
            clear(context);
            // The whole clip text is sent to the server, not the result of parsePassphrase, and
            // the server replies with the numeric room id.
            HttpRequest.getApiImpl().parsePassphrase(clipText)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribe(new HttpSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer roomId) {
                            try {
                                String roomIdStr = String.valueOf(roomId);
                                // Skips the join when the user is already in that room.
                                if (!VoiceRoomManage.getInstance().getRoomId().equals(roomIdStr)) {
                                    HttpRequest.getApiImpl().getRoomInfo(roomIdStr)
                                            .compose(RxUtils.rxSchedulerHelper())
                                            .compose(RxUtils.handleResult())
                                            .subscribe(new HttpSubscriber<VoiceRoomResp>() {
                                                @Override
                                                public void onNext(VoiceRoomResp data) {
                                                    // Passes the room type from the fetched info and the
                                                    // original numeric id to joinVoiceRoom.
                                                    VoiceRoomManage.getInstance().joinVoiceRoom(context, data.getType(), roomId);
                                                }

                                                @Override
                                                protected void onError(ApiHttpException ex) {

                                                }
                                            });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onError(ApiHttpException ex) {

                        }
                    });
        });
    }

    /**
     * Overwrites the clipboard with an empty plain-text clip. Any exception is printed and not
     * rethrown.
     */
    public static void clear(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            try {
                cmb.setPrimaryClip(cmb.getPrimaryClip());
                cmb.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
