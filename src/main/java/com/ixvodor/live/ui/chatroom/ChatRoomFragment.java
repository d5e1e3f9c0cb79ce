/*
 * Runs the chat panel of a live video room: it keeps a capped list of incoming chat messages, lets
 * the user send text, emoticons and paged gifts, and plays gift banners in three animation lanes
 * or opens RoomGiftSvgaActivity. Socket state and messages arrive as local broadcasts handled by
 * three receivers and are mostly passed on as numbered EventBus MessageEvents. Outgoing text is
 * also posted as an event, while gift lists, gift sends and room notices go through ChatRoomImpl
 * network calls. iniView must bind the views before onActivityCreated calls iniData and then
 * iniClickListener, and the host must be a VideoDetailsActivity because it is cast to one
 * throughout. A six-second CountDownTimer restarts itself while the reconnect banner rl_site is
 * visible and stops once an onConn broadcast hides it; the gift choice (sendGift, giftTotal and
 * the flags on mDataList items) is shared by every click handler, and each one resets it when
 * another panel opens.
 */
package com.ixvodor.live.ui.chatroom;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lormetro.bear.faster.LAUi;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.dialog.XnDialog;
import com.ixvodor.live.listanim.DefaultAnimation3;
import com.ixvodor.live.listanim.GiftAnimationLayout;
import com.ixvodor.live.listanim.GiftController;
import com.ixvodor.live.listanim.GiftViewHolder;
import com.ixvodor.live.listanim.MyGiftModel;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyNoticeMode;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.HongMoneyActivity;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.live.view.ChatRoomNoticeView;
import com.ixvodor.live.ui.liveplayer.VideoDetailsActivity;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomFragment extends Fragment {
    private static final String TAG = "ChatRoomFragment";
    private TextView tv_chat_room_tz, iv_send, clean_gift;
    private TextView chat_room_state;
    private ImageView iv_conversation_chat_emoticon, imageView, iv_conversation_chat_exchange, iv_gift;
    private RecyclerView.Adapter msgAdapter;
    private RecyclerView mMessagesView;
    private EditText et_conversation_chat_content_input;
    private TextView tv_conversation_chat_content_input, tv_zs;
    private MessageChatEmoticonGvAdapter emoticonGvAdapter;
    private GridView emoticonGv;
    private ViewPager vp_emoticon_2_v;
    private LinearLayout rl_emoticon_2_v, ll_list_anim, ll_chat_room_tz;
    private RelativeLayout rl_site;
    /**
     * Backing list of MessageAdapter. mMsgReceiver appends to it and drops the oldest entry once
     * it holds more than 200, and getMsgList and event 51 hand out this same list object, so
     * changes made elsewhere show up in the adapter after its next notify.
     */
    public List<Message> msgList = new ArrayList<>();
    /**
     * Room and sender identity used when sending: mRoomId comes from the host activity, while id,
     * mToken, mLiveuid and mLevel are filled by event 48 or by the node-info responses, and
     * sendGif reads them as they stand.
     */
    private String mRoomId, id, mUserNicename, mToken, mLiveuid, mLevel, mStream;
    /**
     * Chooses the channel name in requests and events: in the event-49 posts 1 gives "anchor", 2
     * gives "live" and any other value "anchor"; in a type "3" gift send only 1 and 2 add a
     * channel at all.
     */
    private int vType;
    private SendMsg.Msg LastMessage;
    private ImageView[] imageViews;
    private ViewGroup group;
    /**
     * Count of the chosen gift. Each further tap on the same gift in the pager raises it by one,
     * and any panel switch or successful send resets it to 0.
     */
    private int giftTotal = 0;
    /**
     * Gift chosen in the pager, or null when there is none. Together with the input text it sets
     * the send button background, and while the gift panel is open it is what sendGif sends.
     */
    private Gift sendGift = null;
    private int giftID = -1;
    /**
     * One GiftAdapter per pager page, kept so that a selection change can refresh every page; the
     * gift being chosen and the one being unchosen can sit on different pages.
     */
    private List<GiftAdapter> mGiftAdapterLsit = new ArrayList<>();
    /**
     * Flat gift list built by getGiftList. Each Gift's giftPosition equals its index here, and the
     * pager click handler uses that value to find the tapped gift across pages.
     */
    private List<Gift> mDataList = new ArrayList<>();
    /**
     * Set when a jystatus broadcast names the current user. sendGif then only shows a refusal
     * dialog and sends nothing, and nothing in this class clears it.
     */
    private boolean markJY = false;
    private ChatInfo chatInfo;
    /**
     * Value delivered by event 48, kept as a String that starts at "0"; it is read through the
     * getter and passed on as event 94.
     */
    private String frontManager = "0";
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();

    private ChatRoomNoticeView room_nv_notice;
    /**
     * True when the last notice request returned a non-empty post. setUserVisibleHint uses it to
     * decide whether to reopen or close the notice view.
     */
    private Boolean markNotice = false;
    private Boolean markSocketState = true;
    /**
     * True while the reconnect countdown is ticking: onTick sets it and onFinish clears it. The
     * disconnect and connect-error handlers check it, so a second error does not start the timer
     * again while it runs.
     */
    private Boolean markSocketRequest = false;
    private boolean markReconn = false;
    private String msgReconn = null;
    /**
     * haveLM and mark_chat_lm_envelope_id hold a lucky-money envelope that arrived while
     * isRoomGift was set. The next broadcast carrying room_gift takes it up and clears both.
     */
    private boolean haveLM = false;
    private String mark_chat_lm_envelope_id = null;
    /**
     * Set by receiveMsg, so onViewCreated registers the three local receivers only once per
     * fragment instance, even when the view is built again.
     */
    private boolean isBroadcasting = false;

    /**
     * Follows the room live status from event 68: false goes with the ended-stream banner
     * ll_chat_room_tz being shown, true with it hidden.
     */
    private boolean isRoomLiveStatus = true;

    public String getFrontManager() {
        return frontManager;
    }

    public void setFrontManager(String frontManager) {
        this.frontManager = frontManager;
    }

    public List<Message> getMsgList() {
        // Returns the live list the adapter draws from, not a copy, after logging its size and
        // contents.
        Log.i("msgid1111", "---" + msgList.size() + msgList);
        return msgList;
    }

    /**
     * Builds the fragment with an empty argument Bundle. The room id and vType are read from the
     * host activity in onCreateView, not from arguments.
     */
    public static ChatRoomFragment newInstance(String param1) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because onViewCreated can run again for the same instance after its
        // view is rebuilt, and EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getActivity() != null) {
            // receiveMsg sets isBroadcasting, so this block registers all three local receivers
            // only the first time. onDestroy unregisters them.
            if (!isBroadcasting) {
                receiveMsg();
                receiveMsgBarrage();
                receiveMsgHongIntoMessage();
            }
            Log.e("EventBus", "EventBus");
            // iniView already ran in onCreateView on this same root view. Running it again rebinds
            // the same fields and builds a new gift controller over the same three lanes.
            iniView(view);
        }
        resetEditTextFoucs();
    }


    /**
     * Replaces only this field's reference. The adapter created in iniData keeps the list object
     * it was given.
     */
    public void setMsgList(List<Message> msgList) {
        this.msgList = msgList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, the notice view is reopened if the last request found
        // a post and the view is gone, and closed otherwise. When it becomes hidden, the keyboard
        // is dismissed. In both cases the input field takes focus again.
        if (isVisibleToUser) {
            //就是可见的
            if (room_nv_notice != null) {
                if (markNotice) {
                    if (View.GONE == room_nv_notice.getVisibility()) {
                        room_nv_notice.viewVisible();
                    }
                } else {
                    room_nv_notice.close();
                }
            }

        } else {
            //不可见的
            if (room_nv_notice != null) {
                // The try block covers the case where getActivity() returns null while the
                // fragment is detached; the exception is logged and the keyboard is left as it is.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(room_nv_notice.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This hint can arrive before onCreateView has bound the input field, so the focus reset
        // runs only once the field exists.
        if (et_conversation_chat_content_input != null) {
            resetEditTextFoucs();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the network helper together with the view. sendGif, getGiftList, getRoomNoticeInfo
        // and iniSetNodeInfo3 create a new one when they find it null.
        if (mChatRoomImpl != null) {
            mChatRoomImpl = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Reads the room id and vType from the host before binding views, since iniView and the later
     * requests depend on them. The unchecked casts mean this fragment only works inside
     * VideoDetailsActivity.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_chat_room, container, false);
        if (getActivity() != null) {
            mRoomId = ((VideoDetailsActivity) getActivity()).getRoomId();
            vType = ((VideoDetailsActivity) getActivity()).getvType();
            ((VideoDetailsActivity) getActivity()).setCallCenter(true);
            Log.e("EventBus", "EventBus");
            iniView(rootview);
        }
        resetEditTextFoucs();
        return rootview;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // iniData must run before iniClickListener because several listeners use layoutManager and
        // msgAdapter, which iniData creates. Both depend on the views that iniView bound earlier.
        iniData();
        iniClickListener();
        resetEditTextFoucs();
        super.onActivityCreated(savedInstanceState);
    }

    Message loginMsg;

    /**
     * Binds every view field and caps typed input at 60 through MyLengthFilter. It then pads the
     * gift-animation area from the top by orientation, 60dp in landscape and 15dp in portrait, and
     * sets up the three animation lanes. It loads no data.
     */
    private void iniView(View view) {
        iv_send = view.findViewById(R.id.iv_send);
        iv_gift = view.findViewById(R.id.iv_gift);
        mMessagesView = view.findViewById(R.id.messages);
        emoticonGv = view.findViewById(R.id.gv_conversation_chat_expression_container);
        et_conversation_chat_content_input = view.findViewById(R.id.et_conversation_chat_content_input);
        et_conversation_chat_content_input.setFilters(new InputFilter[]{new MyLengthFilter(60, getActivity())});
        tv_conversation_chat_content_input = view.findViewById(R.id.tv_conversation_chat_content_input);
        ll_chat_room_main = view.findViewById(R.id.ll_chat_room_main);
        iv_conversation_chat_emoticon = view.findViewById(R.id.iv_conversation_chat_emoticon_1);
        iv_conversation_chat_exchange = view.findViewById(R.id.iv_conversation_chat_exchange);
        vp_emoticon_2_v = view.findViewById(R.id.vp_emoticon_2_v);
        rl_emoticon_2_v = view.findViewById(R.id.rl_emoticon_2_v);
        group = view.findViewById(R.id.layout_dot);
        clean_gift = view.findViewById(R.id.clean_gift);
        rl_site = view.findViewById(R.id.rl_site);
        ll_chat_room_tz = view.findViewById(R.id.ll_chat_room_tz);
        tv_chat_room_tz = view.findViewById(R.id.tv_chat_room_tz);
        layout_gift_1 = view.findViewById(R.id.layout_gift_1);
        layout_gift_2 = view.findViewById(R.id.layout_gift_2);
        layout_gift_3 = view.findViewById(R.id.layout_gift_3);
        ll_list_anim = view.findViewById(R.id.ll_list_anim);
        room_nv_notice = view.findViewById(R.id.room_nv_notice);
        ll_site = view.findViewById(R.id.ll_site);
        chat_room_state = view.findViewById(R.id.chat_room_state);
        tv_zs = view.findViewById(R.id.tv_zs);
        // setSoftKeyBoardListener returns early when the host is in portrait, so the keyboard
        // listener is installed only when the view is built in landscape.
        setSoftKeyBoardListener();
        if (isLandscape(getContext())) {
            ll_list_anim.setPadding(0, getResources().getDimensionPixelSize(R.dimen.d60dp), 0, 0);
        } else if (isPoriratt(getContext())) {
            ll_list_anim.setPadding(0, getResources().getDimensionPixelSize(R.dimen.d15dp), 0, 0);
            resetEditTextFoucs();
        }

        // The banner text is built as HTML so that its second half is drawn in the highlight
        // color.
        tv_chat_room_tz.setText(Html.fromHtml("主播已下播," + "<font color=\"#FA4B56\">" + "请移步圈子聊天~" + "</font>"));
        initLiveGiftView();
    }

    /**
     * 初始化数据
     */
    private void iniData() {
        // Starts the reconnect countdown at once. rl_site stays visible until an onConn broadcast
        // arrives, so onFinish keeps posting event 49 every six seconds until then.
        timer.start();
        Log.e("iniDatainiData", "iniDatainiData");
        SignOutUtil.getToken();
        SignOutUtil.getUserId();
        // The first layout manager is replaced by MyLinearLayoutManager before the adapter is
        // attached. The replacement is kept in layoutManager so other handlers can call
        // scrollToPositionWithOffset on it.
        mMessagesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgAdapter = new MessageAdapter(getActivity(), msgList, mRoomId);
        layoutManager = new MyLinearLayoutManager(getActivity());
        mMessagesView.setLayoutManager(layoutManager);
        mMessagesView.setAdapter(msgAdapter);

        room_nv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Both branches request notice type "0", so vType does not change this call.
        if (vType == 1) {
            getRoomNoticeInfo(mRoomId, "0");
        } else {
            getRoomNoticeInfo(mRoomId, "0");
        }
    }

    /**
     * 守护进出场
     *
     * @param sendGift
     */
    private void guardGif(Gift sendGift) {
        // Uses the send-button path with the given gift chosen. sendGif sends a gift only while
        // the gift panel rl_emoticon_2_v is visible, so with the panel closed this call takes the
        // text branch. tv_zs only supplies the window token used to hide the keyboard.
        this.sendGift = sendGift;
        sendGif(tv_zs);
    }


    /**
     * Handles the send button in two modes. With the gift panel open it sends sendGift through
     * ChatRoomImpl.sendGift; otherwise it posts the typed text as event 46. Both modes first pass
     * the same gates: a muted user (markJY) gets a dialog, and a user who is not logged in is sent
     * to LoginActivity and has the gift state cleared by emptyGift. The view argument only
     * supplies the window token used to hide the keyboard.
     */
    private void sendGif(View view) {
        if (markJY) {
            new AlertDialog.Builder(getActivity()).setMessage("对不起，您已被管理员禁止发言 ！")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
            return;
        }
        if (!SignOutUtil.getIsLogin()) {
            IntentStart.star(getActivity(), LoginActivity.class);
            emptyGift();
            return;
        }

        // With the panel open but no gift chosen, nothing happens and no toast is shown.
        if (rl_emoticon_2_v.getVisibility() == View.VISIBLE) {

            if (sendGift != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("uid", id);
                params.put("token", mToken);
                params.put("liveuid", mLiveuid);
                // The stream name is always the room id with "_2" appended, the same form used in
                // the event-49 posts; for example, room 1234 gives "1234_2".
                params.put("stream", mRoomId + "_2");
                // A gift with no type whose name contains the marker text is treated as type "3".
                // Only type "3" gifts send currentChannel, taken from vType: 1 gives "anchor", 2
                // gives "live", and any other value adds no channel.
                if (TextUtils.isEmpty(sendGift.getType())) {
                    String giftName = sendGift.getGiftName();
                    if (!TextUtils.isEmpty(giftName) && giftName.contains("穿云箭"))
                        sendGift.setType("3");
                }
                if ("3".equals(sendGift.getType())) {
                    if (vType == 1) {
                        params.put("currentChannel", "anchor");
                    } else if (vType == 2) {
                        params.put("currentChannel", "live");
                    }
                }

                params.put("giftid", sendGift.getGiftID());
                // giftcount is the count built up by repeated taps in the pager; three taps on one
                // gift send 3.
                params.put("giftcount", sendGift.getGiftTotal());

                if (mChatRoomImpl == null) {
                    mChatRoomImpl = new ChatRoomImpl();
                }
                Log.i("sendGift", params + "");
                mChatRoomImpl.sendGift(params, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(String content) {
                        Log.i("contentcontent1111", content + "");
                        Gson gson = new Gson();
                        Log.e("JoinFanGroupDialog", "JoinFanGroupDialog0000");
                        // Gson maps the reply onto RetSendGift. A reply with no data object only
                        // shows a failure toast and leaves the selection as it was.
                        RetSendGift retSendGift = gson.fromJson(content, RetSendGift.class);
                        Log.e("JoinFanGroupDialog", "JoinFanGroupDialog");
                        RetSendGift.Data data = retSendGift.getData();
                        if (data == null) {
                            Toast.makeText(getContext(), "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any non-zero data code ends handling here. Without a top-level msg a
                        // generic failure toast is shown; otherwise the msg is shown, and code 700
                        // also opens LoginActivity as a new task.
                        if (retSendGift.getData().getCode() != 0) {
                            if (TextUtils.isEmpty(retSendGift.getMsg())) {
                                Toast.makeText(getContext(), "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                            } else {
                                if (700 == retSendGift.getData().getCode()) {
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                }
                                Toast.makeText(getContext(), "" + retSendGift.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        if (retSendGift.getData() == null) {
                            Toast.makeText(getContext(), "礼物赠送失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("JoinFanGroupDialog", "JoinFanGroupDialog00000");
                            if (retSendGift.getData().getCode() != 0 && !TextUtils.isEmpty(retSendGift.getData().getMsg())) {
                                Log.e("JoinFanGroupDialog", "JoinFanGroupDialog111");
                                if (1004 == retSendGift.getData().getCode()) {
                                    Log.e("JoinFanGroupDialog", "JoinFanGroupDialog111");
                                    MessageEvent messageEventGuard = new MessageEvent(95);
                                    EventBus.getDefault().post(messageEventGuard);
                                } else if (1001 == retSendGift.getData().getCode()) {
                                    MessageEvent messageEventGuard = new MessageEvent(99);
                                    EventBus.getDefault().post(messageEventGuard);
                                } else {
                                    Toast.makeText(getContext(), retSendGift.getData().getMsg(), Toast.LENGTH_SHORT).show();
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                                return;
                            }
                        }
                        // The gift token is read from the first info entry, and only a non-empty
                        // token counts as success. Event 47 then carries the gift, sender name,
                        // level, uid and token to its subscribers.
                        String giftoken = "";
                        if (retSendGift.getData().getInfo().get(0).getGifttoken() != null) {
                            giftoken = retSendGift.getData().getInfo().get(0).getGifttoken();
                        }
                        if (!TextUtils.isEmpty(giftoken)) {
                            MessageEvent messageEvent2 = new MessageEvent(47);
                            messageEvent2.setGift(sendGift);
                            messageEvent2.setName(mUserNicename);
                            messageEvent2.setLevel(mLevel);
                            messageEvent2.setUid(id);
                            messageEvent2.setGitfToken(giftoken);
                            EventBus.getDefault().post(messageEvent2);
                            Log.e("mMessageEvent", "" + messageEvent2);
                            // After a successful send the input, emoticon grid and gift panel are
                            // all closed, and the host's quick-entry ball is shown again. Every
                            // gift's selection and count is then reset, so the next time the panel
                            // opens nothing is chosen.
                            sendGift = null;
                            et_conversation_chat_content_input.setText("");
                            emoticonGv.setVisibility(View.GONE);
                            ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(true);
                            isEmoticonActive = false;
                            rl_emoticon_2_v.setVisibility(View.GONE);
                            sendGift = null;
                            giftTotal = 0;

                            tv_conversation_chat_content_input.setVisibility(View.GONE);
                            {
                                // sendGift is null at this point, so the background depends only
                                // on whether the input still holds text.
                                if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
                                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                                } else {
                                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                                }
                            }
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            // Each GiftAdapter holds a sublist of the same Gift objects that
                            // mDataList holds. Resetting the flags here and notifying every
                            // adapter is therefore enough to redraw all pages.
                            for (int i = 0; i < mDataList.size(); i++) {
                                mDataList.get(i).setGiftSelect(false);
                                giftTotal = 0;
                                mDataList.get(i).setGiftTotal(giftTotal);
                            }
                            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getContext(), "礼物token获取失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Network failure: shows the given text, or a generic failure toast when it is
                    // empty. The gift choice is kept, so the user can press send again.
                    @Override
                    public void onFault(String fault) {
                        if (!TextUtils.isEmpty(fault)) {
                            Toast.makeText(getContext(), fault, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "发送失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
            }
        } else {
            // Text branch: the message is wrapped in a SendMsg envelope holding one Msg, whose uid
            // and ugood are both the sender id, with msgtype "2" and action 0. It is posted as
            // event 46 rather than sent here, and LastMessage keeps the item.
            String txt = et_conversation_chat_content_input.getText().toString();
            if (!TextUtils.isEmpty(txt)) {
                SendMsg sendMsg = new SendMsg();
                // The channel in the text envelope is always "anchor", whatever vType is.
                sendMsg.setCurrentChannel("anchor");
                sendMsg.setRetcode("000000");
                sendMsg.setRetmsg("OK");
                SendMsg.Msg item = new SendMsg.Msg();
                item.set_method_("SendMsg");
                item.setAction(0);
                item.setCt(txt);
                item.setMsgtype("2");
                item.setTougood("");
                item.setTouid("");
                item.setTouname("");
                item.setUgood(id);
                item.setUid(id);
                item.setUname(mUserNicename + "");
                item.setLevel(mLevel);
                List<SendMsg.Msg> list = new ArrayList<>();
                list.add(item);
                LastMessage = item;
                sendMsg.setMsg(list);

                MessageEvent mMessageEvent = new MessageEvent(46);
                mMessageEvent.setSendMsg(sendMsg);
                EventBus.getDefault().post(mMessageEvent);
                Log.e("mMessageEvent", "" + mMessageEvent);
                et_conversation_chat_content_input.setText("");
                emoticonGv.setVisibility(View.GONE);
                ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(true);
                isEmoticonActive = false;
                rl_emoticon_2_v.setVisibility(View.GONE);
                sendGift = null;
                giftTotal = 0;

                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setGiftSelect(false);
                    this.giftTotal = 0;
                    mDataList.get(i).setGiftTotal(giftTotal);
                }
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
                tv_conversation_chat_content_input.setVisibility(View.GONE);
                {
                    if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                    } else {
                        //启用
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                    }
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                // Empty input only shows a prompt, and nothing is posted.
                Toast.makeText(getActivity(), "请输入发送内容！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wires every input control. Most handlers repeat one reset: close the gift panel, clear
     * sendGift and giftTotal, unselect every gift, refresh all page adapters and set the send
     * background from the input text. Handlers that open a panel hide the host's quick-entry ball,
     * and handlers that close one show it again.
     */
    private void iniClickListener() {
        mMessagesView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP collapses the panels. The listener returns false, so the
                // RecyclerView still receives the touch and can scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return false;
                    }
                    ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(true);
                    emoticonGv.setVisibility(View.GONE);
                    isEmoticonActive = false;
                    rl_emoticon_2_v.setVisibility(View.GONE);
                    sendGift = null;
                    giftTotal = 0;
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setGiftSelect(false);
                        giftTotal = 0;
                        mDataList.get(i).setGiftTotal(giftTotal);
                    }
                    for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                        mGiftAdapterLsit.get(i).notifyDataSetChanged();
                    }
                    tv_conversation_chat_content_input.setVisibility(View.GONE);
                    if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                    } else {
                        //启用
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        ll_chat_room_tz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Event 44 is posted before MainActivity starts. The jump target is posted as
                    // a sticky event, so MainActivity can still receive it when it registers after
                    // the post.
                    EventBus.getDefault().post(new MessageEvent(44));
                    startActivity(new Intent(getContext(), MainActivity.class));
                    EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("4-2"));
                }
            }
        });
        ll_chat_room_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_conversation_chat_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    IntentStart.starLogin(getActivity(), ExchangeCenterActivity.class);

                }
            }
        });
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button itself is passed on, so its window token is used to hide the keyboard
                // after sending.
                sendGif(v);
            }
        });
        // Touching the placeholder hides it, shows the real EditText and clears any gift choice.
        // The keyboard is hidden here, and the field only takes focus through resetEditTextFoucs
        // at the end.
        tv_conversation_chat_content_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(false);
                tv_conversation_chat_content_input.setVisibility(View.GONE);
                et_conversation_chat_content_input.setVisibility(View.VISIBLE);
                emoticonGv.setVisibility(View.GONE);
                rl_emoticon_2_v.setVisibility(View.GONE);
                sendGift = null;
                giftTotal = 0;
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setGiftSelect(false);
                    giftTotal = 0;
                    mDataList.get(i).setGiftTotal(giftTotal);
                }
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
                tv_conversation_chat_content_input.setVisibility(View.GONE);
                if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                } else {
                    //启用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                } else {
                    //启用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                }
                resetEditTextFoucs();
                return false;
            }
        });
        // Toggles the gift panel. Closing it clears the selection. Opening it sets the send
        // background from the current choice, which getGiftList below then clears. In both cases
        // the emoticon grid and keyboard are closed and the gift list is fetched again, so every
        // tap sends a request.
        iv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(false);
                if (rl_emoticon_2_v.getVisibility() == View.VISIBLE) {
                    ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(true);

                    tv_conversation_chat_content_input.setVisibility(View.GONE);
                    rl_emoticon_2_v.setVisibility(View.GONE);
                    sendGift = null;
                    giftTotal = 0;
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setGiftSelect(false);
                        giftTotal = 0;
                        mDataList.get(i).setGiftTotal(giftTotal);
                    }
                    for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                        mGiftAdapterLsit.get(i).notifyDataSetChanged();
                    }

                    if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                    } else {
                        //启用
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                    }
                } else {
                    tv_conversation_chat_content_input.setVisibility(View.VISIBLE);
                    rl_emoticon_2_v.setVisibility(View.VISIBLE);

                    if (sendGift != null) {
                        if (sendGift.getGiftTotal() > 0) {
                            iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                        } else {
                            iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                        }
                    } else {
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                    }

                }
                emoticonGv.setVisibility(View.GONE);
                isEmoticonActive = false;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                getGiftList(mRoomId);
            }
        });
        // Tapping the input closes both panels and clears the gift choice. It then scrolls to the
        // newest message, switches the window to ADJUST_RESIZE so the list shrinks above the
        // keyboard, and brings up the keyboard.
        et_conversation_chat_content_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(false);
                emoticonGv.setVisibility(View.GONE);
                isEmoticonActive = false;
                rl_emoticon_2_v.setVisibility(View.GONE);
                sendGift = null;
                giftTotal = 0;
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setGiftSelect(false);
                    giftTotal = 0;
                    mDataList.get(i).setGiftTotal(giftTotal);
                }
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
                tv_conversation_chat_content_input.setVisibility(View.GONE);
                if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                } else {
                    //启用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                }
                layoutManager.scrollToPositionWithOffset(msgAdapter.getItemCount() - 1, 0);
                FragmentActivity mainActivity = getActivity();
                mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mMessagesView.scrollToPosition(msgList.size() - 1);
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                et_conversation_chat_content_input.clearFocus();
                resetEditTextFoucs();
                // showKeyBoard toggles the keyboard, so it is called only when LAUi reports the
                // keyboard inactive; toggling a keyboard that is already open would close it.
                if (!LAUi.getInstance().keyboardIsActive(getActivity())) {
                    showKeyBoard(getActivity(), et_conversation_chat_content_input);
                }


                et_conversation_chat_content_input.setFocusableInTouchMode(true);
                et_conversation_chat_content_input.setFocusable(true);
                et_conversation_chat_content_input.setClickable(true);
                et_conversation_chat_content_input.requestFocus();
            }
        });


        et_conversation_chat_content_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("et_c", "" + et_conversation_chat_content_input.getText().toString().length());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_conversation_chat_content_input.length() > 60) {
                    et_conversation_chat_content_input.setText(et_conversation_chat_content_input.toString().substring(0, 60));
                    et_conversation_chat_content_input.setSelection(60);
                    Toast.makeText(getActivity(), "消息字数过多，请分条发送", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("et_c", "" + et_conversation_chat_content_input.getText().toString().length());
                // Each change saves the whole draft under "etCommentInput". Event 60 later reads
                // it back and turns the emoticon tags back into images.
                MySharedPreferences.getInstance().setString("etCommentInput", s.toString());
                // Send background rule used throughout this class: the _2 drawable when the input
                // is empty and no gift is chosen, and the _1 drawable otherwise.
                if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                } else {
                    //启用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                }
            }
        });

        // Clears the gift choice without closing the panel, so the send button goes back to the _2
        // background while the gifts stay on screen.
        clean_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftTotal = 0;
                sendGift = null;
                iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setGiftSelect(false);
                    mDataList.get(i).setGiftTotal(0);
                }
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
            }
        });
        // Closes the gift panel and clears any gift choice, builds the emoticon grid on first use,
        // then opens or closes it.
        iv_conversation_chat_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_emoticon_2_v.setVisibility(View.GONE);
                sendGift = null;
                giftTotal = 0;
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setGiftSelect(false);
                    giftTotal = 0;
                    mDataList.get(i).setGiftTotal(giftTotal);
                }
                for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                    mGiftAdapterLsit.get(i).notifyDataSetChanged();
                }
                tv_conversation_chat_content_input.setVisibility(View.GONE);
                if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                } else {
                    //启用
                    iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                }
                initEmoticonGridView();
                showEmoticonGv();

            }
        });
        mMessagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A smaller bottom edge means the list lost height, as when the keyboard opens under
        // ADJUST_RESIZE. The scroll is posted so it runs after the new layout pass, and it is
        // skipped when the adapter is empty.
        mMessagesView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    mMessagesView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (msgAdapter.getItemCount() > 0) {
                                mMessagesView.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Gives the view focus, then calls toggleSoftInput, which flips the keyboard state; a call
     * while the keyboard is open would close it. The caller in the input click handler checks that
     * first.
     */
    public static void showKeyBoard(Context context, View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.findFocus();
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Makes the input focusable in touch mode and requests focus for it. It needs the field that
     * iniView binds.
     */
    private void resetEditTextFoucs() {
        et_conversation_chat_content_input.setFocusableInTouchMode(true);
        et_conversation_chat_content_input.setFocusable(true);
        et_conversation_chat_content_input.setClickable(true);
        et_conversation_chat_content_input.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the three receivers registered in onViewCreated and drops the EventBus
        // subscription. broadcastManager is the single LocalBroadcastManager instance that the
        // receive methods stored.
        broadcastManager.unregisterReceiver(mMsgReceiver);
        broadcastManager.unregisterReceiver(barrageReceiver);
        broadcastManager.unregisterReceiver(hongIntoCurrentMessage);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filled once from EmoticonUtil in initEmoticonGridView and shared with the grid adapter,
     * which reads from this same list.
     */
    private List<Emoticon> emoticonList = new ArrayList<>();
    /**
     * True while the emoticon grid is open. showEmoticonGv flips it, and the other panel handlers
     * set it back to false when they close the grid.
     */
    private boolean isEmoticonActive = false;

    private MyLinearLayoutManager layoutManager;

    /**
     * Its body runs only while the adapter is still null: it attaches the adapter, installs the
     * click handler and loads the list from EmoticonUtil. Later calls do nothing, so the grid
     * keeps the list it loaded the first time.
     */
    private void initEmoticonGridView() {
        if (emoticonGvAdapter == null) {
            emoticonGvAdapter = new MessageChatEmoticonGvAdapter(MyApp.getInstance(), emoticonList);
            emoticonGv.setAdapter(emoticonGvAdapter);
            emoticonGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each emoticon is inserted as its text tag with an ImageSpan laid over it.
                    // The field shows the image, while the underlying text stays plain tags that
                    // can be sent and saved as a draft.
                    Emoticon emoticon = emoticonList.get(position);
                    int cursorStartPosition = et_conversation_chat_content_input.getSelectionStart();
                    String SPAN_TAG = emoticon.getTag();
                    Log.e("SPAN_", SPAN_TAG + "-" + et_conversation_chat_content_input.getText().length() + "--" + SPAN_TAG.length());
                    // Rejects the insert when it would take the text past 60 characters, counting
                    // the tag's full length. For example, with 55 characters typed and a
                    // 6-character tag, 61 > 60, so a toast appears and nothing is inserted.
                    if (et_conversation_chat_content_input.getText().length() + SPAN_TAG.length() > 60) {
                        Toast.makeText(getActivity(), "消息字数过多，请分条发送", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SpannableString spannableString = new SpannableString(SPAN_TAG);
                    // The image is looked up as a mipmap named by the emoticon id. getIdentifier
                    // returns 0 when no such resource exists, and then nothing is inserted.
                    int imgResourceId = getResources().getIdentifier(emoticon.getId(), "mipmap", getActivity().getPackageName());
                    if (imgResourceId != 0) {
                        Drawable drawable = getResources().getDrawable(imgResourceId);
                        // The drawable is sized to 20dp square, and the span covers the whole tag,
                        // aligned to the bottom of the line.
                        drawable.setBounds(0, 0, SystemUtil.dp2px(MyApp.getInstance(), 20f),
                                SystemUtil.dp2px(MyApp.getInstance(), 20f));
                        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        spannableString.setSpan(imgSpan, 0, SPAN_TAG.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Inserts at the selection start, so the emoticon lands at the cursor
                        // rather than at the end of the text.
                        et_conversation_chat_content_input.getText().insert(cursorStartPosition, spannableString);
                    }
                }
            });

            emoticonList.clear();
            List<Emoticon> emoticons = EmoticonUtil.getEmoticonList();
            emoticonList.addAll(emoticons);
            emoticonGvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens or closes the emoticon grid. Opening it hides the keyboard, sets ADJUST_NOTHING so the
     * window does not resize while the grid sits where the keyboard was, and scrolls to the newest
     * message. Closing it shows the quick-entry ball again. The input click handler sets
     * ADJUST_RESIZE back.
     */
    private void showEmoticonGv() {
        if (isEmoticonActive) {
            emoticonGv.setVisibility(View.GONE);
            ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(true);
            isEmoticonActive = false;
        } else {
            SystemUtil.hideKeyboard(getActivity(), et_conversation_chat_content_input);
            FragmentActivity mainActivity = getActivity();
            mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            emoticonGv.setVisibility(View.VISIBLE);
            ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(false);
            isEmoticonActive = true;
            layoutManager.scrollToPositionWithOffset(msgAdapter.getItemCount() - 1, 0);
            mMessagesView.scrollToPosition(msgList.size() - 1);

        }
    }

    /**
     * Splits mDataList into pages of 10 gifts, each page a RecyclerView in a 5-column grid, which
     * gives two rows. It builds a ViewPager over these pages and one indicator dot per page. The
     * page count rounds up: 23 gifts give 23 / 10 = 2 plus 1 for the remainder of 3, so 3 pages,
     * the last holding gifts 20 to 22. Each page's adapter is added to mGiftAdapterLsit.
     */
    private void CustomPagerGift() {
        /**
         * viewpage数据源
         */
        ArrayList<View> listViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        int countNum = 10;
        int sizeDaa = mDataList.size();
        int pageCount = 0;
        if (sizeDaa % countNum > 0) {
            pageCount = sizeDaa / countNum + 1;// 总共需要的页数
        } else {
            pageCount = sizeDaa / countNum;
        }

        for (int i = 0; i < pageCount; i++) {
            final RecyclerView recyclerView = (RecyclerView) inflater.inflate(
                    R.layout.item_gift_gv_1, null);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);

            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);


            List<Gift> dataListSub = new ArrayList<>();
            // Starts at the page's first index and stops after 10 entries or at the end of the
            // list, whichever comes first.
            for (int j = i * countNum + 0; j < mDataList.size(); j++)// 每次最多十条数据，分成10条为一组
            {
                if (dataListSub.size() < countNum)// 每页不大于10条
                {
                    dataListSub.add(mDataList.get(j));
                } else {
                    break;
                }
            }

            GiftAdapter mGiftAdapter = new GiftAdapter(getActivity(), dataListSub);
            mGiftAdapterLsit.add(mGiftAdapter);
            recyclerView.setAdapter(mGiftAdapter);


            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mGiftAdapter.setOnclick(new GiftAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int position, Gift gift) {

                            // The tapped gift is found by giftPosition across the whole flat list,
                            // since a position inside a page is relative to that page. Tapping the
                            // gift already chosen adds one, so a second tap gives 2. Tapping
                            // another gift sets that gift to 1 and resets every other gift to
                            // unchosen with a count of 0, so at most one gift is chosen.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getGiftPosition() == gift.getGiftPosition()) {
                                    if (mDataList.get(i).isGiftSelect()) {
                                        giftTotal = mDataList.get(i).getGiftTotal() + 1;
                                    } else {
                                        giftTotal = 1;
                                    }
                                    mDataList.get(i).setGiftSelect(true);
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                    sendGift = mDataList.get(i);
                                    if (sendGift != null) {
                                        if (sendGift.getGiftTotal() > 0) {
                                            iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                                        } else {
                                            iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                                        }
                                    } else {
                                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                                    }
                                } else {
                                    mDataList.get(i).setGiftSelect(false);

                                    giftTotal = 0;
                                    mDataList.get(i).setGiftTotal(giftTotal);
                                }
                            }
                            // Every page adapter is refreshed because the gift chosen before may
                            // sit on another page.
                            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                                mGiftAdapterLsit.get(i).notifyDataSetChanged();
                            }

                        }
                    });

                }
            });
            listViews.add(recyclerView);
        }
        vp_emoticon_2_v.setAdapter(new CustomPagerAdapter(getActivity(), listViews));


        // Old dots are removed before the new ones are built, so after each rebuild there is one
        // dot per page.
        if (imageViews != null) {
            imageViews = null;
        }
        if (group != null) {
            group.removeAllViews();
        }

        imageViews = new ImageView[pageCount];
        // 定义指示器的布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dots are 5 by 5 pixels, with a 30-pixel left margin and a 10-pixel bottom margin. The
        // first dot starts highlighted because the pager opens on page 0.
        params.setMargins(30, 0, 0, 10); //设置左右底部间距
        for (int i = 0; i < imageViews.length; i++) {
            imageView = new ImageView(getContext());//实例化 ImageView对象
            imageView.setLayoutParams(new LinearLayout.LayoutParams(5, 5));//设置点的大小

            imageViews[i] = imageView;

            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_blue);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
            }

            group.addView(imageViews[i], params);
        }
        vp_emoticon_2_v.setOnPageChangeListener(new GuidePageChangeListener1());
    }

    private class GuidePageChangeListener1 implements ViewPager.OnPageChangeListener {

        //状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        //页面滑动时调用
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        //页面跳转完毕时调用
        @Override
        public void onPageSelected(int position) {
            // Highlights the dot for the selected page and greys every other one. imageViews needs
            // one entry per page, which CustomPagerGift sets up.
            for (int i = 0; i < imageViews.length; i++) {

                imageViews[position].setBackgroundResource(R.drawable.bottom_circle_blue);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bottom_circle_gray);
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------
    private LocalBroadcastManager broadcastManager;

    /**
     * Registers mMsgReceiver for "msg_action" and sets isBroadcasting, so onViewCreated does not
     * register the receivers again.
     */
    private void receiveMsg() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_action");
        broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
        isBroadcasting = true;
    }

    /**
     * Passes each "msg_barrage" broadcast on as event 66 with its ReplyNoticeMode. The extra must
     * be present, because toString is called on it for the log.
     */
    BroadcastReceiver barrageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReplyNoticeMode replyNoticeMode = (ReplyNoticeMode) intent.getSerializableExtra("chat_msg_barrage");
            LaLog.d("hong--收到一条弹幕信息： 数据内容是：" + replyNoticeMode.toString());
            MessageEvent messageEvent = new MessageEvent(66);
            messageEvent.setAnnounceMode(replyNoticeMode);
            EventBus.getDefault().post(messageEvent);
        }
    };

    /**
     * Registers barrageReceiver for "msg_barrage" on the same LocalBroadcastManager.
     */
    private void receiveMsgBarrage() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_barrage");
        broadcastManager.registerReceiver(barrageReceiver, intentFilter);
    }

    /**
     * A new list is built for each multi-message broadcast and handed to event 65; the previous
     * list object stays with whoever received it.
     */
    private List<Message> patchLists = new ArrayList<>();
    /**
     * Handles "event_hong_intocurrent". A single message of type 3 that has not been shown
     * (markFistory below 1) is queued to the gift lanes, passed on as event 64, and may also open
     * RoomGiftSvgaActivity. A batch of several messages is filtered for expiry and passed on as
     * event 65. A one-item list of any other type is ignored.
     */
    BroadcastReceiver hongIntoCurrentMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Message> dataList = (List<Message>) intent.getSerializableExtra("dataList");
            if (dataList == null)
                return;
            if (dataList.size() == 1) {
                Message message = dataList.get(0);
                if (message.getType() == 3 && message.getMarkFistory() < 1) {
                    addListGift(message);
                    // The animation file is looked up in local storage at the "king" path, plus
                    // "_", the gift id and ".svga". When the file is missing, only event 64 is
                    // posted.
                    String svgaName = "king";
                    String filePath = PathConfig.getFilePath(getContext(), svgaName) + "_"
                            + message.getGiftid() + ".svga";
                    File file = new File(filePath);
                    if (file.exists()) {
                        LaLog.d(MyApp.getInstance().isRoomGift + "--hong--房间id=" + mRoomId + "收到穿云箭SVGA图片，giftID=" + giftID + ";直播间LiveUid=" + mLiveuid);
                        LaLog.d("--hong--正在显示穿云箭动画=");
                        VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) getActivity();
                        if (videoDetailsActivity == null) {
                            return;
                        }
                        // The full-screen activity is considered only when controlGVGALogined,
                        // isRoomGift and isRoomLm are all false and the host's isShowHong() is
                        // false. Otherwise the message is still passed on as event 64.
                        if (!VideoDetailsActivity.controlGVGALogined && !MyApp.getInstance().isRoomGift && !MyApp.getInstance().isRoomLm && !videoDetailsActivity.isShowHong()) {
                            if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_PORTRAIT) {
                                MessageEvent messageEvent = new MessageEvent(64);
                                messageEvent.setMessage(message);
                                EventBus.getDefault().post(messageEvent);
                                // In portrait, unless the KEY_FULL_GIFT preference is set,
                                // isRoomLm and the host's isLmMark are raised before
                                // RoomGiftSvgaActivity starts. That blocks further launches from
                                // this path, and nothing in this class clears them.
                                if (!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")) {
                                    MyApp.getInstance().isRoomLm = true;
                                    videoDetailsActivity.isLmMark = true;
                                    Intent intent1 = new Intent(MyApp.getInstance(), RoomGiftSvgaActivity.class);
                                    intent1.putExtra("GIFT_ID", message.getGiftid() + "");
                                    intent1.putExtra("GIFT_TYPE", message.getType());
                                    intent1.putExtra("chat_mag", message);
                                    Log.e("fname", "33333%%");
                                    videoDetailsActivity.startActivity(intent1);
                                }
                            } else if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // In landscape the message is only passed on as event 64, and no
                                // activity is started.
                                LaLog.d("--hong--收到一条穿云箭消息，当前是横屏状态...=");
                                MessageEvent messageEvent = new MessageEvent(64);
                                messageEvent.setMessage(message);
                                EventBus.getDefault().post(messageEvent);
                            }
                        } else {
                            LaLog.d("--hong--又收到一条穿云箭消息，穿云箭动画正在显示，添加到列表中...=");
                            MessageEvent messageEvent = new MessageEvent(64);
                            messageEvent.setMessage(message);
                            EventBus.getDefault().post(messageEvent);
                        }
                    } else {
                        LaLog.d("hong--sdcard中没有下载SVAG图片：gifid=" + message.getGiftid());
                        MessageEvent messageEvent = new MessageEvent(64);
                        messageEvent.setMessage(message);
                        EventBus.getDefault().post(messageEvent);
                    }
                }
            } else if (dataList.size() > 1) {
                //过滤消息
                MessageEvent messageEvent = new MessageEvent(65);
                patchLists = new ArrayList<>();
                for (Message message : dataList) {
                    // Each message's send_time is compared with its timestamp_end_time multiplied
                    // by 1000. With an end of 100, the limit is 100000, so a send_time of 100500
                    // is dropped and one of 99000 is kept.
                    long time = (message.getTimestamp_end_time() * 1000L);
                    boolean expired = (message.getSend_time() > time);
                    boolean dropped = false;
                    if (!expired) {
                        dropped = false;
                    } else {
                        dropped = true;
                    }
                    if (!dropped) {
                        patchLists.add(message);
                    }
                }
                messageEvent.setMsgList(patchLists);
                EventBus.getDefault().post(messageEvent);
            }
        }
    };

    /**
     * Handles every "msg_action" broadcast. One intent can carry several extras, and each one
     * present is handled in this order: quiz update, parked envelope, new envelope, reconnect,
     * connect, connection errors, name changes, user status, chat message, removal, entry refusal
     * and prompt. Any exception, including a missing extras Bundle, is caught and logged, so a
     * failing step skips every step after it.
     */
    BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("BroadcastReceiver111", "BroadcastReceiver");
                String mRoomGift = intent.getExtras().getString("room_gift");
                String mOnconn = intent.getExtras().getString("onConn");
                String mConnected = intent.getExtras().getString("Connected");
                Message mChat_mag = (Message) intent.getSerializableExtra("chat_mag");
                String mRemoveMessage = intent.getExtras().getString("RemoveMessage");
                String mEvent_DISCONNECT = intent.getExtras().getString("EVENT_DISCONNECT");
                String mEVENT_CONNECT_ERROR = intent.getExtras().getString("EVENT_CONNECT_ERROR");
                String mPromptUser = intent.getExtras().getString("PromptUser");
                String mLOGIN = intent.getExtras().getString("LOGIN");
                String mCanNotEnterChatRoom = intent.getExtras().getString("CanNotEnterChatRoom");
                String mstatus = intent.getExtras().getString("status");
                String mtouid = intent.getExtras().getString("touid");
                String mReplaceUserName_ban = intent.getExtras().getString("ReplaceUserName_ban");
                String mReplaceUserName_restore = intent.getExtras().getString("ReplaceUserName_restore");
                String mReplaceUserName_update = intent.getExtras().getString("ReplaceUserName_update");
                String mReplaceUserName_update1 = intent.getExtras().getString("ReplaceUserName_update1");
                String mReconn = intent.getExtras().getString("Reconn");
                String mchat_lm_type = intent.getExtras().getString("chat_lm_type");
                String mchat_lm_expire_time = intent.getExtras().getString("chat_lm_exprie_time");
                String mchat_lm_envelope_id = intent.getExtras().getString("chat_lm_envelope_id");
                String mQuizUpdate = intent.getExtras().getString("quiz-update");

                Log.e("ChatRoomFragment", mRoomGift + "---" + mark_chat_lm_envelope_id + "---" + mRoomId + "---" + haveLM);

                // A quiz-update extra is only passed on as event 53.
                if (mQuizUpdate != null) {
                    Log.e("ChatRoomFragment", "---" + mQuizUpdate);
                    MessageEvent mMessageEvent = new MessageEvent(53);
                    EventBus.getDefault().post(mMessageEvent);
                }
                // A room_gift broadcast releases an envelope that was parked while isRoomGift was
                // set. haveLM is cleared first, so the envelope is offered once: in portrait with
                // no HongMoneyActivity dialog up it opens LuckyMoneyActivity, and in landscape it
                // goes through showXnDialog. In portrait with that dialog up, the id is cleared
                // without being shown.
                if (mRoomGift != null && mark_chat_lm_envelope_id != null && mRoomId != null && haveLM) {

                    haveLM = false;
                    if (mark_chat_lm_envelope_id != null || mRoomId != null) {
                        VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) getActivity();
                        if (videoDetailsActivity == null) {
                            return;
                        }
                        if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_PORTRAIT && !HongMoneyActivity.isShowHongActivityDialog) {
                            ((VideoDetailsActivity) getActivity()).isLmMark = true;
                            Intent intent1 = new Intent(getActivity(), LuckyMoneyActivity.class);
                            intent1.putExtra("roomId", mRoomId);//房间号
                            intent1.putExtra("redEnvelopeId", mark_chat_lm_envelope_id);
                            startActivity(intent1);
                            mark_chat_lm_envelope_id = null;
                        } else if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            showXnDialog(mark_chat_lm_envelope_id);
                            mark_chat_lm_envelope_id = null;
                        }
                        mark_chat_lm_envelope_id = null;
                    }
                }
                // A new envelope needs type, id and expiry together. Without a login token the
                // user is asked to log in. While a gift overlay is up (isRoomGift), the envelope
                // is parked in haveLM, and the return skips every remaining extra of this
                // broadcast.
                if (mchat_lm_type != null && mchat_lm_envelope_id != null && mchat_lm_expire_time != null) {
                    if (!TextUtils.isEmpty(SignOutUtil.getToken())) {
                        if (MyApp.getInstance().isRoomGift) {
                            haveLM = true;
                            mark_chat_lm_envelope_id = mchat_lm_envelope_id;
                            return;
                        }
                        VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) getActivity();
                        if (videoDetailsActivity == null) {
                            return;
                        }
                        if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_PORTRAIT && !HongMoneyActivity.isShowHongActivityDialog) {
                            ((VideoDetailsActivity) getActivity()).isLmMark = true;
                            Intent intent1 = new Intent(getActivity(), LuckyMoneyActivity.class);
                            intent1.putExtra("roomId", mRoomId);//房间号
                            intent1.putExtra("redEnvelopeId", mchat_lm_envelope_id);
                            startActivity(intent1);

                        } else if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            showXnDialog(mchat_lm_envelope_id);

                        }
                    } else {
                        // The negative button opens LoginActivity and closes the dialog; the
                        // positive button only closes it.
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity())
                                .setTitle("系统消息")
                                .setMessage("您有一个红包消息，请登录领取")
                                .setPositiveButton("取消", null)
                                .setNegativeButton("去登录", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        IntentStart.star(getActivity(), LoginActivity.class);
                                        dialogInterface.dismiss();
                                    }
                                });
                        AlertDialog dialog = mBuilder.create();
                        dialog.show();
                    }
                }
                // Reconn only records that a reconnect was requested, together with its text; a
                // later onConn clears markReconn.
                if (mReconn != null) {
                    markReconn = true;
                    msgReconn = mReconn;
                    String token = SignOutUtil.getToken();
                    String uid = SignOutUtil.getUserId();
                    String currentChannel = "anchor";
                    String roomid = mRoomId;
                    if (vType == 1) {
                        currentChannel = "anchor";
                    } else if (vType == 2) {
                        currentChannel = "live";
                    }
                }
                // onConn hides the reconnect banner, which also stops onFinish from restarting the
                // countdown. The message list is emptied and the send background is set from the
                // current gift choice.
                if (mOnconn != null && mOnconn.equals("onConn")) {
                    Log.e("onConn", "onConn1111");
                    rl_site.setVisibility(View.INVISIBLE);

                    msgList.clear();

                    markReconn = false;
                    if (sendGift != null) {
                        if (sendGift.getGiftTotal() > 0) {
                            iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
                        } else {
                            iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                        }
                    } else {
                        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
                    }
                }
                if (mConnected != null) {
                    if (mConnected.equals("Connected")) {
                    }
                }
                // A connection error shows the reconnect banner and starts the countdown, unless
                // one is already ticking as markSocketRequest shows.
                if (mEVENT_CONNECT_ERROR != null) {
                    Log.e("EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");

                    if (mEVENT_CONNECT_ERROR.equals("EVENT_CONNECT_ERROR")) {
                        rl_site.setVisibility(View.VISIBLE);
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }


                // A disconnect is handled the same way as the connection error above.
                if (mEvent_DISCONNECT != null) {
                    Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT");

                    if (mEvent_DISCONNECT.equals("EVENT_DISCONNECT")) {
                        rl_site.setVisibility(View.VISIBLE);
                        Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT1");
                        try {
                            Log.e("EVENT_DISCONNECT1", "EVENT_DISCONNECT2");
                            if (!markSocketRequest) {
                                timer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }


                // In every sender name containing the banned text, that text is replaced by a
                // single "*"; for example, "abcxyz" with "xyz" becomes "abc*". The adapter is
                // refreshed only if some name changed.
                if (mReplaceUserName_ban != null) {

                    Log.i("onReplaceUserName2", "onReplaceUserName--" + mReplaceUserName_ban);
                    boolean markUi = false;
                    for (int i = 0; i < msgList.size(); i++) {
                        String str = msgList.get(i).getUname();
                        String str1 = "";
                        if (!TextUtils.isEmpty(str) && str.contains(mReplaceUserName_ban)) {
                            str1 = str.replaceAll(mReplaceUserName_ban, "*");
                            Log.i("onReplaceUserName2", "onReplaceUserName--" + str1);
                            msgList.get(i).setUname(str1);
                            markUi = true;
                        }
                    }
                    if (markUi) {
                        msgAdapter.notifyDataSetChanged();
                    }

                }
                // Restores every sender name from its saved copy, which undoes earlier bans and
                // updates alike, and always refreshes the adapter.
                if (mReplaceUserName_restore != null) {
                    Log.i("_restore1", msgList.size() + "--mReplaceUserName_restore--" + mReplaceUserName_restore);
                    for (int i = 0; i < msgList.size(); i++) {
                        Log.i("_restore222222", "serName_restore--" + msgList.get(i).getUname());
                        String unameCopy = msgList.get(i).getUnameCopy();
                        Log.i("_restore2222221", "serName_restore--" + unameCopy);
                        msgList.get(i).setUname(unameCopy);
                    }
                    msgAdapter.notifyDataSetChanged();
                }


                // Needs both extras. In sender names, occurrences of the old text are replaced by
                // the new text; for example, old "ab" and new "cd" turn "xaby" into "xcdy".
                if (mReplaceUserName_update != null && mReplaceUserName_update1 != null) {

                    Log.i("mReplaceUserName_update", "mReplaceUserName_update--" + mReplaceUserName_update);
                    boolean markUi = false;
                    for (int j = 0; j < msgList.size(); j++) {
                        String str = msgList.get(j).getUname();
                        String str1 = "";
                        if (!TextUtils.isEmpty(str) && str.contains(mReplaceUserName_update)) {
                            Log.i("onReplaceUserName211", mReplaceUserName_update1 + "----" + mReplaceUserName_update + "--onReplaceUserName--" + str);
                            str1 = str.replaceAll(mReplaceUserName_update, mReplaceUserName_update1);
                            Log.i("onReplaceUserName2", mReplaceUserName_update1 + "----" + mReplaceUserName_update + "--onReplaceUserName--" + str1);
                            msgList.get(j).setUname(str1);
                            markUi = true;
                        }
                    }

                    if (markUi) {
                        msgAdapter.notifyDataSetChanged();
                    }

                }

                // Status actions apply only when touid equals the logged-in user id. lhstatus and
                // tcstatus show a dialog whose button finishes the host activity, and jystatus
                // sets markJY, which blocks sending.
                if (mstatus != null && mtouid != null) {
                    if ("lhstatus".equals(mstatus)) {
                        String uid = SignOutUtil.getUserId();
                        if (!TextUtils.isEmpty(uid) && mtouid.equals(uid)) {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity())
                                    .setMessage("您已被拉黑,不能进入此房间")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            getActivity().finish();
                                            dialogInterface.dismiss();
                                        }
                                    });
                            AlertDialog mDialog = mBuilder.create();
                            mDialog.show();
                        }
                    } else if ("tcstatus".equals(mstatus)) {
                        if (mtouid != null) {
                            String uid = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(uid) && mtouid.equals(uid)) {
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity())
                                        .setMessage("您已被踢出,不能进入此房间")
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                getActivity().finish();
                                                dialogInterface.dismiss();
                                            }
                                        });
                                AlertDialog mDialog = mBuilder.create();
                                mDialog.show();
                            }
                        }
                    } else if ("jystatus".equals(mstatus)) {
                        if (mtouid != null) {
                            String uid = SignOutUtil.getUserId();
                            if (!TextUtils.isEmpty(uid) && mtouid.equals(uid)) {
                                markJY = true;
                            }
                        }
                    }
                }
                // Chat message: once more than 200 are held, the oldest is removed before the add,
                // so this path keeps the list at no more than 201 entries.
                if (mChat_mag != null) {
                    if (msgList.size() > 200) {
                        msgList.remove(0);
                    }
                    if (!TextUtils.isEmpty(mChat_mag.getLevel())) {
                        // A message with level "-2" replaces the previous one with that level, so
                        // only the newest of them stays in the list.
                        if ("-2".equals(mChat_mag.getLevel())) {
                            if (loginMsg != null) {
                                msgList.remove(loginMsg);
                            }
                            loginMsg = mChat_mag;
                        }
                    }

                    Log.i("msgid", mChat_mag.getUid() + "---" + msgList.size() + msgList);
                    msgList.add(mChat_mag); //消息展示

                    // The list scrolls to the end when the message is the user's own or when the
                    // list already sits at the bottom. Otherwise the reading position is left
                    // where it is.
                    msgAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(mChat_mag.getUid())) {
                        String mUID = SignOutUtil.getUserId();
                        if (mUID != null) {
                            if (mUID.equals(mChat_mag.getUid())) {
                                mMessagesView.scrollToPosition(msgList.size() - 1);
                            }
                        }
                    }
                    if (isSlideToBottom(mMessagesView)) {
                        mMessagesView.scrollToPosition(msgList.size() - 1);
                    }
                    // A type 4 message that has not been shown also feeds the gift lanes. With the
                    // file present, no overlay up, portrait orientation and KEY_FULL_GIFT unset,
                    // it also opens RoomGiftSvgaActivity. Unlike the type 3 path, no event 64 is
                    // posted.
                    if (mChat_mag.getType() == 4 && mChat_mag.getMarkFistory() < 1) {
                        addListGift(mChat_mag);
                        String svgaName = "king";
                        String filePath = PathConfig.getFilePath(getContext(), svgaName) + "_"
                                + mChat_mag.getGiftid()+ ".svga";
                        File file = new File(filePath);
                        if (file.exists()) {
                            Log.e("fname", "no222"+MyApp.getInstance().isRoomGift);
                            if (!MyApp.getInstance().isRoomGift && !MyApp.getInstance().isRoomLm) {
                                if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    if (!SPUtils.getInstance().getBoolean("KEY_FULL_GIFT")) {
                                        MyApp.getInstance().isRoomLm = true;
                                        ((VideoDetailsActivity) getActivity()).isLmMark = true;
                                        Intent intent1 = new Intent(MyApp.getInstance(), RoomGiftSvgaActivity.class);
                                        intent1.putExtra("GIFT_ID", mChat_mag.getGiftid() + "");
                                        intent1.putExtra("GIFT_TYPE", mChat_mag.getType() + "");
                                        Log.e("fname", "33333%%");
                                        getActivity().startActivity(intent1);
                                    }
                                } else if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                }
                            }
                        } else {
                            Log.e("fname", "no22211111");
                        }
                    }

                }

                // Removes every message from that uid. The loop runs backwards, so removing an
                // entry does not shift the entries still to be checked.
                if (mRemoveMessage != null && !TextUtils.isEmpty(mRemoveMessage)) {
                    boolean markUi = false;
                    for (int j = msgList.size() - 1; j >= 0; j--) {
                        if (mRemoveMessage.equals(msgList.get(j).getUid())) {
                            markUi = true;
                            msgList.remove(j);
                        }
                    }
                    if (markUi) {
                        msgAdapter.notifyDataSetChanged();
                    }
                }

                // A non-empty value shows a dialog whose button finishes the host activity.
                if (mCanNotEnterChatRoom != null) {
                    Log.e("mCanNotEnterChatRoom", "");
                    if (!TextUtils.isEmpty(mCanNotEnterChatRoom)) {
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity())
                                .setMessage("您已被踢出或拉黑,不能进入此房间")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getActivity().finish();
                                        dialogInterface.dismiss();
                                    }
                                });
                        AlertDialog mDialog = mBuilder.create();
                        mDialog.show();
                    }
                }

                if (mLOGIN != null) {
                    if ("LOGIN".equals(mLOGIN)) {
                    }
                }

                // Any other non-empty prompt is shown word for word in a dialog whose button only
                // closes it.
                if (mPromptUser != null) {
                    Log.e("mPromptUser1", "" + mPromptUser);
                    if (!TextUtils.isEmpty(mPromptUser)) {
                        Log.e("mPromptUser2", "" + mPromptUser);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity())
                                .setMessage(mPromptUser)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        AlertDialog mDialog = mBuilder.create();
                        mDialog.show();

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * The three GiftAnimationLayout lanes are bound in iniView and handed to giftController, which
     * addListGift feeds.
     */
    private LinearLayout ll_site, ll_chat_room_main;
    GiftAnimationLayout layout_gift_1;
    GiftAnimationLayout layout_gift_2;
    GiftAnimationLayout layout_gift_3;

    protected GiftController giftController;

    /**
     * Registers hongIntoCurrentMessage for "event_hong_intocurrent" on the same
     * LocalBroadcastManager.
     */
    private void receiveMsgHongIntoMessage() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("event_hong_intocurrent");
        broadcastManager.registerReceiver(hongIntoCurrentMessage, intentFilter);
    }


    /**
     * Treats the keyboard as open when the visible frame ends above two thirds of the decor view
     * height. With a 1920-pixel view the limit is 1280, so a visible bottom of 1100 counts as open
     * and one of 1800 does not.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);


        return screenHeight * 2 / 3 > rect.bottom;
    }


    /**
     * Requests the keyboard for the given view with SHOW_FORCED. It works with any context.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the keyboard using the given view's window token.
     */
    public static void hideSoftInput(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Turns a chat message into a MyGiftModel for the animation lanes. The sender name loses its
     * last character, so "abcd" shows as "abc". An icon path starting with "http" is used as it
     * is, while any other path gets Constants.getBaseUrl() in front. The send time is the local
     * clock when the message arrives.
     */
    private void addListGift(Message mChat_mag) {
        MyGiftModel myGiftModel = new MyGiftModel();
        myGiftModel.setGiftId(mChat_mag.getGiftid() + "");
        myGiftModel.setSendId(mChat_mag.getUid());
        myGiftModel.setSenderName(!TextUtils.isEmpty(mChat_mag.getUname()) ?mChat_mag.getUname().substring(0,mChat_mag.getUname().length()-1) : "");
        myGiftModel.setGiftName("送出 " + mChat_mag.getGiftname());
        String giftIcon = mChat_mag.getGifticon();
        myGiftModel.setGiftPic(mChat_mag.getGifticon().startsWith("http") ? mChat_mag.getGifticon() : Constants.getBaseUrl() + giftIcon);
        myGiftModel.setSendTime(System.currentTimeMillis());
        myGiftModel.setCount(mChat_mag.getGiftcount());
        giftController.addGift(myGiftModel);

    }

    /**
     * Creates a new controller with three lanes, each with its own view holder and a
     * DefaultAnimation3. iniView runs in both onCreateView and onViewCreated, so the controller is
     * built twice per view.
     */
    private void initLiveGiftView() {
        giftController = new GiftController();
        giftController
                .append(layout_gift_1, new GiftViewHolder(), new DefaultAnimation3(), true)
                .append(layout_gift_2, new GiftViewHolder(), new DefaultAnimation3(), true)
                .append(layout_gift_3, new GiftViewHolder(), new DefaultAnimation3(), true);
    }


    //----------------------------------------------------------------------------------------------------------------------------------
    public static boolean isLandscape(Context context) {
        // Reads the orientation from the context's configuration, not from the host's orientation
        // field used elsewhere in this class.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    public static boolean isPoriratt(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * Requests node info for a room. When the reply has a userinfo block, it builds chatInfo and
     * refreshes the sender fields that sendGif reads. The nickname comes from the local user table
     * for the logged-in id, not from the reply.
     */
    private void iniSetNodeInfoRe(String uid, String token, String roomunm, String stream, final String mCurrentChannel, String level) {
        Log.e("setNodeInfo1", "--onSuccess--" + roomunm);
        if (getContext() == null) {
            return;
        }
        Logger.d("iniSetNodeInfo==========>>> " + getContext());
        if (mChatRoomImpl != null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        mChatRoomImpl.setNodeInfo(uid, token, roomunm, stream, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String content) {
                Log.e("setNodeInfo123", "--onSuccess--" + content);
                SentNodeInfo sentNodeInfo = new Gson().fromJson(content, SentNodeInfo.class);
                if (sentNodeInfo.getUserinfo() != null) {
                    chatInfo = new ChatInfo();
                    chatInfo.setNickname(sentNodeInfo.getUserinfo().getUser_nicename());
                    chatInfo.setCurrentChannel(mCurrentChannel);
                    chatInfo.setRoomnum(roomunm);
                    chatInfo.setStream(sentNodeInfo.getUserinfo().getStream());
                    chatInfo.setToken(sentNodeInfo.getUserinfo().getToken());
                    // A missing id is stored as an empty uid rather than null.
                    if (TextUtils.isEmpty(sentNodeInfo.getUserinfo().getId())) {
                        chatInfo.setUid("");
                    } else {
                        chatInfo.setUid(sentNodeInfo.getUserinfo().getId());
                    }

                    Log.e("setNodeInfo0", "--onSuccess--" + roomunm);
                    Log.i("setNodeInfo2", sentNodeInfo.getUserinfo().getUser_nicename());
                    Log.i("setNodeInfo3", sentNodeInfo.getUserinfo().getToken());
                    Log.i("setNodeInfo4", sentNodeInfo.getUserinfo().getStream());
                    Log.i("setNodeInfo5", sentNodeInfo.getUserinfo().getRoomnum());
                    UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                    mUserNicename = userInfo.getNickName();
                    mToken = sentNodeInfo.getUserinfo().getToken();
                    mLiveuid = sentNodeInfo.getUserinfo().getLiveuid();
                    mStream = sentNodeInfo.getUserinfo().getStream();
                    mLevel = sentNodeInfo.getUserinfo().getLevel();
                    id = sentNodeInfo.getUserinfo().getId();
                    try {
                        Log.e("SocketOn1111", "SocketOn");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFault(String fault) {
                Log.e("setNodeInfoonFault", "--onSuccess--" + fault);
            }
        }));
    }

    /**
     * Makes the same request and field updates as iniSetNodeInfoRe, but also empties msgList, and
     * creates ChatRoomImpl only when it is null.
     */
    private void iniSetNodeInfo3(String uid, String token, String roomunm, String stream, final String mCurrentChannel) {
        Log.e("setNodeInfo1", "--onSuccess--" + roomunm);
        if (getContext() == null) {
            return;
        }
        Logger.d("iniSetNodeInfo==========>>> " + getContext());
        if (mChatRoomImpl == null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        mChatRoomImpl.setNodeInfo(uid, token, roomunm, stream, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String content) {
                Log.e("setNodeInfo123", "--onSuccess--" + content);
                SentNodeInfo sentNodeInfo = new Gson().fromJson(content, SentNodeInfo.class);
                if (sentNodeInfo.getUserinfo() != null) {
                    chatInfo = new ChatInfo();
                    chatInfo.setNickname(sentNodeInfo.getUserinfo().getUser_nicename());
                    chatInfo.setCurrentChannel(mCurrentChannel);
                    chatInfo.setRoomnum(roomunm);
                    chatInfo.setStream(sentNodeInfo.getUserinfo().getStream());
                    chatInfo.setToken(sentNodeInfo.getUserinfo().getToken());
                    if (TextUtils.isEmpty(sentNodeInfo.getUserinfo().getId())) {
                        chatInfo.setUid("");
                    } else {
                        chatInfo.setUid(sentNodeInfo.getUserinfo().getId());
                    }
                    msgList.clear();
                    Log.e("setNodeInfo0", "--onSuccess--" + roomunm);
                    Log.i("setNodeInfo2", sentNodeInfo.getUserinfo().getUser_nicename());
                    Log.i("setNodeInfo3", sentNodeInfo.getUserinfo().getToken());
                    Log.i("setNodeInfo4", sentNodeInfo.getUserinfo().getStream());
                    Log.i("setNodeInfo5", sentNodeInfo.getUserinfo().getRoomnum());
                    UserInfo userInfo = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
                    mUserNicename = userInfo.getNickName();
                    mToken = sentNodeInfo.getUserinfo().getToken();
                    mLiveuid = sentNodeInfo.getUserinfo().getLiveuid();
                    mStream = sentNodeInfo.getUserinfo().getStream();
                    mLevel = sentNodeInfo.getUserinfo().getLevel();
                    id = sentNodeInfo.getUserinfo().getId();
                    msgList.clear();
                }
            }

            @Override
            public void onFault(String fault) {
                Log.e("setNodeInfoonFault", "--onSuccess--" + fault);
            }
        }));
    }

    /**
     * Clears the current gift choice before the request. On success it shows the diamond total in
     * tv_zs and rebuilds mDataList from the reply, giving each gift its index as giftPosition and
     * an unchosen state. A reply without data returns before the total is shown, and one without a
     * gift list keeps the old gifts.
     */
    private void getGiftList(String mRoomId) {
        giftTotal = 0;
        sendGift = null;
        iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
        if (mChatRoomImpl == null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        mChatRoomImpl.getGiftList(mRoomId, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String content) {
                Log.e("getGiftList", "--onSuccess--" + content);
                GiftChat giftChat = new Gson().fromJson(content, GiftChat.class);
                if (giftChat == null || giftChat.getData() == null) {
                    return;
                }

                int diamondTotal = giftChat.getData().getDiamondTotal();
                tv_zs.setText(diamondTotal + "");

                if (giftChat.getData().getGiftList() == null) {
                    return;
                }
                mDataList.clear();


                for (int i = 0; i < giftChat.getData().getGiftList().size(); i++) {
                    Gift gift = new Gift();
                    gift.setType(giftChat.getData().getGiftList().get(i).getType());
                    gift.setGiftName(giftChat.getData().getGiftList().get(i).getGiftName());
                    gift.setGiftPrice(giftChat.getData().getGiftList().get(i).getGiftValue() + "");
                    gift.setGiftID("" + giftChat.getData().getGiftList().get(i).getGiftId());
                    gift.setGiftPosition(i);
                    gift.setGiftSelect(false);
                    gift.setGiftImg(giftChat.getData().getGiftList().get(i).getGiftImgUrl());
                    mDataList.add(gift);
                    CustomPagerGift();
                }
            }

            @Override
            public void onFault(String fault) {
                Log.e("setNodeInfo", "--onSuccess--" + fault);
            }
        }));
    }


    /**
     * Fetches the room notice. An empty or missing post clears and closes the notice view, while a
     * non-empty one sets and shows it; markNotice records which, for setUserVisibleHint. Parse
     * errors are caught and logged.
     */
    private void getRoomNoticeInfo(String roomId, String noticeType) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("noticeType", noticeType);
        if (mChatRoomImpl == null) {
            mChatRoomImpl = new ChatRoomImpl();
        }
        mChatRoomImpl.getRoomNoticeInfo(params, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String content) {
                try {
                    Log.e("getRoomNoticeInfo", "--onSuccess--" + content);
                    NoticeInfo noticeInfo = new Gson().fromJson(content, NoticeInfo.class);
                    if (noticeInfo.getData() == null || TextUtils.isEmpty(noticeInfo.getData().getAnchorRoomPost())) {
                        room_nv_notice.setNotice("", true);
                        room_nv_notice.close();
                        markNotice = false;
                    } else {
                        String roomPost = noticeInfo.getData().getAnchorRoomPost();
                        room_nv_notice.setNotice(roomPost, true);
                        room_nv_notice.viewVisible();
                        markNotice = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String fault) {
                Log.e("getAnchorLiveInfo", "--onSuccess--" + fault);
            }
        }));
    }

    SoftKeyBoardListener softKeyBoardListener;

    // 设置软键盘监听事件
    private void setSoftKeyBoardListener() {
        // Installs a listener only when the host is not in portrait at the time of the call. Each
        // callback checks the orientation again when it fires, and hiding the keyboard in portrait
        // brings the quick-entry ball back only when neither the emoticon grid nor the gift panel
        // is showing.
        if (getActivity() == null) {
            return;
        }
        if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        softKeyBoardListener = new SoftKeyBoardListener(getActivity());
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                try {
                    if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(false);
                    } else if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                try {
                    if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (View.GONE == emoticonGv.getVisibility() && View.GONE == rl_emoticon_2_v.getVisibility()) {
                            ((VideoDetailsActivity) getActivity()).isShowQuickEntryBall(true);
                        }
                    } else if (((VideoDetailsActivity) getActivity()).orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True when the visible extent plus the scroll offset reaches the scroll range. For example,
     * extent 800 and offset 1200 against range 2000 is at the bottom, while offset 1100 is not. A
     * null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (null == recyclerView) return false;

        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()) {

            return true;
        }

        return false;
    }

    /**
     * Used in landscape. On OK it asks the host to switch to portrait, and only if
     * changedToPortrait returns true does it set isLmMark and open LuckyMoneyActivity for the
     * given envelope. Cancel does nothing.
     */
    private void showXnDialog(String mchat_lm_envelope_id) {
        XnDialog mXnDialog = new XnDialog(getActivity());
        mXnDialog.setOnXnSelectListener(new XnDialog.setOnXnSelectListener() {

            @Override
            public void okClick() {
                if (((VideoDetailsActivity) getActivity()).changedToPortrait()) {
                    ((VideoDetailsActivity) getActivity()).isLmMark = true;
                    Intent intent1 = new Intent(getActivity(), LuckyMoneyActivity.class);
                    intent1.putExtra("roomId", mRoomId);//房间号
                    intent1.putExtra("redEnvelopeId", mchat_lm_envelope_id);
                    startActivity(intent1);
                }
            }

            @Override
            public void cancelClick() {

            }
        });
        mXnDialog.show();
    }


    /**
     * 消息事件
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Handles EventBus messages on the main thread by numeric id. Ids not listed here are
        // ignored, and every event ends by giving the input focus again.
        int msgId = event.getMsgId();
        // A guard event carrying a gift goes through guardGif and so through the same gates as the
        // send button.
        if (msgId == 108) {//守护进出场
            if (event.getGift() != null) {
                guardGif(event.getGift());
            }
        } else if (msgId == 48) {
            // Stores the sender details used by later sends and passes frontManager on as event
            // 94.
            mToken = SignOutUtil.getToken();
            mLiveuid = event.getSentNodeInfoLiveuid();
            id = event.getSentNodeInfoID();
            mLevel = event.getSentNodeInfoLevel();
            Log.e("setNodeInfo12344", mLevel);
            Log.e("frontManager1111", event.getFrontManager());
            frontManager = event.getFrontManager();

            MessageEvent messageEventGuard = new MessageEvent(94);
            messageEventGuard.setFrontManager(frontManager);
            EventBus.getDefault().post(messageEventGuard);
        } else if (msgId == 51) {
            // Answers with event 52 carrying this fragment's own message list, not a copy.
            MessageEvent messageEventGuard = new MessageEvent(52);
            messageEventGuard.setMsgList(msgList);
            EventBus.getDefault().post(messageEventGuard);
        } else if (msgId == 6) {
            // Events 6 and 56 are handled the same way. Both clear the messages, read the room id
            // and vType from the host again, and post event 49 with the room id, stream "id_2" and
            // channel (vType 2 gives "live", any other value "anchor").
            Log.e("onMessageEvent", "" + msgId);
            msgList.clear();
            VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) getActivity();
            MessageEvent mMessageEvent = new MessageEvent(49);
            mRoomId = videoDetailsActivity.getRoomId();
            vType = videoDetailsActivity.getvType();
            mMessageEvent.setSentNodeInfoID(mRoomId);
            mMessageEvent.setSentNodeInfoStream(mRoomId + "_2");
            mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
            if (vType == 1) {
                mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
            } else if (vType == 2) {
                mMessageEvent.setSentNodeInfoCurrentChannel("live");
            } else {
                mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
            }
            EventBus.getDefault().post(mMessageEvent);
        } else if (msgId == 56) {
            // Same handling as event 6 above.
            Log.e("onMessageEvent", "" + msgId);
            msgList.clear();
            VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) getActivity();
            MessageEvent mMessageEvent = new MessageEvent(49);
            mRoomId = videoDetailsActivity.getRoomId();
            vType = videoDetailsActivity.getvType();
            mMessageEvent.setSentNodeInfoID(mRoomId);
            mMessageEvent.setSentNodeInfoStream(mRoomId + "_2");
            mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
            if (vType == 1) {
                mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
            } else if (vType == 2) {
                mMessageEvent.setSentNodeInfoCurrentChannel("live");
            } else {
                mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
            }
            EventBus.getDefault().post(mMessageEvent);
        } else if (msgId == 60) {
            // Restores the draft saved by the TextWatcher, turning emoticon tags back into images
            // through EmoticonUtil.getEmoSpanStr. An empty draft clears the field.
            String commentInput = MySharedPreferences.getInstance().getString("etCommentInput");
            if (!TextUtils.isEmpty(commentInput)) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                SpannableString textSpan = new SpannableString(commentInput);
                sb.append(EmoticonUtil.getEmoSpanStr(getActivity(), textSpan));
                et_conversation_chat_content_input.setText(sb);
            } else {
                et_conversation_chat_content_input.setText("");
            }
        } else if (msgId == 67) {
            // Shows the reconnect banner, reads the host's current room and vType, and starts the
            // countdown for that room.
            Log.e("CHAT_ROOM_CHANG_ROOM", "CHAT_ROOM_CHANG_ROOM---2--" + ((VideoDetailsActivity) getActivity()).getRoomId() + "");
            rl_site.setVisibility(View.VISIBLE);
            try {
                mRoomId = ((VideoDetailsActivity) getActivity()).getRoomId();
                vType = ((VideoDetailsActivity) getActivity()).getvType();
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgId == 68) {
            // "false" shows the ended-stream banner and "true" hides it; a null or any other value
            // changes nothing.
            Log.e("CHAT_ROOM_CHANG_ROOM", "CHAT_ROOM_CHANG_ROOM---2--" + ((VideoDetailsActivity) getActivity()).getRoomId() + "");
            String roomLiveStatus = event.getRoomLiveStatus();
            if (roomLiveStatus != null) {
                try {
                    if ("false".equals(roomLiveStatus)) {
                        isRoomLiveStatus = false;
                        ll_chat_room_tz.setVisibility(View.VISIBLE);
                    } else if ("true".equals(roomLiveStatus)) {
                        isRoomLiveStatus = true;
                        ll_chat_room_tz.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        resetEditTextFoucs();
    }

    /**
     * Six-second countdown with one-second ticks that drives the reconnect banner. Each tick sets
     * markSocketRequest and shows the whole seconds left, so 4980 ms left shows 4. On finish,
     * while rl_site is not INVISIBLE, it reads the room from the host again, posts event 49 with
     * stream roomId_2 and the channel, fetches the notice again and starts over, looping until
     * onConn hides the banner.
     */
    public final CountDownTimer timer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            markSocketRequest = true;
            long l = millisUntilFinished / 1000;
            Log.e("CountDownTimer", "--" + l);
            chat_room_state.setText(
                    Html.fromHtml("正在加载中，还剩" + "<b>" + "<font color=\"#FF3D49\">"
                            + l + "秒" + "</font>" + "</b>" + "后重连！"));
        }

        @Override
        public void onFinish() {
            // Any exception, such as a null host after the fragment detaches, is caught before
            // timer.start is reached, which ends the loop.
            try {
                markSocketRequest = false;
                ll_site.setClickable(true);
                if (rl_site.getVisibility() != View.INVISIBLE) {
                    Log.e("onFinish", "onFinish");
                    chat_room_state.setText("重连中请稍候！");
                    mRoomId = ((VideoDetailsActivity) getActivity()).getRoomId();
                    vType = ((VideoDetailsActivity) getActivity()).getvType();
                    String mstream = mRoomId + "_2";
                    MessageEvent mMessageEvent = new MessageEvent(49);
                    mMessageEvent.setSentNodeInfoID(mRoomId);
                    mMessageEvent.setSentNodeInfoStream(mstream);
                    mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
                    if (vType == 1) {
                        mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
                    } else if (vType == 2) {
                        mMessageEvent.setSentNodeInfoCurrentChannel("live");
                    } else {
                        mMessageEvent.setSentNodeInfoCurrentChannel("anchor");
                    }
                    EventBus.getDefault().post(mMessageEvent);
                    getRoomNoticeInfo(mRoomId, "0");
                    timer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Clears the draft, the gift choice and both panels, and hides the keyboard; sendGif calls it
     * after the login screen has been started. Any exception here is caught and logged, and the
     * login screen stays open.
     */
    private void emptyGift() {
        try {
            sendGift = null;
            et_conversation_chat_content_input.setText("");
            emoticonGv.setVisibility(View.GONE);
            isEmoticonActive = false;
            rl_emoticon_2_v.setVisibility(View.GONE);
            sendGift = null;
            giftTotal = 0;
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setGiftSelect(false);
                giftTotal = 0;
                mDataList.get(i).setGiftTotal(giftTotal);
            }
            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }
            tv_conversation_chat_content_input.setVisibility(View.GONE);
            if (et_conversation_chat_content_input.getText().toString().length() <= 0 && sendGift == null) {
//禁用
                iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_2);
            } else {
                //启用
                iv_send.setBackgroundResource(R.drawable.rect_rounded_left_right_arc_1);
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_conversation_chat_content_input.getWindowToken(), 0);
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setGiftSelect(false);
                this.giftTotal = 0;
                mDataList.get(i).setGiftTotal(giftTotal);
            }
            for (int i = 0; i < mGiftAdapterLsit.size(); i++) {
                mGiftAdapterLsit.get(i).notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
