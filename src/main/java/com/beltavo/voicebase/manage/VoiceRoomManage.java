/*
 * Holds the process-wide state of the one room the user is in: room info, the seat (mic) list,
 * chat messages and mute flags. It also drives the path into and out of that room. Entry goes
 * through createVoiceRoom or joinVoiceRoom, which open the room screen by class name. joinRoom
 * then fetches room data, fills the seat list and the music or video managers, and calls initAgora
 * to log into messaging and join the audio channel. exitVoiceRoom notifies the server, may open a
 * sign-out screen for the owner, and release then resets the state and leaves both channels.
 * Because the singleton registers on the event bus, login, kick, ban and seat events arrive in
 * onEventMessage and feed back into this same state.
 */
package com.beltavo.voicebase.manage;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.callback.OnLoginStatusListener;
import com.beltavo.voicebase.core.RtcManager;
import com.beltavo.voicebase.core.RtmManager;
import com.beltavo.voicebase.dialog.DefHintDialog;
import com.beltavo.voicebase.dialog.LoadingDialog;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.BlackUserContent;
import com.beltavo.voicebase.model.ChatMessage;
import com.beltavo.voicebase.model.CreateRoomParam;
import com.beltavo.voicebase.model.ExitRoomResp;
import com.beltavo.voicebase.model.MediaResourceInfo;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.OutUserContent;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.model.VoiceUserInfo;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.service.ForegroundService;
import com.beltavo.voicebase.utils.ActivityUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.StringUtils;
import com.beltavo.voicebase.utils.ToastUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class VoiceRoomManage {

  /**
   * Role strings compared against the role the server puts in room info; of these, only
   * ROLE_MANAGER is checked here.
   */
  public static final String ROLE_HOMEOWNER = "HOMEOWNER";
  public static final String ROLE_MANAGER = "MANAGER";
  public static final String ROLE_NORMAL = "NORMAL";
  public static final String ROLE_VISITOR = "VISITOR";
  /**
   * Room type codes as the server reports them. Chat rooms open the voice room screen; every other
   * type opens the video room screen.
   */
  public static final int ROOM_TYPE_CHAT = 2;
  public static final int ROOM_TYPE_VIDEO = 1;
  public static final int ROOM_TYPE_MV = 3;

  /**
   * Shared instance, created lazily by getInstance; its constructor registers it on the event bus.
   */
  private static VoiceRoomManage mVoiceRoomManage;
  /**
   * Cleared back to false by release.
   */
  private boolean isMinWindow = false;
  /**
   * Id of the room being entered, kept so getRoomId can answer before roomInfo arrives;
   * joinVoiceRoom sets it and release clears it to "".
   */
  private String roomId = "";
  /**
   * Non-null only while the user is in a room; isEnterRoom, isHouseOwner and the resume and switch
   * checks all hinge on it, and release sets it back to null.
   */
  private VoiceRoomResp roomInfo;
  /**
   * Seat list from the server; null until joinRoom fills it and again after release, so readers
   * null-check it or go through getMicList.
   */
  private List<MicListInfo.MicDataListBean> micList;
  /**
   * Pending join request, kept so release can unsubscribe it and a join reply that arrives after
   * exit is not delivered.
   */
  private Subscription joinRoomSubscribe;
  private boolean isShowSvga = true;

  /**
   * Chat history for the current room; addChatMessage appends filtered text and release clears it.
   */
  private List<TextMessage> mMessageList = new ArrayList<>();
  private boolean allMute;//是否静音所有远端音频

  /**
   * Returns the shared instance, creating it on the first call.
   */
  public static VoiceRoomManage getInstance() {
    if (mVoiceRoomManage == null) {
      synchronized (VoiceRoomManage.class) {
        mVoiceRoomManage = new VoiceRoomManage();
      }
    }
    return mVoiceRoomManage;
  }

  public boolean isAllMute() {
    return allMute;
  }

  public void setAllMute(boolean allMute) {
    this.allMute = allMute;
  }

  /**
   * Private so only getInstance builds it; registering here is what lets onEventMessage receive
   * bus events.
   */
  private VoiceRoomManage() {
    VoiceEventBus.register(this);
  }

  public boolean isShowSvga() {
    return isShowSvga;
  }

  public void setShowSvga(boolean showSvga) {
    isShowSvga = showSvga;
  }

  public boolean isMinWindow() {
    return isMinWindow;
  }

  public void setMinWindow(boolean minWindow) {
    isMinWindow = minWindow;
  }

  /**
   * Being in a room is judged solely by roomInfo, so this turns true once createVoiceRoom or
   * joinRoom stores the response, and false after release.
   */
  public boolean isEnterRoom() {
    return roomInfo != null;
  }

  public List<TextMessage> getMessageList() {
    return mMessageList;
  }

  public void addChatMessage(TextMessage message) {
    // The text is passed through the words filter before storing, so the list holds the replaced
    // text rather than what was typed.
    message.setText(WordsManager.getInstance().replaceString(message.getText()));//替换敏感词
    mMessageList.add(message);
  }

  public boolean isCloseSeatView() {
    // A room-level mic status of 2 marks the seat view as closed; initAgora checks this to skip
    // seating the owner automatically in non-chat rooms.
    return roomInfo != null && roomInfo.getMicStatus() == 2;
  }

  /**
   * 判断当前用户是否是房主
   */
  public boolean isHouseOwner() {
    // Compares the room creator's id with the logged-in voice user's id; returns false when either
    // the room info or the user info is absent.
    VoiceUserInfo userInfo = LoginManager.getInstance().getVoiceUserInfo();
    return roomInfo != null
            && userInfo != null
            && roomInfo.getCreateUserId().equals(userInfo.getId());
  }

  /**
   * 判断当前用户是否是管理员
   */
  public boolean isManager() {
    // Exact match of the room's role string against ROLE_MANAGER; false when not in a room.
    if (getRoomInfo() == null) {
      return false;
    }
    return getRoomInfo().getRole().equals(ROLE_MANAGER);
  }

  public VoiceRoomResp getRoomInfo() {
    return roomInfo;
  }

  public String getRoomId() {
    // Prefers the server id in roomInfo. Before that arrives, it falls back to the id remembered
    // by joinVoiceRoom, and after release it returns "". The LOGIN event uses an empty result to
    // choose between a plain messaging login and a room join.
    if (getRoomInfo() != null) {
      return getRoomInfo().getId();
    }
    return roomId;
  }

  /**
   * 判断房主是否静音
   */
  public boolean isHouseOwnerMute() {
    // Looks up the seat held by the room creator. roomInfo is read without a null check, so call
    // this only while in a room. A creator who is not seated counts as not muted.
    MicListInfo.MicDataListBean currentSeat =
            getSeatByUserId(getRoomInfo().getCreateUserId());
    if (currentSeat == null) {
      return false;
    }
    // Mic status 0 or 2 counts as muted, the same pair checkSeatStatus uses to mute the local
    // microphone.
    return currentSeat.getMicStatus() == 2 || currentSeat.getMicStatus() == 0;
  }

  public void setRoomInfo(VoiceRoomResp roomInfo) {
    this.roomInfo = roomInfo;
  }

  public List<MicListInfo.MicDataListBean> getMicList() {
    // Never returns null: when no list is stored it creates and keeps an empty one, so callers can
    // iterate without checks.
    if (micList == null) {
      micList = new ArrayList<>();
    }
    return micList;
  }

  public void setMicList(List<MicListInfo.MicDataListBean> micList) {
    this.micList = micList;
  }

  /**
   * 判断用户是否在座位上
   */
  public boolean isSeat(String userId) {
    // Matches userId against each seat's id; userId must not be null because equals is called on
    // it.
    if (micList == null) {
      return false;
    }
    for (MicListInfo.MicDataListBean micDataListBean : micList) {
      if (userId.equals(micDataListBean.getId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * 判断用户是否在座位上，并返回座位号
   */
  public int getPositionByUserId(String userId) {
    // Returns the seat's own micNum, not its index in the list; returns -1 for a null id, no list
    // or no match.
    if (userId == null) {
      return -1;
    }
    if (micList != null) {
      for (MicListInfo.MicDataListBean micDataListBean : micList) {
        if (userId.equals(micDataListBean.getId())) {
          return micDataListBean.getMicNum();
        }
      }
    }
    return -1;
  }

  /**
   * 返回用户所在的座位，不在座位上时返回null
   */
  public MicListInfo.MicDataListBean getSeatByUserId(String userId) {
    // Returns the first seat whose id equals userId, or null when there is no list or no match;
    // userId must not be null.
    if (micList != null) {
      for (MicListInfo.MicDataListBean micDataListBean : micList) {
        if (userId.equals(micDataListBean.getId())) {
          return micDataListBean;
        }
      }
    }
    return null;
  }


  /**
   * 发送指令
   *
   * @param cmd         动作指令
   * @param mMicNum     座位号
   * @param memberId    发送指令的用户id
   * @param onDataListener 回调
   */
  public void sendCmd(int cmd, int mMicNum, String memberId, OnDataListener onDataListener) {
    // The seat number goes out one higher than given, so callers pass a zero-based seat. For
    // example, initAgora passes 0 for the owner, which is sent as 1.
    HttpRequest.getApiImpl().sendCmd(cmd, mMicNum + 1, memberId)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(new HttpSubscriber<NetResponse>() {
              @Override
              protected void onError(ApiHttpException e) {
                // Shows a toast for every failure, including non-success replies that onNext
                // routes here.
                LogUtils.voice_e("发送指令失败 cmd = " + cmd);
                ToastUtils.toastS(e.getMessage());
                if (onDataListener != null) {
                  onDataListener.onError(e);
                }
              }

              @Override
              public void onNext(NetResponse response) {
                if (response.isSuccess()) {
                  LogUtils.voice_i("发送指令成功 cmd = " + cmd);
                  if (onDataListener != null) {
                    onDataListener.onSuccess(ApiHttpException.createError(response));
                  }
                } else {
                  // A reply that arrives but is not successful takes the same error path, so the
                  // listener hears onError for both transport and server failures.
                  onError(ApiHttpException.createError(response));
                }
              }
            });
  }

  /**
   * 发送指令
   *
   * @param cmd      动作指令
   * @param position 座位号
   * @param memberId 发送指令的用户id
   */
  public void sendCmd(int cmd, int position, String memberId) {
    // Overload without a listener; failures still log and show a toast.
    sendCmd(cmd, position, memberId, null);
  }


  public void LaunchVoiceRoomList(Context context) {
    // If a voice user is already logged in, opens the room list directly. Otherwise it shows a
    // loading dialog, logs in with the stored user info and opens the list only on success.
    // context must be a FragmentActivity for the dialog cast.
    if (LoginManager.getInstance().getVoiceUserInfo() != null) {
      startRoomListActivity(context);
      return;
    }
    LoadingDialog mLoadingDialog = new LoadingDialog();
    mLoadingDialog
            .show(((FragmentActivity) context).getSupportFragmentManager(), "LaunchVoiceRoomList");
    LoginManager.getInstance()
            .login(LoginManager.getInstance().getUserInfo(), new OnLoginStatusListener() {
              @Override
              public void onSuccess() {
                // Both login callbacks dismiss the dialog before continuing.
                mLoadingDialog.dismiss();
                startRoomListActivity(context);
              }

              @Override
              public void onError(ApiHttpException e) {
                mLoadingDialog.dismiss();
                ToastUtils.toastS(e.getMessage());
              }
            });
  }

  private void startRoomListActivity(Context context) {
    // Screens are looked up by class name at run time; if the class is absent, the
    // ClassNotFoundException is only printed and nothing opens. signOutRoom, toChatRoom,
    // toVideoRoom and the resume methods follow the same pattern.
    try {
      context.startActivity(
              new Intent(context, Class.forName("com.beltavo.voicesdk.VoiceRoomListActivity")));
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }


  /**
   * 创建房间
   */
  public Subscription createVoiceRoom(
          Context context,
          CreateRoomParam createRoomParam,
          OnDataListener<VoiceRoomResp> onDataListener) {
    // Guests are sent to login and get null instead of a Subscription, so callers must handle a
    // null return.
    if (LoginManager.getInstance().isGuest()) {
      CallbackManager.getInstance().callLogin(context);
      return null;
    }
    return HttpRequest.getApiImpl()
            .createVoiceRoom(createRoomParam.getRoomType(), createRoomParam.getTitle(),
                    createRoomParam.getMusicLibraryIds())
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribe(new HttpSubscriber<VoiceRoomResp>() {
              @Override
              protected void onError(ApiHttpException error) {
                try {
                  if (onDataListener != null) {
                    onDataListener.onError(error);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onNext(VoiceRoomResp resp) {
                // roomInfo is stored before navigating, so the opened screen and isEnterRoom
                // already see the new room.
                setRoomInfo(resp);
                if (createRoomParam.getRoomType() == ROOM_TYPE_CHAT) {
                  // The screen's type extra is 1 for a freshly created room, 2 for joining an
                  // existing room and 3 for returning to the current one.
                  toChatRoom(context, 1, null);
                  if (resp.getMusicLibraries() != null) {
                    MusicManager.getInstance().setMusicList(resp.getMusicLibraries());
                  }
                  // For chat rooms, the track the server marks as playing becomes the current
                  // track and starts at once.
                  MediaResourceInfo currentResourceInfo = resp.getPlayIngusicLibrary();
                  if (currentResourceInfo != null) {
                    MusicManager.getInstance().setCurrentResourceInfo(currentResourceInfo);
                    MusicManager.getInstance().playMusic(currentResourceInfo);
                  }
                } else {
                  VideoRoomManager.getInstance().setVideoList(resp.getMusicLibraries());
                  // Non-chat rooms take the first library entry as the starting video, so the
                  // response must carry at least one entry; the requested play time from the param
                  // is set on it.
                  MediaResourceInfo mediaResourceInfo = resp.getMusicLibraries().get(0);
                  mediaResourceInfo.setPlayTime(createRoomParam.getPlayTime());
                  VideoRoomManager.getInstance().setCurrentResourceInfo(mediaResourceInfo);
                  // The video screen receives 1 for video rooms and 2 for any other type, so an MV
                  // room (3) arrives as 2.
                  toVideoRoom(context, 1,
                          createRoomParam.getRoomType() == ROOM_TYPE_VIDEO ? ROOM_TYPE_VIDEO : ROOM_TYPE_CHAT,
                          null);
                }
                // Listener exceptions are caught and printed so they do not escape into the
                // subscriber.
                try {
                  if (onDataListener != null) {
                    onDataListener.onSuccess(resp);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * @param roomType 房间类型   1:视频 2:聊天  3:MV
   */
  public void joinVoiceRoom(Context context, int roomType, int roomid) {
    // The id is remembered before any check. If the requested room is the current one, it is
    // resumed. If the user is already in a different room, a switch dialog is shown. Otherwise the
    // room screen opens with type 2 to perform the join. For example, while in room 12, asking for
    // 12 resumes and asking for 34 shows the dialog.
    this.roomId = roomid + "";
    //查看是否在房间
    if (checkResumeVoiceRoom(context, roomType, roomid)) {
      return;
    }
    // 判断当前房间进入的房间ID是否和之前的房间id相同
    if (checkChangeVoiceRoom(context, roomType, roomid)) {
      return;
    }
    if (roomType == ROOM_TYPE_CHAT) {
      toChatRoom(context, 2, String.valueOf(roomid));
    } else {
      toVideoRoom(context, 2, roomType == ROOM_TYPE_VIDEO ? ROOM_TYPE_VIDEO : ROOM_TYPE_CHAT,
              String.valueOf(roomid));
    }
  }

  /**
   * 加入房间
   */
  public Subscription joinVoiceRoom(
          Context context, int roomid, OnDataListener<VoiceRoomResp> onDataListener) {
    // Fetches room info only to learn the room type, then goes through the three-way overload
    // above; the listener hears success after navigation has started.
    this.roomId = roomid + "";
    return HttpRequest.getApiImpl().getRoomInfo(String.valueOf(roomid))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribe(new HttpSubscriber<VoiceRoomResp>() {
              @Override
              protected void onError(ApiHttpException e) {
                if (onDataListener != null) {
                  onDataListener.onError(e);
                }
              }

              @Override
              public void onNext(VoiceRoomResp resp) {
                joinVoiceRoom(context, resp.getType(), roomid);
                if (onDataListener != null) {
                  onDataListener.onSuccess(resp);
                }
              }
            });
  }

  /**
   * 判断不同房间退出当前房间
   */
  private boolean checkChangeVoiceRoom(Context context, int roomType, int roomid) {
    // Returns true when already in a different room and a confirm dialog is shown; the caller then
    // stops, and the dialog button does the rest. An owner's tap only exits and closes the room
    // without opening the new one. Other users exit and then open the new room with type 2.
    if (getInstance().getRoomInfo() != null
            && !String.valueOf(roomid).equals(getInstance().getRoomInfo().getId())) {
      new DefHintDialog.DefHintBuilder()
              .content(isHouseOwner() ? "你已开启语音房，请先关闭房间" : "你已在房间内，是否切换房间")
              .rightButtonText(isHouseOwner() ? "关闭房间" : "切换")
              .onRightButtonClickListener(dialog -> {
                if (isHouseOwner()) {
                  exitVoiceRoom(context);
                } else {
                  exitVoiceRoom(context);
                  if (roomType == ROOM_TYPE_CHAT) {
                    toChatRoom(context, 2, String.valueOf(roomid));
                  } else {
                    toVideoRoom(context, 2,
                            roomType == ROOM_TYPE_VIDEO ? ROOM_TYPE_VIDEO : ROOM_TYPE_CHAT,
                            String.valueOf(roomid));
                  }
                }
                return false;
              })
              .build()
              .show(((FragmentActivity) context).getSupportFragmentManager(),
                      "checkChangeVoiceRoom");
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns true when the requested id matches the current room, reopening its screen with type 3
   * instead of joining again.
   */
  private boolean checkResumeVoiceRoom(Context context, int roomType, int roomid) {
    if (getRoomInfo() != null && String.valueOf(roomid).equals(getRoomInfo().getId())) {
      if (roomType == ROOM_TYPE_CHAT) {
        resumeVoiceRoom(context);
      } else {
        resumeVideoRoom(context, roomType == ROOM_TYPE_VIDEO ? ROOM_TYPE_VIDEO : ROOM_TYPE_CHAT);
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * 注销房间
   */
  private void signOutRoom(Context context) {
    // Passes the current roomInfo to the sign-out screen; exitVoiceRoom calls this before release,
    // while roomInfo is still set.
    try {
      Intent intent =
              new Intent(context, Class.forName("com.beltavo.voicesdk.SignOutRoomActivity"));
      intent.putExtra("roomInfo", roomInfo);
      context.startActivity(intent);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * roomId is null for a newly created room, because roomInfo already holds that room.
   */
  private void toChatRoom(Context context, int type, String roomId) {
    try {
      Intent intent =
              new Intent(context, Class.forName("com.beltavo.voicesdk.VoiceRoomActivity"));
      intent.putExtra("type", type);
      intent.putExtra("roomId", roomId);
      context.startActivity(intent);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same contract as toChatRoom, plus the room type the video screen should show.
   */
  private void toVideoRoom(Context context, int type, int roomType,
                           String roomId) {
    try {
      Intent intent =
              new Intent(context, Class.forName("com.beltavo.videosdk.VideoRoomActivity"));
      intent.putExtra("roomType", roomType);
      intent.putExtra("roomId", roomId);
      intent.putExtra("type", type);
      context.startActivity(intent);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  public void resumeRoom(Context context) {
    // Reads roomInfo without a null check, so call this only while isEnterRoom is true; the type
    // mapping matches toVideoRoom.
    int roomType = getRoomInfo().getType();
    if (roomType == ROOM_TYPE_CHAT) {
      resumeVoiceRoom(context);
    } else {
      resumeVideoRoom(context, roomType == ROOM_TYPE_VIDEO ? ROOM_TYPE_VIDEO : ROOM_TYPE_CHAT);
    }
  }

  /**
   * 回到聊天房间
   */
  public void resumeVoiceRoom(Context context) {
    // Type 3 tells the screen to return to the current room instead of joining.
    try {
      Intent intent =
              new Intent(context, Class.forName("com.beltavo.voicesdk.VoiceRoomActivity"));
      intent.putExtra("type", 3);
      context.startActivity(intent);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 回到视频房间
   */
  public void resumeVideoRoom(Context context, int roomType) {
    // Same as resumeVoiceRoom, with the type mapped by the caller to 1 or 2.
    try {
      Intent intent =
              new Intent(context, Class.forName("com.beltavo.videosdk.VideoRoomActivity"));
      intent.putExtra("type", 3);
      intent.putExtra("roomType", roomType);
      context.startActivity(intent);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 退出房间流程：通知服务器退出房间，清空全局变量和底层资源
   */
  public void exitVoiceRoom() {
    // Uses the top activity as context and shows the sign-out screen for owners.
    exitVoiceRoom(ActivityUtils.getTopActivity(), true);
  }

  public void exitVoiceRoom(Context context) {
    exitVoiceRoom(context, true);
  }

  /**
   * Order matters: notifyCloseToServer and the isHouseOwner checks all read roomInfo, so they must
   * run before release sets it to null. Passing false for isSignOut skips only the sign-out
   * screen; the server call and release still happen.
   */
  public void exitVoiceRoom(Context context, boolean isSignOut) {
    notifyCloseToServer();
    if (isHouseOwner()) {
      // An owner leaving asks room lists to refresh.
      VoiceEventBus.post(new MessageEvent(MessageEvent.UPDATE_VOICE_ROOM_LIST));
    }
    if (context != null && isHouseOwner() && isSignOut) {//是房主先注销
      signOutRoom(context);
    }
    release();
  }

  /**
   * 随机加入语音房间
   */
  public CompositeSubscription randomJoinRoom(
          Context context, OnDataListener<VoiceRoomResp> onDataListener) {
    // Chains two requests: the random room id, then that room's info, then the normal join path.
    // Both subscriptions go into one composite, so the caller can cancel the chain by
    // unsubscribing it. Here the listener's onSuccess runs before navigation.
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    Subscription randomSubscribe =
            HttpRequest.getApiImpl()
                    .randomRoom()
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribe(
                            new HttpSubscriber<String>() {
                              @Override
                              protected void onError(ApiHttpException e) {
                                if (onDataListener != null) {
                                  onDataListener.onError(e);
                                }
                              }

                              @Override
                              public void onNext(String s) {
                                Subscription roomInfoSubscription =
                                        HttpRequest.getApiImpl()
                                                .getRoomInfo(s)
                                                .compose(RxUtils.rxSchedulerHelper())
                                                .compose(RxUtils.handleResult())
                                                .subscribe(
                                                        new HttpSubscriber<VoiceRoomResp>() {
                                                          @Override
                                                          protected void onError(
                                                                  ApiHttpException e) {
                                                            if (onDataListener != null) {
                                                              onDataListener.onError(e);
                                                            }
                                                          }

                                                          @Override
                                                          public void onNext(VoiceRoomResp resp) {
                                                            if (onDataListener != null) {
                                                              onDataListener.onSuccess(resp);
                                                            }
                                                            // The random id string must be numeric; parseInt
                                                            // throws otherwise.
                                                            VoiceRoomManage.getInstance()
                                                                    .joinVoiceRoom(context,
                                                                            resp.getType(),
                                                                            Integer.parseInt(s));
                                                          }
                                                        });
                                compositeSubscription.add(roomInfoSubscription);
                              }
                            });
    compositeSubscription.add(randomSubscribe);
    return compositeSubscription;
  }

  /**
   * 断开rtc，断开rtm、其他全局变量置空
   */
  private void release() {
    // Clears room state, stops a pending join, announces the close, leaves both channels and
    // releases the music manager, foreground service and video manager. It does not contact the
    // server, so the rtm_remote_login path, which calls only this, sends no exit request.
    micList = null;
    roomInfo = null;
    if (joinRoomSubscribe != null) {
      joinRoomSubscribe.unsubscribe();
    }
    isMinWindow = false;
    roomId = "";
    // Posted after roomInfo is null, so subscribers already see isEnterRoom as false.
    VoiceEventBus.post(new MessageEvent(MessageEvent.room_close_voice_room));
    RtcManager.getInstance().leaveChannel();
    RtmManager.getInstance().leaveChannel();
    MusicManager.getInstance().release();
    ForegroundService.stopService();
    VideoRoomManager.getInstance().release();
    isShowSvga = true;
    mMessageList.clear();
    this.setAllMute(false);
  }

  /**
   * 通知服务器退出房间
   */
  private void notifyCloseToServer() {
    // Does nothing when not in a room. The id is copied into a local before the async call,
    // because release clears roomInfo right afterward.
    if (roomInfo != null) {
      String roomId = roomInfo.getId();
      HttpRequest.getApiImpl()
              .exitRoom(roomId)
              .compose(RxUtils.rxSchedulerHelper())
              .compose(RxUtils.handleResult())
              .subscribe(new HttpSubscriber<ExitRoomResp>() {
                @Override
                protected void onError(ApiHttpException error) {
                  LogUtils.voice_e("退出房间失败 = " + error.getMessage());
                }

                @Override
                public void onNext(ExitRoomResp exitRoomResp) {
                  LogUtils.voice_i("退出房间成功  roomId：" + roomId);
                  // Success is announced on the bus; failure is only logged.
                  VoiceEventBus.post(new MessageEvent(MessageEvent.room_exit_success_callback));
                }
              });
    }
  }

  /**
   * Runs on the main thread for each bus event and dispatches on the event type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessage(MessageEvent message) {
    switch (message.getEventType()) {
      case MessageEvent.LOGIN:
        // After login, an empty room id means no room is pending, so only messaging is logged in;
        // otherwise the join continues for that room.
        if (StringUtils.isEmpty(getRoomId())) {
          loginRtm();
        } else {
          joinRoom(getRoomId());
        }
        break;
      case MessageEvent.LOGOUT:
        // On logout, only the owner exits the room.
        if (isHouseOwner()) {
          exitVoiceRoom();
        }
        break;
      case MessageEvent.room_homeowner_exit_room:
        ToastUtils.toastS("管理员已关闭房间");
        exitVoiceRoom();
        VoiceEventBus.post(new MessageEvent(MessageEvent.UPDATE_VOICE_ROOM_LIST));
        break;
      case MessageEvent.seat_list://麦位变化，重新设置用户的角色
        checkSeatStatus();
        break;
      case MessageEvent.room_black_user://被拉黑的是当前用户则退出房间
        // Event data arrives as a loose object; the round trip through JSON converts it to the
        // typed class. A logged-in voice user is required, because its id is read directly.
        BlackUserContent blackUserContent = GsonAdapter.getGson()
                .fromJson(GsonAdapter.getGson().toJson(message.getData()), BlackUserContent.class);
        if (String.valueOf(blackUserContent.getUserId()).equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
          exitVoiceRoom();
        }
        break;
      case MessageEvent.room_out_room_user://被踢出房间
        OutUserContent outUserContent = GsonAdapter.getGson()
                .fromJson(GsonAdapter.getGson().toJson(message.getData()), OutUserContent.class);
        // Leaves only when the kicked user is the current user.
        if (outUserContent.getUserId().equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
          exitVoiceRoom();
        }
        break;
      // Logged in elsewhere: local state is released without telling the server.
      case MessageEvent.rtm_remote_login:
        ToastUtils.toastS("你的账号已经在其他地方登录");
        release();
        break;
      case MessageEvent.manager_down_user_seat:
        ToastUtils.toastS("你已被管理员踢下麦");
        break;
      case MessageEvent.manager_close_user_seat_wheat:
        ToastUtils.toastS("你已被管理员闭麦");
        break;
      case MessageEvent.manager_open_user_seat_wheat:
        ToastUtils.toastS("你已被管理员开麦");
        break;
      case MessageEvent.send_message_to_server://把聊天消息发送给服务器
        // Here the data is already a JSON string, so it is parsed directly.
        ChatMessage msg = GsonAdapter.getGson()
                .fromJson(String.valueOf(message.getData()), ChatMessage.class);
        sendMessageToServer(msg);
        break;
      default:
        break;
    }
  }

  /**
   * Messaging login with the voice user's id only, without joining a channel; skipped when there
   * is no voice user.
   */
  private void loginRtm() {
    VoiceUserInfo userInfo = LoginManager.getInstance().getVoiceUserInfo();
    if (userInfo == null) {
      return;
    }
    RtmManager.getInstance().loginRtm(userInfo.getId(), new ResultCallback<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        LogUtils.voice_i("loginRtm  登录Rtm成功");
      }

      @Override
      public void onFailure(ErrorInfo errorInfo) {
        LogUtils.voice_e("loginRtm 登录Rtm失败：" + errorInfo.getErrorDescription());
      }
    });
  }

  /**
   * 加入聊天房间
   */
  public void joinRoom(String roomId) {
    // Sets client role 2 before the request; checkSeatStatus later switches to role 1 only for a
    // seated user. An empty id does nothing.
    if (StringUtils.isEmpty(roomId)) {
      return;
    }
    RtcManager.getInstance().setClientRole(2);
    joinRoomSubscribe = HttpRequest.getApiImpl()
            .joinVoiceRoom(roomId)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribe(new HttpSubscriber<VoiceRoomResp>() {
              @Override
              protected void onError(ApiHttpException e) {
                // On failure, the toast is followed by events that reset the owner seat view and
                // refresh room lists.
                ToastUtils.toastS(e.getMessage());
                VoiceEventBus.post(new MessageEvent(MessageEvent.homeowner_down_seat));
                VoiceEventBus.post(new MessageEvent(MessageEvent.UPDATE_VOICE_ROOM_LIST));
              }

              @Override
              public void onNext(VoiceRoomResp resp) {
                // Keeps the previous seat list when the response carries none.
                if (resp.getMicInfo() != null) {
                  VoiceRoomManage.getInstance().setMicList(resp.getMicInfo());
                }
                VoiceRoomManage.getInstance().setRoomInfo(resp);
                MediaResourceInfo playMediaInfo = resp.getPlayIngusicLibrary();
                // Chat rooms store the playlist and the current track, but only the owner starts
                // playback.
                if (resp.getType() == VoiceRoomManage.ROOM_TYPE_CHAT) {
                  // 房间的音乐歌单
                  if (resp.getMusicLibraries() != null) {
                    MusicManager.getInstance().setMusicList(resp.getMusicLibraries());
                  }
                  // 设置当前正在播放的资源信息
                  MusicManager.getInstance().setCurrentResourceInfo(playMediaInfo);
                  if (VoiceRoomManage.getInstance().isHouseOwner()) {
                    if (playMediaInfo != null) {
                      MusicManager.getInstance().playMusic(playMediaInfo);
                    }
                  }
                } else {
                  //待播放的视频列表
                  VideoRoomManager.getInstance().setVideoList(resp.getMusicLibraries());
                  //当前选中的的视频
                  VideoRoomManager.getInstance().setCurrentResourceInfo(playMediaInfo);
                  // Video rooms fall back to the first library entry when nothing is marked as
                  // playing, opening it at that entry's play time.
                  if (playMediaInfo == null &&
                          !ListUtils.isEmpty(resp.getMusicLibraries())) {
                    playMediaInfo = resp.getMusicLibraries().get(0);
                  }
                  if (playMediaInfo  != null) {
                    VideoRoomManager.getInstance()
                            .openVideo(playMediaInfo,
                                    playMediaInfo.getPlayTime(),
                                    null);
                  }
                }
                // Called only after roomInfo is stored, because it reads the channel id, token and
                // user id from it.
                initAgora();
              }
            });
  }

  /**
   * 通过服务端返回的信息加入RTM和RTC房间
   */
  public void initAgora() {
    // Posts the joined event and logs into messaging with the room's current user id. On success
    // it joins the message channel and the audio channel with the room token. It then reapplies
    // the stored remote-mute flag, and either seats the owner or sets other users' roles from the
    // seat list. currentUserId must be a numeric string for parseInt.
    VoiceEventBus.post(new MessageEvent(MessageEvent.room_join_voice_room));
    RtmManager.getInstance().loginRtm(String.valueOf(roomInfo.getCurrentUserId()),
            new ResultCallback<Void>() {
              @Override
              public void onSuccess(Void aVoid) {
                LogUtils.voice_i("登录Rtm成功");
                // The room may have been left while login was in progress; in that case nothing is
                // joined.
                if (roomInfo == null) {
                  return;
                }
                RtmManager.getInstance().joinChannel(roomInfo.getChannelId(), null);// 加入消息频道
                RtcManager.getInstance().joinChannel(
                        roomInfo.getRtcToken(), roomInfo.getChannelId(),
                        Integer.parseInt(roomInfo.getCurrentUserId()));
                // Applies the stored mute flag to the newly joined channel.
                VoiceRoomManage.getInstance().setAllRemoteMute(VoiceRoomManage.getInstance().isAllMute());
                String memberId = LoginManager.getInstance().getVoiceUserInfo().getId();
                if (VoiceRoomManage.getInstance().isHouseOwner()) {
                  if (roomInfo.getType() == VoiceRoomManage.ROOM_TYPE_CHAT) {
                    // The owner takes seat 0 (sent as 1) automatically in chat rooms; in other
                    // rooms only when the seat view is not closed.
                    VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_UP_SEAT, 0,
                            memberId);// 房主上麦
                  } else {
                    if (!isCloseSeatView()) {
                      VoiceRoomManage.getInstance().sendCmd(RoomCmd.CMD_UP_SEAT, 0,
                              memberId);// 房主上麦
                    }
                  }
                } else {
                  checkSeatStatus();//检查用户所在的麦位状态，设置用户的角色
                }
              }

              @Override
              public void onFailure(ErrorInfo errorInfo) {
                LogUtils.voice_e("登录Rtm失败：" + errorInfo.getErrorDescription());
              }
            }
    );
  }

  /**
   * 检查用户所在的麦位状态，设置用户的角色
   */
  private void checkSeatStatus() {
    // Not seated gives role 2. Seated gives role 1, with the microphone muted for status 0 or 2
    // and unmuted otherwise; for example, status 2 calls setMute(true). A logged-in voice user is
    // required.
    MicListInfo.MicDataListBean mCurrentSeat =
            getSeatByUserId(LoginManager.getInstance().getVoiceUserInfo().getId());
    if (mCurrentSeat == null) {
      RtcManager.getInstance().setClientRole(2);
    } else {
      //是当前用户上麦
      if (mCurrentSeat.getId().equals(LoginManager.getInstance().getVoiceUserInfo().getId())) {
        RtcManager.getInstance().setClientRole(1);
        int status = mCurrentSeat.getMicStatus();
        if ((status == 0) || (status == 2)) {//静音、封麦
          RtcManager.getInstance().setMute(true);
        } else {
          RtcManager.getInstance().setMute(false);
        }
      }
    }
  }

  /**
   * 切换所有远端音频的静音状态
   */
  public void setAllRemoteMute() {
    // Flips the stored flag and applies the flipped value; for example, false becomes true and all
    // remote streams are muted.
    boolean allMute = VoiceRoomManage.getInstance().isAllMute();
    VoiceRoomManage.getInstance().setAllMute(!allMute);
    RtcManager.getInstance().muteAllRemoteAudioStreams(!allMute);
  }

  /**
   * Sets the flag and the stream state together; initAgora uses this to reapply the flag after
   * joining.
   */
  public void setAllRemoteMute(boolean mute) {
    VoiceRoomManage.getInstance().setAllMute(mute);
    RtcManager.getInstance().muteAllRemoteAudioStreams(mute);
  }

  /**
   * 发送消息到服务器
   */
  private void sendMessageToServer(ChatMessage chatMessage) {
    // The content is round-tripped into a TextMessage. The filtered text goes into the
    // sensitive-message field while the text field keeps what was typed. The whole ChatMessage is
    // then serialized and sent for the current room id. Failures are only logged.
    TextMessage msg = GsonAdapter.getGson()
            .fromJson(GsonAdapter.getGson().toJson(chatMessage.getContent()), TextMessage.class);
    msg.setSensitiveMsg(WordsManager.getInstance().replaceString(msg.getText()));//替换后的敏感词
    chatMessage.setContent(msg);
    String roomId = VoiceRoomManage.getInstance().getRoomId();
    HttpRequest.getApiImpl()
            .sendMessage(
                    GsonAdapter.getGson().toJson(chatMessage),
                    roomId)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(new HttpSubscriber<NetResponse>() {
              @Override
              protected void onError(ApiHttpException e) {
                LogUtils.voice_e("发送消息失败" + e.getMessage());
              }

              @Override
              public void onNext(NetResponse response) {
                // A reply whose success flag is false is logged with the server message.
                if (response.isSuccess()) {
                  LogUtils.voice_i("发送消息成功");
                } else {
                  LogUtils.voice_e("发送消息失败" + response.getMsg());
                }
              }
            });
  }

}
