/*
 * Renders a live-room chat list in a RecyclerView, turning each Message into styled text built
 * from spans, inline badge images and remote pictures. onCreateViewHolder and onBindViewHolder
 * pick a holder by the message's msgtype, and ViewHolderMessage does most of the work. It fills in
 * missing fields on the Message itself, picks a branch by level and type, and calls setMsgItem or
 * setGiftItem, which stack badge ImageSpans from getLevelIcon, getLevelLogo, drawText2Bitmap and
 * drawText2Bitmap1 before the name and text. Glide loads for avatars, rank titles and gift icons
 * finish later and rebuild the same text, guarded by the holder's mBoundMessage so a recycled row
 * ignores stale results. The adapter registers itself with the default EventBus and keeps that
 * registration in step with the RecyclerView and its window; event 94 updates frontManager, which
 * a tap on a message reads to decide whether to open the room admin dialog.
 */
package com.ixvodor.live.ui.livechatroom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.RoomAdminDialogUtil;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.Message;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.MessageEvent;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list, room id and frontManager are shared by every row, while per-row state lives in the
 * holders. mContext serves for colours, drawables, Glide and density, and on tap it is cast to
 * Activity.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Same list instance the caller passed in. Binding writes defaults into its Message objects
     * (level, name, text), so those changes stay in the list and are seen again on every rebind.
     */
    private List<Message> mMessages;
    /**
     * Caller-chosen mode; it starts at 1 and the constructor always overwrites it.
     */
    private int from = 1;
    /**
     * Used for colours, drawables, Glide requests and display density; the click handler casts it
     * to Activity, so rows that can be tapped need an Activity here.
     */
    private Context mContext;
    /**
     * A message whose uid equals this id is relabelled as a room message in
     * ViewHolderMessage.setMessage; the id is also passed to the admin dialog on tap.
     */
    private String  roomid;
    /**
     * Only the value "1" makes a tap on a message open the admin dialog; any other value, or null,
     * makes the tap do nothing. onMessageEvent replaces it at runtime.
     */
    private String frontManager;

    /**
     * Returns the live list, not a copy, so changes made through it reach the RecyclerView only
     * after the usual notify calls.
     */
    public List<Message> getmMessages() {
        return mMessages;
    }

    public MessageAdapter(Context context, List<Message> messages, String roomid, int from, String frontManager) {
        mMessages = messages;
        mContext = context;
        this.roomid = roomid;
        this.from = from;
        this.frontManager = frontManager;
        // Registers at construction, before any RecyclerView attach; onAttachedToRecyclerView and
        // the window listener check isRegistered first, so they do not register the adapter a
        // second time.
        EventBus.getDefault().register(this);
    }

    /**
     * Ties the EventBus subscription to the RecyclerView's window: detaching drops it and
     * reattaching restores it, so event 94 updates frontManager only while the list is attached.
     */
    private final View.OnAttachStateChangeListener mWindowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // The isRegistered check is needed because EventBus refuses a second register of the
            // same subscriber.
            if (!EventBus.getDefault().isRegistered(MessageAdapter.this)) {
                EventBus.getDefault().register(MessageAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // After this, events no longer reach the adapter until the window reattaches or the
            // adapter is attached to a RecyclerView again.
            EventBus.getDefault().unregister(MessageAdapter.this);
        }
    };

    /**
     * Runs each time the adapter is set on a RecyclerView; the listener is added here because only
     * now is there a view whose window can be watched.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(mWindowListener);
        // Covers the case where an earlier detach unregistered the adapter and it is now being
        // attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mWindowListener);
        // The listener is removed first so that a later window event on this RecyclerView cannot
        // register an adapter that has already been detached from it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0:普通消息 1:日志 2:正在输入 3:自己的消息
        switch (viewType) {
            // Every type inflates the same row layout; the holders differ only in which views they
            // look up and how they fill them. Type 0 gets the holder with full styling and image
            // loading.
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h_1, parent, false);
                return  new ViewHolderMessage(view);
            case 3:
                View view3= LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h_1, parent, false);
                return  new ViewHolderMymessage(view3);

            case 1:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h_1, parent, false);
                return  new ViewHolderLog(view1);

            case 2:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h_1, parent, false);
                return  new ViewHolderActionTyping(view2);
        }

        // Any msgtype other than 0 to 3 reaches here and yields no holder.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for getItemViewType(position), so each cast below matches the
        // switch that created it as long as the message's msgtype has not changed between create
        // and bind.
        Message message = mMessages.get(position);

        switch (getItemViewType(position)) {
            case 0:
                ViewHolderMessage vh = (ViewHolderMessage) holder;
                // setMessage runs first because it may replace the name with the room-message
                // label; setUsername then reads the name again and shows the replaced value.
                vh.setMessage(message);
                vh.setUsername(message.getUname());
                break;
            case 1:
                ViewHolderLog vh2 = (ViewHolderLog) holder;
                // Log rows show the name and text joined with no separator, e.g. name "A" and text
                // "left" give "Aleft".
                vh2.setMessage(message.getUname()+message.getMessage());
                break;

            case 3:
                ViewHolderMymessage vh3 = (ViewHolderMymessage) holder;
                vh3.setMessage(message.getUname()+message.getMessage());
                vh3.setUsername(message.getUname());
                break;

            case 2:
                ViewHolderActionTyping vh4 = (ViewHolderActionTyping) holder;
                vh4.setUsername(message.getUname()+message.getUname());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return  mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The msgtype value doubles as the RecyclerView view type, so it must be one of the four
        // codes onCreateViewHolder handles.
        return  mMessages.get(position).getMsgtype();
    }

    /**
     * Holder for ordinary chat lines and gift messages; all rich styling and asynchronous image
     * loading happen in setMessage.
     */
    public class ViewHolderMessage extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private TextView mMessageView;
        private TextView giftCount;
        private ImageView giftIcon;
        private LinearLayout line;
        private LinearLayout ll_msg;
        /**
         * Message most recently bound to this holder. Each Glide callback compares it with the
         * message it was started for and does nothing when the row has since been rebound, so a
         * slow load cannot overwrite another message's text.
         */
        private Message mBoundMessage;

        /**
         * All views are looked up once here; later only mUsernameView and mMessageView are
         * null-checked, while the gift views and ll_msg are used directly.
         */
        public ViewHolderMessage(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.username_user);
            mMessageView = (TextView) itemView.findViewById(R.id.message_user);
            giftCount = (TextView) itemView.findViewById(R.id.gift_count);
            giftIcon = (ImageView) itemView.findViewById(R.id.gift_icon);
            line = (LinearLayout) itemView.findViewById(R.id.line);
            ll_msg = (LinearLayout) itemView.findViewById(R.id.ll_msg);
        }

        public void setUsername(String username) {
            // A layout without this view is tolerated; the setter then does nothing.
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
        }

        public void setMessage(Message message1) {
            if (null == mMessageView) return;
            // Recorded before any Glide request starts, so every callback created below compares
            // against this exact message.
            mBoundMessage = message1;
            // These defaults are written into the shared Message, so later code, including span
            // lengths taken from getUname and getMessage, never sees null for these three fields.
            if (message1.getLevel() == null) {
                //没有等级时默认1级
                message1.setLevel("1");
            }
            if (message1.getUname() == null) {
                message1.setUname("");
            }

            if (message1.getMessage() == null) {
                message1.setMessage("");
            }


            //类型3、4为礼物消息，其余为普通消息
            if (message1.getType() != 4 && message1.getType() != 3) {
                // Background priority: userType "40" wins, then a fans level above 14, otherwise
                // the plain background; e.g. userType "40" with fans level 20 still gets the _2
                // background.
                if (!TextUtils.isEmpty(message1.getUserType()) && message1.getUserType().equals("40")) {
                    Log.e("etUserType()","dasdasdasdasd---1--"+message1.getUserType());
                    ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60_2));
                } else if (message1.getFansLevel()>14){
                    ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60_1));
                }else {
                    ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60));
                }
                // Ordinary lines hide the separate gift count and icon views and clear the count;
                // gift pictures are instead drawn inside the text by setGiftItem, and the gift
                // branch does not touch these views.
                giftCount.setVisibility(View.GONE);
                giftIcon.setVisibility(View.GONE);
                giftCount.setText("");
                // A message sent under the room's own id becomes a room message: level -1 sends it
                // into the first branch below and the name becomes the room-message label. Types
                // 100, 101 and 102 keep their own names and formatting.
                if (!TextUtils.isEmpty(message1.getUid())
                        && !TextUtils.isEmpty(roomid)
                        && roomid.equals(message1.getUid())
                        && 100 != message1.getType()
                        && 101 != message1.getType()
                        && 102 != message1.getType()) {
                    message1.setLevel("-1");
                    message1.setUname("直播间消息:");
                    message1.setUnameCopy("直播间消息:");
                }
                // Branches are tried in this order: level -1, level -2, then types 102, 100 and
                // 101, and anything else is a normal chat line. A level already set to -1 or -2
                // therefore decides the layout even for those three types.
                if ("-1".equals(message1.getLevel())) {
                    SpannableStringBuilder messageSpan = new SpannableStringBuilder();
                    SpannableString levelSpan = new SpannableString(message1.getUname());
                    // Colour spans cover the whole label and the whole text; both strings are
                    // non-null after the defaults above, and an empty one simply gives a
                    // zero-length span.
                    levelSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageSpan.append(levelSpan);

                    SpannableString messageSpan1 = new SpannableString(message1.getMessage());
                    messageSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, message1.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Only the message part goes through EmoticonUtil.getEmoSpanStr; the label is
                    // appended unchanged.
                    messageSpan.append( EmoticonUtil.getEmoSpanStr(mContext, messageSpan1));
                    mMessageView.setText(messageSpan);
                }else if ("-2".equals(message1.getLevel())){
                    // Welcome lines always use the plain background, replacing whatever the
                    // userType or fans-level rule chose above.
                    ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60));
                    SpannableStringBuilder levelSpan = new SpannableStringBuilder();
                    ForegroundColorSpan levelSpan2;
                    // The name colour comes from levelCopy rather than level, because level holds
                    // the -2 marker; an empty levelCopy falls back to level_color1.
                    if (!TextUtils.isEmpty(message1.getLevelCopy())){
                         levelSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message1.getLevelCopy())));
                    }else {
                         levelSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.level_color1));
                    }
                    ForegroundColorSpan levelSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_707070));
                    SpannableString levelSpan3 = new SpannableString("欢迎 ");
                    // The greeting literal is two characters plus a space, so the range 0 to 3
                    // covers all of it.
                    levelSpan3.setSpan(levelSpan1, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString levelSpan4 = new SpannableString(message1.getUname());
                    levelSpan4.setSpan(levelSpan2, 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan levelSpan5 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_707070));
                    if(2 == from){
                    }
                    SpannableString levelSpan6 = new SpannableString(" 光临本直播间！");
                    levelSpan6.setSpan(levelSpan5, 0, " 光临本直播间！".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    levelSpan.append(levelSpan3);

                    Log.e("message.isFans()1", "" + message1.isFans());
                    // Fans badges appear only for a fan whose fans level is 2 or more; a fan at
                    // level 1 gets no badges.
                    if (message1.isFans() && message1.getFansLevel()>1) {
                        Log.e("message.isFans", "" + message1.getGroupName());
                        SpannableString fansGroupName = new SpannableString("[icon]");
                        String groupname = message1.getGroupName();
                        // The literal string "null" is treated like a missing name, so a
                        // serialised null still shows the default group label.
                        if (TextUtils.isEmpty(groupname) || "null".equals(groupname)) {
                            groupname = "粉丝团";
                        }
                        Log.e("message.isFans", "" + message1.getGroupName());
                        // Group badge: the group name is drawn onto the room_fans_icon bitmap,
                        // which is then sized to 50 by 14 dp with a 2 px left inset.
                        Drawable drawable = drawText2Bitmap(groupname, R.mipmap.room_fans_icon, mContext);
                        int level = 50;
                        drawable.setBounds(2, 0, dip2px(mContext, level), dip2px(mContext, 14));
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        // The span covers all six characters of the "[icon]" placeholder, so the
                        // image replaces the whole placeholder text.
                        fansGroupName.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        levelSpan.append(fansGroupName);

                        SpannableString fansLevel = new SpannableString("[icon]");
                        // The fans level is turned into text first, so level 12 draws "12" onto
                        // the room_fans_icon_1 bitmap, which is then sized to 18 by 14 dp.
                        Drawable drawable1 = drawText2Bitmap1("" + message1.getFansLevel(), R.mipmap.room_fans_icon_1, mContext);
                        int level1 = 18;
                        drawable1.setBounds(0, 0, dip2px(mContext, level1), dip2px(mContext, 14));
                        ImageSpan imageSpan1 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
                        fansLevel.setSpan(imageSpan1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        levelSpan.append(fansLevel);
                    }
                    // Final order: greeting, optional fans badges, coloured name, then the grey
                    // closing phrase.
                    levelSpan.append(levelSpan4);
                    levelSpan.append(levelSpan6);
                    mMessageView.setText(levelSpan);
                }else if (102 == message1.getType()){

                    // Type 102: name and text are joined as plain text and HTML-escaped before the
                    // label is wrapped in a font tag, so markup characters in user text are shown
                    // literally and only the inserted tag is parsed. The colour span on the name
                    // is lost by toString, so Html.fromHtml supplies the only colour.
                    SpannableStringBuilder messageSpan = new SpannableStringBuilder();
                    SpannableString messageSpan11 = new SpannableString(message1.getUname());
                    messageSpan11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageSpan.append(messageSpan11);
                    SpannableString messageText=new SpannableString(message1.getMessage());
                    Log.e("message.getLevel", "---" + message1.getLevel());
                    messageSpan.append(messageText);
                    String encoded= TextUtils.htmlEncode(messageSpan.toString());
                    Log.e("message.m", "---" + encoded);
                    // replace acts on every occurrence, so the label text also gets the fixed
                    // colour wherever it appears inside the message body.
                    String html= encoded.replace("直播间消息","<font color=\"#FF454F\">直播间消息</font>");
                    Log.e("message.m", "---" + html);
                    mMessageView.setText(Html.fromHtml(html));
                }else if (100 == message1.getType()){
                    // Type 100 text is coloured in three layers: all white, then characters 2 to 2
                    // + lmUsername length in the levelCopy colour, then the last
                    // lmPrizeName-length characters in color11. For a 20-character message, a
                    // 3-character lmUsername and a 4-character prize name, indices 2 to 5 and 16
                    // to 20 are recoloured.
                    SpannableStringBuilder messageSpan = new SpannableStringBuilder();
                    SpannableString messageSpan11 = new SpannableString(message1.getUname());
                    messageSpan11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageSpan.append(messageSpan11);
                    SpannableString messageText=new SpannableString(message1.getMessage());
                    Log.e("message.getLevel", "---" + message1.getLevel());
                    messageText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, message1.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // lmUsername must be set and fit inside the message after its two-character
                    // offset, otherwise setSpan throws for a range past the end.
                    messageText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message1.getLevelCopy()))), 2, message1.getLmUsername().length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), message1.getMessage().length()-message1.getLmPrizeName().length(), message1.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageSpan.append(EmoticonUtil.getEmoSpanStr(mContext, messageText));
                    mMessageView.setText(messageSpan);
                }else if (101 == message1.getType()){
                    // Same as type 100 except the prize span ends two characters before the end:
                    // with a 20-character message and a 4-character prize name it covers 14 to 18,
                    // leaving the last two characters white.
                    SpannableStringBuilder messageSpan = new SpannableStringBuilder();
                    SpannableString messageSpan11 = new SpannableString(message1.getUname());
                    messageSpan11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageSpan.append(messageSpan11);
                    SpannableString messageText=new SpannableString(message1.getMessage());
                    messageText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, message1.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message1.getLevelCopy()))), 2, message1.getLmUsername().length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), message1.getMessage().length()-message1.getLmPrizeName().length()-2, message1.getMessage().length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageSpan.append(EmoticonUtil.getEmoSpanStr(mContext, messageText));
                    mMessageView.setText(messageSpan);
                }else {
                    // Normal chat line: the background rule is applied again, then the text is set
                    // at once without any image, so the row shows content while Glide loads.
                    if (!TextUtils.isEmpty(message1.getUserType()) && message1.getUserType().equals("40")) {
                        ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60_2));
                    } else if (message1.getFansLevel()>14){
                        ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60_1));
                    }else{
                        ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60));
                    }
                    mMessageView.setText(setMsgItem(message1, null));
                    String UserIcon = message1.getUserIcon();
                    // RoundedCorners(10) and a 100 by 100 override shape the decoded picture;
                    // setMsgItem later scales it to 14 dp high.
                    RequestOptions fitCenterTransform = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(100, 100);
                    // Avatar and rank title load independently, and each rebuilds the whole line
                    // with only its own picture as the leading image, so whichever finishes last
                    // decides which of the two is shown.
                    if (!TextUtils.isEmpty(UserIcon)) {
                        Glide.with(mContext).load(UserIcon)
                                .apply(fitCenterTransform)
                                .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        // Skip if the holder was rebound to another message while
                                        // this load was in flight.
                                        if (mBoundMessage != message1) return;
                                        mMessageView.setText(setMsgItem(message1, drawable));
                                    }
                                });
                    }
                    String rankTitleImage = message1.getRank_title_image();
                    if (!TextUtils.isEmpty(rankTitleImage)) {
                        Glide.with(mContext).load(rankTitleImage)
                                .apply(fitCenterTransform)
                                .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        if (mBoundMessage != message1) return;
                                        mMessageView.setText(setMsgItem(message1, drawable));
                                    }
                                });
                    }
                }

            } else {
                // Gift messages (types 3 and 4): the background follows the same rule, then the
                // line is shown at once with the default gift icon and no leading image.
                if (!TextUtils.isEmpty(message1.getUserType()) && message1.getUserType().equals("40")) {
                    Log.e("etUserType()","dasdasdasdasd-----"+message1.getUserType());
                    ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60_2));
                } else if (message1.getFansLevel()>14){
                    ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60_1));
                }else {
                    ll_msg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_corner_b_60));
                }
                mMessageView.setText(setGiftItem(message1, null,null));

                RequestOptions fitCenterTransform = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(100, 100);
                Log.e("sssss3ss22", message1.getUserIcon() + "】【" + message1.getGifticon());
                //加载用户头像
                if (!TextUtils.isEmpty(message1.getUserIcon())) {
                    Glide.with(mContext).load(message1.getUserIcon())
                            .apply(fitCenterTransform)
                            .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable user, Transition<? super Drawable> transition) {
                            // The stale-message check is made only in the innermost callback, so
                            // the gift request is still issued for a recycled row but its result
                            // is then discarded.
                            String giftIcon = message1.getGifticon();
                            String imgUrl;
                            // Absolute URLs, https included, are used as given; anything else is
                            // treated as a path appended to Constants.getBaseUrl(). The gift icon
                            // must be non-null here because startsWith is called on it directly.
                            if (giftIcon.startsWith("http")) {
                                imgUrl = giftIcon;
                            }else {
                                imgUrl = Constants.getBaseUrl() + giftIcon;
                            }
                            Glide.with(mContext).load(imgUrl)
                                    .apply(fitCenterTransform)
                                    .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                                    .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable gift, Transition<? super Drawable> transition) {
                                    if (mBoundMessage != message1) return;
                                    mMessageView.setText(setGiftItem(message1, gift, user));
                                }
                            });

                        }
                    });
                }else {
                    // Without an avatar only the gift icon is loaded, and the line is rebuilt with
                    // no leading image.
                    Log.e("sssss3ss22",message1.getUname());
                    String giftIcon = message1.getGifticon();
                    String imgUrl;
                    if (giftIcon.startsWith("http")) {
                        imgUrl = giftIcon;
                    }else {
                        imgUrl = Constants.getBaseUrl() + giftIcon;
                    }
                    Glide.with(mContext).load(imgUrl)
                            .apply(fitCenterTransform)
                            .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable gift, Transition<? super Drawable> transition) {
                                    if (mBoundMessage != message1) return;
                                    mMessageView.setText(setGiftItem(message1, gift,  null));
                                }
                            });
                }
                // The rank-title chain mirrors the avatar chain, passing the rank picture to
                // setGiftItem in the leading-image slot.
                if (!TextUtils.isEmpty(message1.getRank_title_image())){
                    Glide.with(mContext).load(message1.getRank_title_image())
                            .apply(fitCenterTransform)
                            .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable user, Transition<? super Drawable> transition) {
                                    String giftIcon = message1.getGifticon();
                                    String imgUrl;
                                    if (giftIcon.startsWith("http")) {
                                        imgUrl = giftIcon;
                                    }else {
                                        imgUrl = Constants.getBaseUrl() + giftIcon;
                                    }
                                    Glide.with(mContext).load(imgUrl)
                                            .apply(fitCenterTransform)
                                            .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable gift, Transition<? super Drawable> transition) {
                                                    if (mBoundMessage != message1) return;
                                                    mMessageView.setText(setGiftItem(message1, gift, user));
                                                }
                                            });

                                }
                            });
                }else {
                    // Without a rank title the gift icon is loaded on its own and the line is
                    // rebuilt with no leading image.
                    String giftIcon = message1.getGifticon();
                    String imgUrl;
                    if (giftIcon.startsWith("http")) {
                        imgUrl = giftIcon;
                    }else {
                        imgUrl = Constants.getBaseUrl() + giftIcon;
                    }
                    Glide.with(mContext).load(imgUrl)
                            .apply(fitCenterTransform)
                            .apply(new RequestOptions().placeholder(R.mipmap.default_video))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable gift, Transition<? super Drawable> transition) {
                                    if (mBoundMessage != message1) return;
                                    mMessageView.setText(setGiftItem(message1, gift, null));
                                }
                            });
                }
            }
            // Set on every bind, replacing the previous message's listener; it captures message1,
            // so a tap reports the message currently shown. frontManager is read at tap time, so a
            // change from onMessageEvent applies to rows already on screen.
            mMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("frontManager&&",""+frontManager);
                    // Only "1" opens the dialog, and the cast requires mContext to be an Activity.
                    if (!TextUtils.isEmpty(frontManager) && "1".equals(frontManager)){
                        // An empty avatar is passed on as an empty string rather than as null.
                        if (TextUtils.isEmpty(message1.getAvatar())){
                            RoomAdminDialogUtil.normalDialog((Activity) mContext, roomid,message1.getUname(),"",message1.getUid());
                        }else {
                            RoomAdminDialogUtil.normalDialog((Activity) mContext, roomid,message1.getUname(), message1.getAvatar(),message1.getUid());
                        }
                    }
                }
            });

        }
    }


    /**
     * Holder for type 3 rows; both values are set as plain text with no spans or images.
     */
    public class ViewHolderMymessage extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private TextView mMessageView;

        public ViewHolderMymessage(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.username_user);
            mMessageView = (TextView) itemView.findViewById(R.id.message_user);
        }
        public void setUsername(String username) {
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
        }

        public void setMessage(String message) {
            if (null == mMessageView) return;
            mMessageView.setText(message);
        }
    }

    /**
     * Holder for type 1 rows; only the message view is looked up.
     */
    public class ViewHolderLog extends RecyclerView.ViewHolder {
        private TextView mMessageView;
        public ViewHolderLog(View itemView) {
            super(itemView);
            mMessageView = (TextView) itemView.findViewById(R.id.message_user);
        }

        public void setMessage(String message) {
            if (null == mMessageView) return;
            mMessageView.setText(message);
        }
    }


    /**
     * Holder for type 2 rows; its username setter writes into the message_user view, since that is
     * the only view it looks up.
     */
    public class ViewHolderActionTyping extends RecyclerView.ViewHolder {
        private TextView mUsernameView;

        public ViewHolderActionTyping(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.message_user);
        }

        public void setUsername(String username) {
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
        }
    }

    /**
     * 同步加载图片为Drawable，失败返回null
     */
    public static Drawable getDrawableGlide(Context context, String url) {
        // Glide's submit().get() waits on the calling thread until the load finishes, so this
        // returns a ready Drawable; a failed or interrupted load is printed and turns into null.
        Drawable drawable = null;
        try {
            drawable = Glide.with(context).load(url).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: at density 2.625, 14 dp is
        // 36.75 + 0.5 = 37.25, giving 37.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same conversion without rounding: 14 dp at density 2.625 gives 36.75, truncated to 36, one
     * less than dip2px.
     */
    public static int dip2px1(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Reverse of dip2px with the same rounding: 42 px at density 3.0 gives 14 + 0.5 = 14.5,
        // truncated to 14.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Maps a level such as "LV.7" or "7" to its badge: the "LV." text is removed, "1" to "16" pick
     * their own icon, and empty, unknown or out-of-range values such as "17" or "-1" fall back to
     * new_level1.
     */
    private int getLevelIcon(String level) {
        int mLevelIcon = R.mipmap.new_level1;
        if (TextUtils.isEmpty(level)) return mLevelIcon;
        String mLevelStr = level.replace("LV.", "");
        switch (mLevelStr) {
            case "1":
                mLevelIcon = R.mipmap.new_level1;
                break;
            case "2":
                mLevelIcon = R.mipmap.new_level2;
                break;
            case "3":
                mLevelIcon = R.mipmap.new_level3;
                break;
            case "4":
                mLevelIcon = R.mipmap.new_level4;
                break;
            case "5":
                mLevelIcon = R.mipmap.new_level5;
                break;
            case "6":
                mLevelIcon = R.mipmap.new_level6;
                break;
            case "7":
                mLevelIcon = R.mipmap.new_level7;
                break;
            case "8":
                mLevelIcon = R.mipmap.new_level8;
                break;
            case "9":
                mLevelIcon = R.mipmap.new_level9;
                break;
            case "10":
                mLevelIcon = R.mipmap.new_level10;
                break;
            case "11":
                mLevelIcon = R.mipmap.new_level11;
                break;
            case "12":
                mLevelIcon = R.mipmap.new_level12;
                break;
            case "13":
                mLevelIcon = R.mipmap.new_level13;
                break;
            case "14":
                mLevelIcon = R.mipmap.new_level14;
                break;
            case "15":
                mLevelIcon = R.mipmap.new_level15;
                break;
            case "16":
                mLevelIcon = R.mipmap.new_level16;
                break;
        }
        return mLevelIcon;
    }

    /**
     * Same lookup as getLevelIcon but for the name colour resource; empty or unmatched values give
     * level_color1. Both lookups read the same level string, so a line's badge and name colour
     * stay in step.
     */
    private int getLevelColor(String level) {
        Log.e("getLevelColorget[", "" + level);
        int mLevelColor = R.color.level_color1;
        if (TextUtils.isEmpty(level)) return mLevelColor;
        String mLevelStr = level.replace("LV.", "");
        switch (mLevelStr) {
            case "1":
                mLevelColor = R.color.level_color1;
                break;
            case "2":
                mLevelColor = R.color.level_color2;
                break;
            case "3":
                mLevelColor = R.color.level_color3;
                break;
            case "4":
                mLevelColor = R.color.level_color4;
                break;
            case "5":
                mLevelColor = R.color.level_color5;
                break;
            case "6":
                mLevelColor = R.color.level_color6;
                break;
            case "7":
                mLevelColor = R.color.level_color7;
                break;
            case "8":
                mLevelColor = R.color.level_color8;
                break;
            case "9":
                mLevelColor = R.color.level_color9;
                break;
            case "10":
                mLevelColor = R.color.level_color10;
                break;
            case "11":
                mLevelColor = R.color.level_color11;
                break;
            case "12":
                mLevelColor = R.color.level_color12;
                break;
            case "13":
                mLevelColor = R.color.level_color13;
                break;
            case "14":
                mLevelColor = R.color.level_color14;
                break;
            case "15":
                mLevelColor = R.color.level_color15;
                break;
            case "16":
                mLevelColor = R.color.level_color16;
                break;
        }
        return mLevelColor;
    }

    /**
     * Maps a VIP value to its badge. Unlike the level lookups it does not remove "LV."; only "1"
     * to "5" have badges, and any other value gives bg_100.
     */
    private int getLevelLogo(String level) {
        Log.e("level22", "" + level);
        int mLevelLogo = R.drawable.bg_100;
        if (TextUtils.isEmpty(level)) {
            return mLevelLogo;
        }
        switch (level) {
            case "4":
                mLevelLogo = R.mipmap.room_vip_4;
                break;
            case "5":
                mLevelLogo = R.mipmap.room_vip_5;
                break;
            case "2":
                mLevelLogo = R.mipmap.room_vip_2;
                break;
            case "3":
                mLevelLogo = R.mipmap.room_vip_3;
                break;
            case "1":
                mLevelLogo = R.mipmap.room_vip_1;
                break;
        }
        Log.e("mLevelLogo", "" + mLevelLogo);
        return mLevelLogo;
    }

    /**
     * Builds a gift line in a fixed order: optional leading image (userIcon), a badge for userType
     * "40", the level badge, the fans group and fans level when the fans level is above 1, anchor,
     * king, VIP, the coloured name, the message, then the gift icon and its count. A null gift
     * uses the default icon; a null userIcon leaves out the leading image.
     */
    private SpannableStringBuilder setGiftItem(Message message1, Drawable gift, Drawable userIcon) {
        Log.e("setGiftItem",""+message1.getUserIcon());
        SpannableStringBuilder builder = new SpannableStringBuilder("");

        Log.e("ssssss", message1.getUname() + gift);
        // The leading image is whichever picture the caller loaded (avatar or rank title); null
        // leaves it out and the line starts with the badges.
        if (userIcon != null) {
            SpannableString ssbu = new SpannableString("[icon]");
            int drawableH = 14;
            //按图片的宽高比计算宽度
            int drawableBiliH = userIcon.getIntrinsicWidth()*drawableH/userIcon.getIntrinsicHeight();
            Log.e("drawableFG", "" + drawableBiliH);
            // A top of 1 shifts the image down by one pixel inside its span.
            userIcon.setBounds(0, 1, dip2px(mContext, drawableBiliH), dip2px(mContext, drawableH));
            ImageSpan imageSpan = new ImageSpan(userIcon, ImageSpan.ALIGN_BASELINE);
            ssbu.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssbu);
            //空格
            builder.append(" ");
        }
        // userType "40" adds the room_fg badge at 16 by 16 dp, followed by a space.
        if (!TextUtils.isEmpty(message1.getUserType()) && message1.getUserType().equals("40")){
            SpannableString ssbu = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.room_fg);
            int level = 16;
            drawable.setBounds(0, 1, dip2px(mContext, level), dip2px(mContext, level));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ssbu.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssbu);
            //空格
            builder.append(" ");
        }
        //level1
        SpannableString level1 = new SpannableString("[icon]");
        // The level badge is always added, using the level that setMessage set to "1" when it was
        // missing; it is 30 by 15 dp.
        Drawable drawable = mContext.getResources().getDrawable(getLevelIcon(message1.getLevel()));
        int level = 30;
        drawable.setBounds(0, 0, dip2px(mContext, level), dip2px(mContext, 15));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        level1.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(level1);

        //粉丝团
        Log.e("message.isFans()2",""+message1.isFans());
        if (TextUtils.isEmpty(message1.getRank_title_image())){
        }
        // Same fans rule as the welcome line: only fans at level 2 or above get the group and
        // level badges, here with a left edge of 0.
        if (message1.isFans() && message1.getFansLevel()>1) {
            SpannableString fansGroupName = new SpannableString("[icon]");
            String groupname = message1.getGroupName();
            if (TextUtils.isEmpty(groupname) || "null".equals(groupname)) {
                groupname = "粉丝团";
            }
            Drawable drawable2 = drawText2Bitmap(groupname, R.mipmap.room_fans_icon, mContext);
            int level2 = 50;
            drawable2.setBounds(0, 0, dip2px(mContext, level2), dip2px(mContext, 14));
            ImageSpan imageSpan2 = new ImageSpan(drawable2, ImageSpan.ALIGN_BASELINE);
            fansGroupName.setSpan(imageSpan2, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(fansGroupName);

            SpannableString fansLevel = new SpannableString("[icon]");
            Drawable drawable1 = drawText2Bitmap1("" + message1.getFansLevel(), R.mipmap.room_fans_icon_1, mContext);
            int level1_5 = 18;
            drawable1.setBounds(0, 0, dip2px(mContext, level1_5), dip2px(mContext, 14));
            ImageSpan imageSpan1 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
            fansLevel.setSpan(imageSpan1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(fansLevel);
        }
        //主播
        if (message1.isAnchor()){
            SpannableString anchor = new SpannableString("[icon]");
            Drawable drawable_anchor = mContext.getResources().getDrawable(R.mipmap.room_zb);
            int anchor_w = 18;
            int anchor_h = 16;
            drawable_anchor.setBounds(0, 0, dip2px(mContext, anchor_w), dip2px(mContext, anchor_h));
            ImageSpan imageAnchor = new ImageSpan(drawable_anchor, ImageSpan.ALIGN_BASELINE);
            anchor.setSpan(imageAnchor, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(anchor);
        }
        if (message1.isKing()){
            SpannableString king_ic = new SpannableString("[icon]");
            Drawable drawable_king = mContext.getResources().getDrawable(R.mipmap.room_king);
            int king_w = 18;
            int king_h = 15;
            drawable_king.setBounds(0, 0, dip2px(mContext, king_w), dip2px(mContext, king_h));
            ImageSpan imageKing = new ImageSpan(drawable_king, ImageSpan.ALIGN_BASELINE);
            king_ic.setSpan(imageKing, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(king_ic);
        }

        Log.e("getVip",""+message1.getVip());
        // The VIP badge is skipped for empty, "0", "null", "-1" and "-2"; for example "3" shows
        // room_vip_3 and "9" shows the bg_100 fallback from getLevelLogo.
        if (!TextUtils.isEmpty(message1.getVip())
                &&!"0".equals(message1.getVip())
                &&!"null".equals(message1.getVip())
                &&!"-2".equals(message1.getVip())
                &&!"-1".equals(message1.getVip())){
            SpannableString vip_ic_image = new SpannableString("[icon]");
            Log.e("uuiiuuu",""+getLevelLogo(message1.getVip()));
            Drawable vip_ic = mContext.getResources().getDrawable(getLevelLogo(message1.getVip()));
            int vip_ic_w = 25;
            int vip_ic_h = 13;
            vip_ic.setBounds(0, 0, dip2px(mContext, vip_ic_w), dip2px(mContext, vip_ic_h));
            ImageSpan vip_ic_iamge = new ImageSpan(vip_ic, ImageSpan.ALIGN_BASELINE);
            vip_ic_image.setSpan(vip_ic_iamge, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(vip_ic_image);
        }

        // The name colour follows level whether or not the sender is an anchor; anchors differ
        // only by the room_zb badge added earlier.
        SpannableString usernameSpan = new SpannableString(message1.getUname());
        if (message1.isAnchor()) {
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message1.getLevel())));
            usernameSpan.setSpan(mForegroundColorSpan, 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            usernameSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message1.getLevel()))), 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(usernameSpan);

        //送礼
        SpannableString messageSpan = new SpannableString(message1.getMessage());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_999999));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_666666));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_FF3945));
        // The first four characters are grey c_999999 and the rest c_666666, so a gift message
        // needs at least four characters; a shorter one, including the empty default set in
        // setMessage, makes setSpan throw.
        messageSpan.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageSpan.setSpan(foregroundColorSpan1, 4, message1.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(EmoticonUtil.getEmoSpanStr(mContext, messageSpan));


        //礼物图片
        if (gift == null) {
            SpannableString ssb = new SpannableString("[icon]");
            Drawable defaultDrawable = mContext.getResources().getDrawable(R.mipmap.chat_default_icon_1);
            //给drawable设置大小
            defaultDrawable.setBounds(0, 0, dip2px(mContext, 15), dip2px(mContext, 15));
            ImageSpan image = new ImageSpan(defaultDrawable, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(image, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssb);
            String num = " X"+message1.getGiftcount();
            SpannableString countSpan = new SpannableString(num);
            countSpan.setSpan(foregroundColorSpan2, 0, num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(countSpan);
        } else {
            SpannableString ssb2 = new SpannableString("[icon]");
            gift.setBounds(0, 0, dip2px(mContext, 15), dip2px(mContext, 15));
            ImageSpan image1 = new ImageSpan(gift, ImageSpan.ALIGN_BASELINE);
            ssb2.setSpan(image1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssb2);
            String num = " X"+message1.getGiftcount();
            SpannableString countSpan = new SpannableString(num);
            countSpan.setSpan(foregroundColorSpan2, 0, num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(countSpan);
        }


        return builder;
    }

    /**
     * Uses the same badge order as setGiftItem, then the message in white with emoticons applied.
     * There is no gift part. A null userIcon leaves out the leading image.
     */
    private SpannableStringBuilder setMsgItem(Message message1, Drawable userIcon) {
        Log.e("setGiftItem1", "" + message1.getUserIcon());
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (userIcon != null) {
            SpannableString ssbu = new SpannableString("[icon]");
            int drawableH = 14;
            Log.e("drawableFG", "" + userIcon.getIntrinsicHeight());
            Log.e("drawableFG", "" + userIcon.getIntrinsicWidth());
            //按图片的宽高比计算宽度
            int drawableBiliH = userIcon.getIntrinsicWidth()*drawableH/userIcon.getIntrinsicHeight();
            Log.e("drawableFG", "" + drawableBiliH);
            userIcon.setBounds(0, 1, dip2px(mContext, drawableBiliH), dip2px(mContext, drawableH));
            ImageSpan imageSpan = new ImageSpan(userIcon, ImageSpan.ALIGN_BASELINE);
            ssbu.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssbu);
            //空格
            builder.append(" ");
        }
        if (!TextUtils.isEmpty(message1.getUserType()) && message1.getUserType().equals("40")){
            SpannableString ssbu = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.room_fg);
            int level = 16;
            drawable.setBounds(0, 1, dip2px(mContext, level), dip2px(mContext, level));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ssbu.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssbu);
            //空格
            builder.append(" ");
        }
        //level1
        SpannableString level1 = new SpannableString("[icon]");
        Drawable drawable = mContext.getResources().getDrawable(getLevelIcon(message1.getLevel()));
        int level = 30;
        drawable.setBounds(0, 0, dip2px(mContext, level), dip2px(mContext, 15));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        level1.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(level1);

        //粉丝团
        Log.e("message.isFans()", "" + message1.isFans());
        if (message1.isFans() && message1.getFansLevel()>1) {
            SpannableString fansGroupName = new SpannableString("[icon]");
            String groupname = message1.getGroupName();
            if (TextUtils.isEmpty(groupname) || "null".equals(groupname)) {
                groupname = "粉丝团";
            }
            Drawable drawable2 = drawText2Bitmap(groupname, R.mipmap.room_fans_icon, mContext);
            int level2 = 50;
            // The left edge of 2 px, against 0 in setGiftItem, makes the group badge start two
            // pixels in on normal chat lines.
            drawable2.setBounds(2, 0, dip2px(mContext, level2), dip2px(mContext, 14));
            ImageSpan imageSpan2 = new ImageSpan(drawable2, ImageSpan.ALIGN_BASELINE);
            fansGroupName.setSpan(imageSpan2, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(fansGroupName);

            SpannableString fansLevel = new SpannableString("[icon]");
            Drawable drawable1 = drawText2Bitmap1("" + message1.getFansLevel(), R.mipmap.room_fans_icon_1, mContext);
            int level1_5 = 18;
            drawable1.setBounds(0, 0, dip2px(mContext, level1_5), dip2px(mContext, 14));
            ImageSpan imageSpan1 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
            fansLevel.setSpan(imageSpan1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(fansLevel);
        }
        //主播
        if (message1.isAnchor()){
            SpannableString anchor = new SpannableString("[icon]");
            Drawable drawable_anchor = mContext.getResources().getDrawable(R.mipmap.room_zb);

            int anchor_w = 18;
            int anchor_h = 16;
            drawable_anchor.setBounds(0, 0, dip2px(mContext, anchor_w), dip2px(mContext, anchor_h));
            ImageSpan imageAnchor = new ImageSpan(drawable_anchor, ImageSpan.ALIGN_BASELINE);
            anchor.setSpan(imageAnchor, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(anchor);
        }
        if (message1.isKing()){
            SpannableString king_ic = new SpannableString("[icon]");
            Drawable drawable_king = mContext.getResources().getDrawable(R.mipmap.room_king);

            int king_w = 18;
            int king_h = 15;
            drawable_king.setBounds(0, 0, dip2px(mContext, king_w), dip2px(mContext, king_h));
            ImageSpan imageKing = new ImageSpan(drawable_king, ImageSpan.ALIGN_BASELINE);
            king_ic.setSpan(imageKing, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(king_ic);
        }
        if (!TextUtils.isEmpty(message1.getVip())
                &&!"0".equals(message1.getVip())
                &&!"null".equals(message1.getVip())
                &&!"-2".equals(message1.getVip())
                &&!"-1".equals(message1.getVip())){
            SpannableString vip_ic_image = new SpannableString("[icon]");
            Log.e("uuiiuuu",""+getLevelLogo(message1.getVip()));
            Drawable vip_ic = mContext.getResources().getDrawable(getLevelLogo(message1.getVip()));
            int vip_ic_w = 25;
            int vip_ic_h = 13;
            vip_ic.setBounds(0, 0, dip2px(mContext, vip_ic_w), dip2px(mContext, vip_ic_h));
            ImageSpan vip_ic_iamge = new ImageSpan(vip_ic, ImageSpan.ALIGN_BASELINE);
            vip_ic_image.setSpan(vip_ic_iamge, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(vip_ic_image);
        }

        SpannableString usernameSpan = new SpannableString(message1.getUname());
        if (message1.isAnchor()) {
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message1.getLevel())));
            usernameSpan.setSpan(mForegroundColorSpan, 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            usernameSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message1.getLevel()))), 0, message1.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(usernameSpan);

        //消息内容
        SpannableString messageSpan = new SpannableString(message1.getMessage());
        // Message text is white here, unlike the two greys used on gift lines.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
        messageSpan.setSpan(foregroundColorSpan1, 0, message1.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(EmoticonUtil.getEmoSpanStr(mContext, messageSpan));

        return builder;
    }

    /**
     * Returns a mutable copy of the resource bitmap with the text drawn on it in white with a
     * small dark shadow; any exception along the way returns null.
     */
    public static Drawable drawText2Bitmap(String text, int drawable,Context context) {
        float scaledDensity = 0;
        Bitmap bitmap = null;
        try {
            Resources resources = context.getResources();
            scaledDensity = resources.getDisplayMetrics().density;
            // decodeResource returns null when the resource cannot be decoded as a bitmap; the
            // getConfig call below then throws, and the catch returns null.
            bitmap = BitmapFactory.decodeResource(resources, drawable);

            // Canvas needs a mutable bitmap, so the decoded image is copied with mutable set to
            // true; a null config falls back to ARGB_8888 for the copy.
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            bitmap = bitmap.copy(config, true);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#FFFFFF"));
            // Text size is 11 times the density in pixels, e.g. 33 px at density 3.0.
            paint.setTextSize((int) (11*scaledDensity));// 放大字体
            paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Text starts at width / 2.7 with its baseline at height / 1.3: for a 150 by 39 px
            // bitmap that is x 55 and y 30.
            canvas.drawText(text, (int) (bitmap.getWidth()/2.7), (int) (bitmap.getHeight()/1.3), paint);     // 执行绘制操作
            return new BitmapDrawable(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same steps as drawText2Bitmap, but with red text, no shadow, and a left offset that depends
     * on the text length.
     */
    public static Drawable drawText2Bitmap1(String text, int drawable, Context context) {
        float scaledDensity = 0;
        Bitmap bitmap = null;
        try {
            Resources resources = context.getResources();
            scaledDensity = resources.getDisplayMetrics().density;
            bitmap = BitmapFactory.decodeResource(resources, drawable);

            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            bitmap = bitmap.copy(config, true);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#FF3434"));
            paint.setTextSize((int) (11*scaledDensity));// 放大字体
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // One-character text starts a quarter of the way in and longer text at a thirteenth:
            // for a 54 px wide bitmap, "7" starts at 13 and "12" at 4, using integer division.
            int margin = 4;
            if (text.length()>1){
                margin = 13;
            }
            canvas.drawText(text, bitmap.getWidth()/margin, (int) (bitmap.getHeight()/1.3), paint);
            return new BitmapDrawable(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delivered on the main thread, so frontManager is written on the same thread where the click
     * handlers read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int i = event.getMsgId();
        Log.e("onMessageEvent", "onMessageEvent" + i);
        // Only event id 94 is handled; it carries the new frontManager value, which taps on rows
        // already shown pick up at once.
        if (i == 94) {
            frontManager = event.getFrontManager();
            Log.e("frontManager&&&", "" + frontManager);
        }
    }
}
