/*
 * Renders a live room's chat list in a RecyclerView. Each Message's msgtype picks one of four
 * holder classes, all inflated from the same item layout, and onBindViewHolder feeds the message
 * into the matching holder. Ordinary rows (msgtype 0) go through ViewHolderMessage.setMessage,
 * which builds styled text from level, anchor, king and vip badges drawn as ImageSpans, a
 * level-colored name and an emoticon-converted body. The message's separate type value then picks
 * gift rows with a Glide-loaded icon, room notices, welcome lines or prize lines. The room id
 * passed to the constructor lets messages whose uid matches it be relabelled as room notices, and
 * private helpers map string level and vip codes to resource ids.
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.Constants;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied: every count, view-type and bind call reads this same list by
     * position, so the caller and adapter share it.
     */
    private List<Message> mMessages;
    private Context mContext;

    /**
     * Compared against each message's uid in ViewHolderMessage.setMessage to decide whether the
     * row is shown as a room notice.
     */
    private String roomid;

    /**
     * Returns the shared list itself, so items added through it show up only after the usual
     * RecyclerView notify calls are made on this adapter.
     */
    public List<Message> getmMessages() {
        return mMessages;
    }

    public MessageAdapter(Context context, List<Message> messages,String roomid) {
        mMessages = messages;
        mContext = context;
        this.roomid=roomid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the message's msgtype from getItemViewType; all four holders inflate
        // item_message and differ only in which of its views they fill. For any code other than 0
        // to 3 the method returns null.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
                return new ViewHolderMessage(view);
            case 1:
                View viewLog = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
                return new ViewHolderLog(viewLog);
            case 2:
                View viewActionJoined = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
                return new ViewHolderActionTyping(viewActionJoined);
            case 3:
                View viewMymessage = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
                return new ViewHolderMymessage(viewMymessage);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = mMessages.get(position);
        // Uses the same codes as onCreateViewHolder, so each cast matches the holder class created
        // for that view type.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolderMessage messageHolder = (ViewHolderMessage) holder;
                messageHolder.setMessage(message);
                messageHolder.setUsername(message.getUname());
                break;
            case 1:
                ViewHolderLog messageLogHolder = (ViewHolderLog) holder;
                // Name and body are joined with no separator and shown as plain text, without
                // badges or spans.
                messageLogHolder.setMessage(message.getUname() + message.getMessage());
                break;
            case 2:
                ViewHolderActionTyping messageactionJoinedHolder = (ViewHolderActionTyping) holder;
                // This holder only binds the message_user view, so the joined text lands in the
                // message area.
                messageactionJoinedHolder.setUsername(message.getUname() + message.getUname());
                break;
            case 3:
                ViewHolderMymessage viewHolderMymessage = (ViewHolderMymessage) holder;
                // Same plain joined text as log rows; the name is also set separately in the
                // username view.
                viewHolderMymessage.setMessage(message.getUname() + message.getMessage());
                viewHolderMymessage.setUsername(message.getUname());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // msgtype selects the holder class; it is a different field from getType, which setMessage
        // uses to choose the rendering style.
        return mMessages.get(position).getMsgtype();
    }

    /**
     * Row holder for ordinary chat messages; the gift icon and count views are shown only for gift
     * types and hidden otherwise.
     */
    public class ViewHolderMessage extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private TextView mMessageView;
        private ImageView giftIcon;
        private TextView giftCount;


        public ViewHolderMessage(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.username_user);
            mMessageView = (TextView) itemView.findViewById(R.id.message_user);
            giftCount = (TextView) itemView.findViewById(R.id.gift_count);
            giftIcon = (ImageView) itemView.findViewById(R.id.gift_icon);
        }

        public void setUsername(String username) {
            // Skips quietly if the inflated layout has no view with this id.
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
        }


        /**
         * Builds the full styled line for one message and writes it into mMessageView; branches on
         * getType first, then on level codes and the remaining types.
         */
        public void setMessage(Message message) {
            if (null == mMessageView) return;

            // Null fields are filled in place on the shared Message, so later length() calls,
            // substring and level lookups see non-null strings and later binds of the same item
            // skip these defaults.
            if (null == message.getLevel()) message.setLevel("1");

            if (null == message.getUname()) message.setUname("");

            if (null == message.getMessage()) message.setMessage("");

            // types 3 and 4 are gift messages
            if(message.getType()==4||message.getType()==3) {
                // Each badge is six characters of placeholder text whose whole range is covered by
                // an ImageSpan, so the icon replaces it on screen while the underlying text still
                // contains it.
                SpannableStringBuilder spanNma = new SpannableStringBuilder("[icon]");
                Drawable leveld = mContext.getResources().getDrawable(getLevelIcon(message.getLevel()));
                // Bounds are converted from dp: at density 2.0, 30 by 15 dp becomes 60 by 30 px
                // through dip2px.
                leveld.setBounds(0, 0, dip2px(mContext, 30), dip2px(mContext, 15));
                spanNma.setSpan(new ImageSpan(leveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (message.isAnchor()) {
                    SpannableString spanNmb = new SpannableString("[icon]");
                    Drawable zbleveld = mContext.getResources().getDrawable(R.mipmap.room_zb);
                    zbleveld.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 16));
                    spanNmb.setSpan(new ImageSpan(zbleveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanNma.append(spanNmb);
                }

                if (message.isKing()) {
                    SpannableString spanNmb = new SpannableString("[icon]");
                    Drawable zbleveld = mContext.getResources().getDrawable(R.mipmap.room_king);
                    zbleveld.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 16-1));
                    spanNmb.setSpan(new ImageSpan(zbleveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanNma.append(spanNmb);
                }

                // A null vip also passes this check, because "0".equals(null) is false;
                // getLevelLogo then falls back to bg_100.
                if(!("0".equals(message.getVip()))) {
                    SpannableString spanNmc = new SpannableString("[icon]");
                    Drawable vipleveld = mContext.getResources().getDrawable(getLevelLogo(message.getVip()));
                    vipleveld.setBounds(0, 0, dip2px(mContext, 23), dip2px(mContext, 16));
                    spanNmc.setSpan(new ImageSpan(vipleveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanNma.append(spanNmc);
                }
                SpannableString spanNam;
                // Only king senders get shortened names: "abcdefgh" (8 chars) becomes "abcde" plus
                // "...：", nine characters in total.
                if (message.getUname().length() > 6) {
                    if (message.isKing()) {
                        spanNam = new SpannableString(message.getUname().substring(0, 5) + "...：");
                    } else {
                        spanNam = new SpannableString(message.getUname());
                    }
                } else {
                    spanNam = new SpannableString(message.getUname());
                }
                ForegroundColorSpan spanNam2;
                if (message.isAnchor()) {
                    spanNam2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel())));
                } else {
                    spanNam2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel())));
                }
                // The end index 9 equals the length of a shortened name (5 kept characters plus
                // the four-character suffix), so the color covers all of it.
                if (message.getUname().length() > 6) {
                    if (message.isKing()) {
                        spanNam.setSpan(spanNam2, 0, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spanNam.setSpan(spanNam2, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    spanNam.setSpan(spanNam2, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                spanNma.append(spanNam);
                SpannableString spanMessage = new SpannableString(message.getMessage());
                ForegroundColorSpan spanMessage1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_999999));
                ForegroundColorSpan spanMessage2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_666666));
                // The first four characters of the body are lighter grey and the rest darker; the
                // body must be at least four characters long, since setSpan rejects an end past
                // the text.
                spanMessage.setSpan(spanMessage1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanMessage.setSpan(spanMessage2, 4, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanNma.append(EmoticonUtil.getEmoSpanStr(mContext, spanMessage));
                mMessageView.setText(spanNma);

                // Visibility is set in both branches because holders are recycled: a holder that
                // last showed a gift would otherwise keep its icon and count on a plain message.
                giftCount.setVisibility(View.VISIBLE);
                giftIcon.setVisibility(View.VISIBLE);
                // Gift icons are cropped with 10 px rounded corners and decoded at 100 by 100; the
                // same default icon serves as placeholder, error and fallback image.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(100, 100);
                String giftcion = "";
                // Absolute URLs are used as they are; any other value is treated as a path and
                // prefixed with Constants.getBaseUrl().
                if (message.getGifticon().startsWith("http")) {
                    giftcion = message.getGifticon();
                } else {
                    giftcion = Constants.getBaseUrl() + message.getGifticon();
                }
                Glide.with(mContext).load(giftcion).apply(options).error(R.mipmap.chat_default_icon_2).placeholder(R.mipmap.chat_default_icon_2).fallback(R.mipmap.chat_default_icon_2).into(giftIcon);
                giftCount.setText(" X" + message.getGiftcount());
            }else{
                giftCount.setVisibility(View.GONE);
                giftIcon.setVisibility(View.GONE);
                giftCount.setText("");
                // Relabelling needs both ids present and equal, and skips the three prize and
                // notice types, which keep their own layouts below.
                if(!TextUtils.isEmpty(message.getUid())&&!TextUtils.isEmpty(roomid)){
                    if(roomid.equals(message.getUid())&&100!=message.getType()&&101!=message.getType()&&102!=message.getType()) {
                        // Setting level "-1" sends this message into the room-notice branch below;
                        // the change is written to the shared Message, so later binds take that
                        // branch directly.
                        message.setLevel("-1");
                        message.setUname("直播间消息：");
                        message.setUnameCopy("直播间消息：");
                    }
                }
                // Room-notice layout: no badges, name fully in color11, body in c_666666 with
                // emoticons converted.
                if ("-1".equals(message.getLevel())) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString spanNam = new SpannableString(message.getUname());
                    spanNam.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.append(spanNam);
                    SpannableString spanMessage = new SpannableString(message.getMessage());
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_666666)), 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(EmoticonUtil.getEmoSpanStr(mContext, spanMessage));
                    mMessageView.setText(spannableStringBuilder);
                } else if ("-2".equals(message.getLevel())) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    ForegroundColorSpan levelColorSpan;

                    if(!TextUtils.isEmpty(message.getLevelCopy())){
                        levelColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevelCopy())));
                    }else {
                        levelColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.level_color1));
                    }
                    ForegroundColorSpan greyColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_999999));

                    SpannableString spanNam1 = new SpannableString("欢迎 ");
                    // The range 0 to 3 covers the two prefix characters plus the trailing space.
                    spanNam1.setSpan(greyColorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    SpannableString spanNam = new SpannableString(message.getUname());
                    spanNam.setSpan(levelColorSpan, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    SpannableString spanMessage = new SpannableString(" 光临本直播间！");
                    // The range 0 to 8 covers the whole suffix: leading space, six characters and
                    // the closing exclamation mark.
                    spanMessage.setSpan(greyColorSpan, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                    spannableStringBuilder.append(spanNam1);
                    spannableStringBuilder.append(spanNam);
                    spannableStringBuilder.append(spanMessage);

                    mMessageView.setText(spannableStringBuilder);
                } else if (102==message.getType()) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString spanNam = new SpannableString(message.getUname());
                    spanNam.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.append(spanNam);
                    SpannableString spanMessage = new SpannableString(message.getMessage());
                    Log.e("message.getLevel","---"+message.getLevel());
                    spannableStringBuilder.append(spanMessage);
                    // htmlEncode escapes the user-supplied text first, so the font tag inserted on
                    // the next lines is the only markup Html.fromHtml interprets.
                    String m=TextUtils.htmlEncode(spannableStringBuilder.toString());
                    Log.e("message.m","---"+m);
                    m=m.replace("直播间消息","<font color=\"#FF454F\">直播间消息</font>");
                    mMessageView.setText(Html.fromHtml(m));
                } else if (100==message.getType()){
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString spanNam = new SpannableString(message.getUname());
                    spanNam.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.append(spanNam);
                    SpannableString spanMessage = new SpannableString(message.getMessage());
                    Log.e("message.getLevel","---"+message.getLevel());
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_666666)), 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevelCopy()))),2, 2+message.getLmUsername().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), message.getMessage().length()-message.getLmPrizeName().length(), message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(EmoticonUtil.getEmoSpanStr(mContext, spanMessage));
                    mMessageView.setText(spannableStringBuilder);
                } else if (101==message.getType()){
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString spanNam = new SpannableString(message.getUname());
                    spanNam.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.append(spanNam);
                    SpannableString spanMessage = new SpannableString(message.getMessage());
                    Log.e("message.getLevel","---"+message.getLevel());
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_666666)), 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevelCopy()))),2, 2+message.getLmUsername().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11)), message.getMessage().length()-message.getLmPrizeName().length()-2, message.getMessage().length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(EmoticonUtil.getEmoSpanStr(mContext, spanMessage));
                    mMessageView.setText(spannableStringBuilder);
                }else {
                    SpannableStringBuilder spanNma = new SpannableStringBuilder("[icon]");
                    Drawable leveld = mContext.getResources().getDrawable(getLevelIcon(message.getLevel()));
                    leveld.setBounds(0, 0, dip2px(mContext, 30), dip2px(mContext, 15));
                    spanNma.setSpan(new ImageSpan(leveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (message.isAnchor()) {
                        SpannableString spanNmb = new SpannableString("[icon]");
                        Drawable zbleveld = mContext.getResources().getDrawable(R.mipmap.room_zb);
                        zbleveld.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 16));
                        spanNmb.setSpan(new ImageSpan(zbleveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanNma.append(spanNmb);
                    }

                    if (message.isKing()) {
                        SpannableString spanNmb = new SpannableString("[icon]");
                        Drawable zbleveld = mContext.getResources().getDrawable(R.mipmap.room_king);
                        zbleveld.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 16-1));
                        spanNmb.setSpan(new ImageSpan(zbleveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanNma.append(spanNmb);
                    }

                    if(!("0".equals(message.getVip()))) {
                        SpannableString spanNmc = new SpannableString("[icon]");
                        Drawable vipleveld = mContext.getResources().getDrawable(getLevelLogo(message.getVip()));
                        vipleveld.setBounds(0, 0, dip2px(mContext, 23), dip2px(mContext, 16));
                        spanNmc.setSpan(new ImageSpan(vipleveld, ImageSpan.ALIGN_BASELINE), 0, "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanNma.append(spanNmc);
                    }
                    SpannableString spanNam = new SpannableString(message.getUname());
                    if (message.isAnchor()) {
                        spanNam.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel()))), 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spanNam.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel()))), 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    spanNma.append(spanNam);
                    SpannableString spanMessage = new SpannableString(message.getMessage());
                    spanMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_999999)), 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanNma.append(EmoticonUtil.getEmoSpanStr(mContext, spanMessage));

                    mMessageView.setText(spanNma);
                }
            }
        }
    }

    /**
     * Scales dp by screen density and rounds to nearest: 15 dp at density 1.5 gives 22.5 plus 0.5,
     * which truncates to 23 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 60 px at density 2.0 gives 30.5, which truncates
     * to 30 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Maps exact strings "1" to "16" to level badge drawables; null, empty or any other string,
     * such as "0", "01" or "17", gets the level 1 badge.
     */
    private int getLevelIcon(String level) {
        int userLevel ;
        if (TextUtils.isEmpty(level)) {
            userLevel =R.mipmap.new_level1;
            return userLevel;
        }
        switch (level) {
            case "1":
                userLevel =R.mipmap.new_level1;
                break;
            case "2":
                userLevel =R.mipmap.new_level2;
                break;
            case "3":
                userLevel =R.mipmap.new_level3;
                break;
            case "4":
                userLevel =R.mipmap.new_level4;
                break;
            case "5":
                userLevel =R.mipmap.new_level5;
                break;
            case "6":
                userLevel =R.mipmap.new_level6;
                break;
            case "7":
                userLevel =R.mipmap.new_level7;
                break;
            case "8":
                userLevel =R.mipmap.new_level8;
                break;
            case "9":
                userLevel =R.mipmap.new_level9;
                break;
            case "10":
                userLevel =R.mipmap.new_level10;
                break;
            case "11":
                userLevel =R.mipmap.new_level11;
                break;
            case "12":
                userLevel =R.mipmap.new_level12;
                break;
            case "13":
                userLevel =R.mipmap.new_level13;
                break;
            case "14":
                userLevel =R.mipmap.new_level14;
                break;
            case "15":
                userLevel =R.mipmap.new_level15;
                break;
            case "16":
                userLevel =R.mipmap.new_level16;
                break;
            default:
                userLevel =R.mipmap.new_level1;
        }
        return userLevel;
    }

    /**
     * Same key set as getLevelIcon but returns color resource ids; unknown or empty levels fall
     * back to level_color1.
     */
    private int getLevelColor(String level) {
        int userLevel ;
        if (TextUtils.isEmpty(level)) {
            userLevel =R.color.level_color1;
            return userLevel;
        }
        switch (level) {
            case "1":
                userLevel =R.color.level_color1;
                break;
            case "2":
                userLevel =R.color.level_color2;
                break;
            case "3":
                userLevel =R.color.level_color3;
                break;
            case "4":
                userLevel =R.color.level_color4;
                break;
            case "5":
                userLevel =R.color.level_color5;
                break;
            case "6":
                userLevel =R.color.level_color6;
                break;
            case "7":
                userLevel =R.color.level_color7;
                break;
            case "8":
                userLevel =R.color.level_color8;
                break;
            case "9":
                userLevel =R.color.level_color9;
                break;
            case "10":
                userLevel =R.color.level_color10;
                break;
            case "11":
                userLevel =R.color.level_color11;
                break;
            case "12":
                userLevel =R.color.level_color12;
                break;
            case "13":
                userLevel =R.color.level_color13;
                break;
            case "14":
                userLevel =R.color.level_color14;
                break;
            case "15":
                userLevel =R.color.level_color15;
                break;
            case "16":
                userLevel =R.color.level_color16;
                break;
            default:
                userLevel =R.color.level_color1;
        }
        return userLevel;
    }

    /**
     * Only "1" to "5" have vip badges; every other value, including null and empty, returns the
     * bg_100 drawable, which setMessage still draws as a badge.
     */
    private int getLevelLogo(String vip) {
        int userLevel ;
        if (TextUtils.isEmpty(vip)) {
            userLevel =R.drawable.bg_100;
            return userLevel;
        }
        switch (vip) {
            case "1":
                userLevel =R.mipmap.room_vip_1;
                break;
            case "2":
                userLevel =R.mipmap.room_vip_2;
                break;
            case "3":
                userLevel =R.mipmap.room_vip_3;
                break;
            case "4":
                userLevel =R.mipmap.room_vip_4;
                break;
            case "5":
                userLevel =R.mipmap.room_vip_5;
                break;

            default:
                userLevel =R.drawable.bg_100;
        }
        // Logs the chosen resource id on every call, which happens once per bound row with a vip
        // other than "0".
        Log.e("mLevelLogo",""+userLevel);
        return userLevel;
    }

    /**
     * Holder for msgtype 3: both views receive plain strings, with no spans or badges.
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
     * Holder for msgtype 2: it looks up message_user rather than username_user, so setUsername
     * writes into the message view.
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
     * Holder for msgtype 1: it fills only the message view with plain text.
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

}
