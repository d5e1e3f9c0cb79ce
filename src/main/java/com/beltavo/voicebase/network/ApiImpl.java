/*
 * Gathers the voice room feature's network calls in one place: each method turns its arguments
 * into a JSON request body or plain call arguments and hands them to a Retrofit-created
 * ApiService, returning that service's rx Observable of a NetResponse unchanged. Most bodies are
 * built with BodyBuilder by chaining put calls and finishing with toBody; sendGift passes a plain
 * map instead, and login converts the caller's map. A few methods read shared state while they
 * run: sendCmd and setManager take the current room from VoiceRoomManage, getVoiceRoomList may
 * start LoginManager.login, and parsePassphrase adds the platform id from VoiceConfig. Several
 * methods reach the same endpoint with different field sets, notably the three updateRoomInfo
 * overloads and updateRoomPlayModel.
 */
package com.beltavo.voicebase.network;

import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.manage.LoginManager;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.AnimationResp;
import com.beltavo.voicebase.model.CallFriendListResp;
import com.beltavo.voicebase.model.ConfigInfo;
import com.beltavo.voicebase.model.ExitRoomResp;
import com.beltavo.voicebase.model.GiftListResp;
import com.beltavo.voicebase.model.HomeRankInfo;
import com.beltavo.voicebase.model.IconInfo;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.RankingListInfo;
import com.beltavo.voicebase.model.RoomCallResp;
import com.beltavo.voicebase.model.RoomMemberResp;
import com.beltavo.voicebase.model.RoomResourceResp;
import com.beltavo.voicebase.model.RoomTypeConfig;
import com.beltavo.voicebase.model.RoomTypeInfo;
import com.beltavo.voicebase.model.SvgInfo;
import com.beltavo.voicebase.model.VideoListResp;
import com.beltavo.voicebase.model.VideoSetResp;
import com.beltavo.voicebase.model.VideoSetTypeInfo;
import com.beltavo.voicebase.model.VoiceRoomListResp;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.model.Word;
import com.beltavo.voicebase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class ApiImpl {
    /**
     * Created once for each ApiImpl instance from the shared Retrofit configuration, and it
     * carries every request made by the methods below.
     */
    private final ApiService apiService = HttpRequest.getRetrofitConfig().getRetrofit().create(ApiService.class);
    /**
     * Built from the upload Retrofit of the same configuration and exposes the same ApiService
     * interface.
     */
    private final ApiService uploadApiService = HttpRequest.getRetrofitConfig().getUploadRetrofit().create(ApiService.class);

    public Observable<NetResponse<VoiceUserInfo>> login(Map<String, Object> map) {
        // The map becomes the body as given; no keys are added or checked here.
        return apiService.login(BodyBuilder.mapToRequestBody(map));
    }

    public Observable<NetResponse<RoomCallResp>> getInviteList() {
        // Requests page 1 with a page size of 999, so a single call asks for up to 999 invitations
        // and none beyond that.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", 999)
                .put("pageNum", 1)
                .toBody();
        return apiService.getInviteList(requestBody);
    }

    public Observable<NetResponse> rejectCall(int channelType, String inviteId) {
        return apiService.rejectCall(channelType, inviteId);
    }

    public Observable<NetResponse<VoiceRoomResp>> createVoiceRoom(int type, String title, List<Long> musicLibraryIds) {
        BodyBuilder builder = BodyBuilder.Builder()
                .put("type", type)
                .put("title", title);
        // A null list leaves the musicLibraryIds key out of the body entirely, whereas an empty
        // list is still sent.
        if (musicLibraryIds != null) {
            builder.put("musicLibraryIds", musicLibraryIds);
        }
        return apiService.createVoiceRoom(
                builder.toBody()
        );
    }

    public Observable<NetResponse<VoiceRoomResp>> joinVoiceRoom(String channelId) {
        return apiService.joinVoiceRoom(channelId);
    }

    public Observable<NetResponse> sendCmd(int cmdType, int micNum, String userId) {
        // Reads the room while building the body, so VoiceRoomManage must already hold the current
        // room; that room's channelId goes into the body next to the given seat number and user.
        VoiceRoomResp currentRoom = VoiceRoomManage.getInstance().getRoomInfo();
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("cmdType", cmdType)
                .put("channelId", currentRoom.getChannelId())
                .put("micNum", micNum)
                .toBody();
        return apiService.sendCmd(requestBody);
    }

    public Observable<NetResponse<VoiceRoomListResp>> getVoiceRoomList(int pageSize, int pageNum, String type) {
        // If no user info is stored yet, login is started first, and the list request is then
        // built and returned as soon as that call comes back.
        if (LoginManager.getInstance().getVoiceUserInfo() == null) {
            LoginManager.getInstance().login();
        }
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .put("type", type)
                .toBody();

        return apiService.getVoiceRoomList(requestBody);
    }

    public Observable<NetResponse<VoiceRoomListResp>> getFriendsVoiceRoomList(int pageSize, int pageNum) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return apiService.getFriendsVoiceRoomList(requestBody);
    }

    public Observable<NetResponse<CallFriendListResp>> getCallFriendsList(int pageSize, int pageNum, String text) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .put("voiceRoomId", text)
                .toBody();

        return apiService.getCallFriendsList(
                requestBody
        );
    }

    public Observable<NetResponse<RoomResourceResp>> getRoomResourceList(int type, int pageSize, int pageNum) {
        // Type and paging go to the service as separate arguments rather than inside a JSON body.
        return apiService.getRoomResourceList(
                type,
                pageSize,
                pageNum
        );
    }

    public Observable<NetResponse<GiftListResp>> getGiftList() {
        return apiService.getGiftList();
    }

    public Observable<NetResponse<GiftListResp>> sendGift(int giftId, int giftCount, String toUserId, String roomId) {
        // Unlike the BodyBuilder methods, hands a plain HashMap straight to the service, and the
        // recipient travels under the toUid key.
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("giftId", giftId);
        jsonObject.put("giftCount", giftCount);
        jsonObject.put("toUid", toUserId);
        jsonObject.put("roomId", roomId);
        return apiService.sendGift(jsonObject);
    }

    /**
     * The fullest overload, sending the background image id, content, id, title and type together;
     * the three overloads differ only by parameter types, so callers must match this five-argument
     * form with its trailing int exactly.
     */
    public Observable<NetResponse<VoiceRoomResp>> updateRoomInfo(
            String backGroundImgId,
            String content,
            String id,
            String title,
            int type
    ) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("backGroundImgId", backGroundImgId)
                .put("content", content)
                .put("id", id)
                .put("title", title)
                .put("type", type)
                .toBody();
        return apiService.updateRoomInfo(
                requestBody
        );
    }

    /**
     * Sends only id, type, title and content, leaving the background fields out; its argument
     * order differs from the five-argument form even though the same values are sent.
     */
    public Observable<NetResponse<VoiceRoomResp>> updateRoomInfo(
            String id,
            int type,
            String title,
            String content) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .put("type", type)
                .put("title", title)
                .put("content", content)
                .toBody();
        return apiService.updateRoomInfo(
                requestBody
        );
    }

    /**
     * Switches background music: open set to true sends backGroundMusicStatus 1 and false sends 2,
     * together with the chosen music id and the room id.
     */
    public Observable<NetResponse<VoiceRoomResp>> updateRoomInfo(
            String backGroundMusicId,
            String id,
            boolean open
    ) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("backGroundMusicId", backGroundMusicId)
                .put("id", id)
                .put("backGroundMusicStatus", open ? 1 : 2)
                .toBody();
        return apiService.updateRoomInfo(
                requestBody
        );
    }

    public Observable<NetResponse<VoiceRoomResp>> updateRoomPlayModel(
            String id,
            int playModel
    ) {
        // Goes to the same updateRoomInfo endpoint as the overloads above, but carries only
        // playModel and the room id.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("playModel", playModel)
                .put("id", id)
                .toBody();
        return apiService.updateRoomInfo(
                requestBody
        );
    }

    public Observable<NetResponse> postFeedback(String channelId, String feedback, String desc) {
        // Key names differ from the parameter names: channelId is sent as roomId, feedback as
        // question and desc as otherDesc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("roomId", channelId)
                .put("otherDesc", desc)
                .put("question", feedback)
                .toBody();
        return apiService.postFeedback(
                requestBody
        );
    }

    public Observable<NetResponse<String>> randomRoom() {
        return apiService.randomRoom();
    }

    public Observable<NetResponse<ExitRoomResp>> exitRoom(String channelId) {
        return apiService.exitRoom(channelId);
    }

    public Observable<NetResponse<ExitRoomResp>> getRoomMsg(String channelId) {
        return apiService.getRoomMsg(channelId);
    }

    public Observable<NetResponse> heartbeat(String channelId) {
        return apiService.heartbeat(channelId);
    }

    public Observable<NetResponse<String>> attentionUser(String userId, int type) {
        // userId is sent as followUid and type as operateType.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("followUid", userId)
                .put("operateType", type)
                .toBody();
        return apiService.attentionUser(
                requestBody
        );
    }

    public Observable<NetResponse> setManager(String userId, int operateType) {
        // The room id comes from VoiceRoomManage while the body is built rather than from a
        // parameter, unlike setBlackUser, so the change applies to whichever room is current.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("uid", userId)
                .put("roomId", VoiceRoomManage.getInstance().getRoomId())
                .put("operateType", operateType)
                .toBody();
        return apiService.setManager(requestBody);
    }

    public Observable<NetResponse> setBlackUser(String roomId, int operateType, String uid) {
        // All three values come from the caller, so this can target any room id, not only the
        // current one.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("roomId", roomId)
                .put("operateType", operateType)
                .put("uid", uid)
                .toBody();
        return apiService.setBlackUser(requestBody);
    }

    public Observable<NetResponse<VoiceUserInfo>> getUserInfoByUid(String uid) {
        return apiService.getUserById(uid);
    }

    public Observable<NetResponse<VoiceUserInfo>> getRoomUserInfoByUid(String roomId, String uid) {
        return apiService.getRoomUserById(roomId, uid);
    }

    /**
     * Delivers a plain List of seats, while VoiceRoomResp keeps seats in an ArrayList.
     */
    public Observable<NetResponse<List<MicListInfo.MicDataListBean>>> getMicList(String channelId) {
        return apiService.getMicList(channelId);
    }


    public Observable<NetResponse> invite(String channelId, String userId) {
        return apiService.invite(channelId, userId);
    }

    public Observable<NetResponse<RoomMemberResp>> getRoomMemberList(String channelId, int pageSize, int pageNum) {
        // Builds a body identical to the one in getOnlineUserList, sending channelId under roomId,
        // but sends it to the member-list endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("roomId", channelId)
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return apiService.getRoomMemberList(
                requestBody
        );
    }

    public Observable<NetResponse<RoomMemberResp>> getOnlineUserList(String channelId, int pageSize, int pageNum) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("roomId", channelId)
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return apiService.getOnlineUserList(
                requestBody
        );
    }

    public Observable<NetResponse<String>> createPassphrase(String channelId) {
        return apiService.createPassphrase(channelId);
    }

    public Observable<NetResponse<Integer>> parsePassphrase(String passphrase) {
        // The platform id from VoiceConfig is added to each lookup, so callers pass only the
        // passphrase.
        return apiService.parsePassphrase(passphrase, VoiceConfig.getInstance().getPlatformId());
    }

    public Observable<NetResponse<List<AnimationResp>>> getAnimationList() {
        return apiService.getAnimationList();
    }

    public Observable<NetResponse<List<RoomTypeInfo>>> getRoomTypeList() {
        return apiService.getRoomTypeList();
    }

    public Observable<NetResponse<List<HomeRankInfo>>> getHomeRank() {
        return apiService.getHomeRank();
    }

    public Observable<NetResponse<VideoListResp>> getMusicLibrary(int pageNum, int pageSize, long seriesId, String voiceRoomId) {
        BodyBuilder builder = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize);

        // A seriesId of -1 means no series filter, so the key is left out; for example,
        // getMusicLibrary(2, 20, -1, roomId) sends pageNum 2 and pageSize 20 with no seriesId key.
        if (seriesId != -1) {
            builder.put("seriesId", seriesId);
        }
        // voiceRoomId is added only when StringUtils.isEmpty reports it as non-empty.
        if (!StringUtils.isEmpty(voiceRoomId)) {
            builder.put("voiceRoomId", voiceRoomId);
        }
        return apiService.getMusicLibrary(
                builder.toBody()
        );
    }

    public Observable<NetResponse<VideoListResp>> getAddMusicLibrary(int pageNum, int pageSize, String voiceRoomId) {
        // Unlike getMusicLibrary, always puts voiceRoomId into the body, with no emptiness check.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("voiceRoomId", voiceRoomId)
                .toBody();
        return apiService.getAddMusicLibrary(
                requestBody
        );
    }

    public Observable<NetResponse> updatePlayTime(long musicLibraryId, long playTime, String voiceRoomId, int operationType) {
        // The single id is wrapped in a one-element long array, so the body uses the same
        // list-shaped musicLibraryIds key that addToVoiceRoom and delMediaResource send.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("musicLibraryIds", new long[]{musicLibraryId})
                .put("playTime", playTime)
                .put("operationType",operationType)
                .put("voiceRoomId", voiceRoomId)
                .toBody();
        return apiService.updatePlayTime(
                requestBody
        );
    }

    public Observable<NetResponse<List<RoomTypeConfig>>> getRoomTypeConfig() {
        return apiService.getRoomTypeConfig();
    }

    public Observable<NetResponse<List<VideoSetTypeInfo>>> getVideoClassify(int musicLibraryType) {
        return apiService.getVideoClassify(musicLibraryType);
    }

    public Observable<NetResponse<VideoSetResp>> getVideoSetList(long musicClassifyId, int type, int pageNum, int pageSize) {
        // musicClassifyId is sent exactly as given, with no -1 check like the one getMusicLibrary
        // applies to seriesId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("musicClassifyId", musicClassifyId)
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return apiService.getVideoSetList(
                requestBody
        );
    }

    public Observable<NetResponse> addToVoiceRoom(List<Long> ids, String voiceRoomId) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("musicLibraryIds", ids)
                .put("voiceRoomId", voiceRoomId)
                .toBody();
        return apiService.addToVoiceRoom(
                requestBody
        );
    }

    public Observable<NetResponse> delMediaResource(String voiceRoomId, List<Long> musicLibraryIds) {
        // Same body shape as addToVoiceRoom, with a list of ids and the room id, but sent to the
        // delete endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("musicLibraryIds", musicLibraryIds)
                .put("voiceRoomId", voiceRoomId)
                .toBody();
        return apiService.delMediaResource(
                requestBody
        );
    }

    public Observable<NetResponse<List<SvgInfo>>> getSvgList() {
        return apiService.getSvgList();
    }

    public Observable<NetResponse<List<IconInfo>>> getIconList() {
        return apiService.getIconList();
    }

    public Observable<NetResponse<MediaResourceInfo>> getLastPlay(int type) {
        return apiService.getLastPlay(type);
    }

    public Observable<NetResponse<List<Long>>> getMusicLibraryIds(String voiceRoomId) {
        return apiService.getMusicLibraryIds(voiceRoomId);
    }

    public Observable<NetResponse<RoomMemberResp>> getUserManageList(String roomId) {
        // Sends the room under roomId, whereas getBlacklist sends it under voiceRoomId along with
        // paging.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("roomId", roomId)
                .toBody();
        return apiService.getUserManageList(requestBody);
    }

    public Observable<NetResponse<RoomMemberResp>> getBlacklist(String roomId, int pageNum, int pageSize) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("voiceRoomId", roomId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return apiService.getBlacklist(requestBody);
    }

    /**
     * Takes only the uid, so no room id goes with this request.
     */
    public Observable<NetResponse> cancelBlacklist(String uid) {
        return apiService.cancelBlacklist(uid);
    }

    public Observable<NetResponse<VoiceRoomResp>> getRoomInfo(String roomId) {
        return apiService.getRoomInfo(roomId);
    }

    public Observable<NetResponse<MediaResourceInfo>> syncPlayTime(String voiceRoomId) {
        return apiService.syncPlayTime(voiceRoomId);
    }

    public Observable<NetResponse<RankingListInfo>> getRankingList(int type, int page) {
        return apiService.getRankingList(type, page);
    }

    public Observable<NetResponse<String>> sensitive(String content) {
        // Passes a fixed 0 as the second service argument along with the content.
        return apiService.sensitive(content, 0);
    }

    public Observable<NetResponse<Boolean>> hasPermission(int type) {
        return apiService.hasPermission(type);
    }

    public Observable<NetResponse<List<Word>>> getWords() {
        // Passes the same fixed 0 argument as sensitive, so callers cannot choose a different
        // value.
        return apiService.getWords(0);
    }

    public Observable<NetResponse> sendMessage(String msg, String voiceRoomId) {
        // The message and its room go out under the keys msg and voiceRoomId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("msg", msg)
                .put("voiceRoomId", voiceRoomId)
                .toBody();
        return apiService.sendMessage(requestBody);
    }

    public Observable<NetResponse<List<ConfigInfo>>> getConfigInfo() {
        return apiService.getConfigInfo();
    }
}
