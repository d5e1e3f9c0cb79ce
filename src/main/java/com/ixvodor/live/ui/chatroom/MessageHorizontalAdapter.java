/*
 * Renders a list of chat Message objects as one styled TextView line per row, with inline badge
 * images, level-colored names, emoticon spans and an optional gift icon. getItemViewType reads
 * each message's msgtype, onCreateViewHolder builds the matching holder class, and
 * onBindViewHolder passes the message's fields to that holder. ViewHolderMessage.setMessage picks
 * a layout for the line from the message's type, its level and whether its uid equals roomid, and
 * it may write defaults or replacement values back into the Message itself. Level, VIP and color
 * lookups go through the private getLevel* helpers. Remote images load through Glide, and each
 * callback checks that its holder is still bound to the same message before it writes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.Constants;

import java.util.List;

public class MessageHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, colors, density and Glide requests; holder classes are inner classes and
     * read it directly.
     */
    private Context mContext;
    /**
     * Row positions index straight into this list, so callers must notify the adapter after
     * changing it.
     */
    private List<Message> mMessages;
    /**
     * Compared with Message.getUid() in ViewHolderMessage.setMessage; a match turns the row into
     * the fixed-prefix system line.
     */
    private String roomid;

    /**
     * Returns the adapter's own list reference, so edits made through it change what the adapter
     * shows.
     */
    public List<Message> getmMessages() {
        return mMessages;
    }

    public MessageHorizontalAdapter(Context context, List<Message> messages, String roomid) {
        mMessages = messages;
        mContext = context;
        this.roomid = roomid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            // Every case inflates the same item_message_h layout; the holder classes differ only
            // in which views they look up and how they fill them.
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h, parent, false);
                holder = new ViewHolderMessage(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h, parent, false);
                holder = new ViewHolderLog(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h, parent, false);
                holder = new ViewHolderActionTyping(v);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_h, parent, false);
                holder = new ViewHolderMymessage(v);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is taken again from the same message, so each cast below matches the
        // holder class that onCreateViewHolder built for that type.
        Message message = mMessages.get(position);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ((ViewHolderMessage) holder).setMessage(message);
                ((ViewHolderMessage) holder).setUsername(message.getUname());
                break;
            case 1:
                ((ViewHolderLog) holder).setMessage(message.getUname() + message.getMessage());
                break;
            case 2:
                ((ViewHolderActionTyping) holder).setUsername(message.getUname() + message.getUname());
                break;
            // The message view gets name plus message joined directly, and the username view gets
            // the name again.
            case 3:
                ((ViewHolderMymessage) holder).setMessage(message.getUname() + message.getMessage());
                ((ViewHolderMymessage) holder).setUsername(message.getUname());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mMessages.get(position);
        // msgtype (0 to 3) chooses the holder class; it is separate from getType(), which
        // ViewHolderMessage uses to choose the rendering.
        return message.getMsgtype();
    }

    /**
     * Converts a dp value to pixels.
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 30dp gives
        // 82.5 + 0.5, stored as 83.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts a pixel value to dp.
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse conversion with the same rounding; 83px at density 2.75 gives 30.18 + 0.5,
        // which truncates to 30.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Holder for normal chat rows; it also owns the gift icon and count views, which only the gift
     * path shows.
     */
    public class ViewHolderMessage extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private TextView mMessageView;
        private TextView giftCount;
        private ImageView giftIcon;
        private LinearLayout line;
        /**
         * The message this holder last bound; the Glide callbacks compare against it so a recycled
         * holder never shows an image loaded for an earlier row.
         */
        private Message mBoundMessage;

        public ViewHolderMessage(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.username_user);
            mMessageView = (TextView) itemView.findViewById(R.id.message_user);
            giftCount = (TextView) itemView.findViewById(R.id.gift_count);
            giftIcon = (ImageView) itemView.findViewById(R.id.gift_icon);
            line = (LinearLayout) itemView.findViewById(R.id.line);
        }

        public void setUsername(String username) {
            // Any lookup missing from the layout turns the setter into a no-op instead of a crash.
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
        }

        public void setMessage(Message message) {
            if (null == mMessageView) return;
            // Recorded before any branch so the async image callbacks further down can tell
            // whether the row was rebound.
            mBoundMessage = message;

            // Nulls are replaced with defaults in the Message object itself, so the span code
            // below can call length() on name and text, and later rebinds see the stored defaults.
            if (message.getLevel() == null) {
                message.setLevel("1");
            }
            if (message.getUname() == null) {
                message.setUname("");
            }
            if (message.getMessage() == null) {
                message.setMessage("");
            }
            if (message.getType()==4||message.getType()==3){//赠送礼物

                // Each badge is an ImageSpan over a six-character "[icon]" placeholder, and the
                // span range 0..6 covers exactly that text; the gift line is built as level icon,
                // then anchor, king and VIP badges, then name, then message.
                SpannableStringBuilder ssbu2 = new SpannableStringBuilder("[icon]");
                Drawable drawable = mContext.getResources().getDrawable(getLevelIcon(message.getLevel()));
//设置图片大小
                drawable.setBounds(0, 0, dip2px(mContext, 30), dip2px(mContext, 15));
//用这个drawable 构造一个ImageSpan
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                ssbu2.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (message.isAnchor()) {
                    SpannableString sp2 = new SpannableString("[icon]");
                    Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.room_zb);
//设置图片大小
                    drawable1.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 16));
//用这个drawable 构造一个ImageSpan
                    ImageSpan imageSpan2 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
                    sp2.setSpan(imageSpan2, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbu2.append(sp2);
                }
                if (message.isKing()) {
                    SpannableString sp2 = new SpannableString("[icon]");
                    Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.room_king);
//设置图片大小
                    drawable1.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 15));
//用这个drawable 构造一个ImageSpan
                    ImageSpan imageSpan2 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
                    sp2.setSpan(imageSpan2, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbu2.append(sp2);
                }
                // A null VIP value also passes this test, and getLevelLogo then returns its bg_100
                // default.
                if (!"0".equals(message.getVip())) {
                    SpannableString sp2 = new SpannableString("[icon]");
                    Drawable drawable1 = mContext.getResources().getDrawable(getLevelLogo(message.getVip()));
//设置图片大小
                    drawable1.setBounds(0, 0, dip2px(mContext, 25), dip2px(mContext, 13));
//用这个drawable 构造一个ImageSpan
                    ImageSpan imageSpan2 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
                    sp2.setSpan(imageSpan2, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbu2.append(sp2);
                }

                // Long names of kings are shortened
                SpannableString ssb2;
                // Only king names longer than six characters are shortened: "abcdefghij" becomes
                // "abcde" + "..." + full-width colon, nine characters, which the 0..9 span below
                // covers exactly; a name of exactly six stays whole.
                if (message.getUname().length() > 6 && message.isKing()) {
                    ssb2 = new SpannableString(message.getUname().substring(0, 5) + "...\uff1a");
                } else {
                    ssb2 = new SpannableString(message.getUname());
                }
                ForegroundColorSpan textColor2 = null;
                if (message.isAnchor()) {
                    // The name color comes from the numeric level through getLevelColor, with
                    // level_color1 for unknown levels.
                    textColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel())));
                } else {
                    textColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel())));
                }

                if (message.getUname().length() > 6 && message.isKing()) {
                    ssb2.setSpan(textColor2, 0, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    ssb2.setSpan(textColor2, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ssbu2.append(ssb2);
                SpannableString ssb1 = new SpannableString(message.getMessage());
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_999999));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_666666));
                // The first four characters of the gift text are colored c_999999 and the rest
                // c_666666, so setSpan needs the text to be at least four characters long.
                ssb1.setSpan(colorSpan1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb1.setSpan(colorSpan2, 4, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ssbu2.append(EmoticonUtil.getEmoSpanStr(mContext, ssb1));
                mMessageView.setText(ssbu2);
                // Visibility is set on both branches because holders are recycled between gift and
                // non-gift rows.
                giftCount.setVisibility(View.VISIBLE);
                giftIcon.setVisibility(View.VISIBLE);
                RequestOptions options = RequestOptions.bitmapTransform(
                                new RoundedCorners(10)).override(100, 100);
                String icon=message.getGifticon();
                String imgUrl="";
                // A value starting with "http" (which includes "https") is used as it is; any
                // other value is treated as a path under Constants.getBaseUrl().
                if (icon.startsWith("http")){
                    imgUrl=  message.getGifticon();
                }else{
                    imgUrl= Constants.getBaseUrl()+  message.getGifticon();
                }

                // The icon is cropped with rounded corners at 100x100, and chat_default_icon_2
                // shows while loading and when the load fails.
                Glide.with(mContext)
                        .load(imgUrl)
                        .apply(options)
                        .error(R.mipmap.chat_default_icon_2)
                        .placeholder(R.mipmap.chat_default_icon_2)
                        .fallback(R.mipmap.chat_default_icon_2)
                        .into(giftIcon);

                // Shown after the icon, for example a count of 3 reads " X3".
                giftCount.setText(" X" + message.getGiftcount());

            }else{
                giftCount.setVisibility(View.GONE);
                giftIcon.setVisibility(View.GONE);
                // Clearing the count stops a recycled holder from keeping the previous gift row's
                // number.
                giftCount.setText("");
           // A message whose uid equals roomid is rewritten to level "-1" with a fixed prefix as
           // its name, so it takes the system-line branch below; types 100, 101 and 102 are
           // excluded and keep their own renderings.
           if (!TextUtils.isEmpty(message.getUid()) && !TextUtils.isEmpty(roomid) && roomid.equals(message.getUid())&&(100!=message.getType()&&101!=message.getType()&&102!=message.getType())){
                message.setLevel("-1");
                message.setUname("直播间消息：");
                message.setUnameCopy("直播间消息：");
            }

            // The system line shows the name in color11 and the whole message in white, with
            // emoticons converted.
            if ("-1".equals(message.getLevel())) {

                SpannableStringBuilder ssbu2 = new SpannableStringBuilder();
                SpannableString ssb2 = new SpannableString(message.getUname());
                ForegroundColorSpan textColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11));
                ssb2.setSpan(textColor2, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssbu2.append(ssb2);

                SpannableString ssb1 = new SpannableString(message.getMessage());
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
                ssb1.setSpan(colorSpan1, 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssbu2.append(EmoticonUtil.getEmoSpanStr(mContext, ssb1));

                mMessageView.setText(ssbu2);
            } else if ("-2".equals(message.getLevel())) {
                SpannableStringBuilder ssbu = new SpannableStringBuilder();
                ForegroundColorSpan textColor = null;
                if (!TextUtils.isEmpty(message.getLevelCopy())) {
                    textColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevelCopy())));
                } else {
                    textColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.level_color1));
                }

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_707070));
                SpannableString ss = new SpannableString("欢迎 ");
                // The opening phrase is three characters including its trailing space, so the span
                // 0..3 covers all of it.
                ss.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssbu.append(ss);

                SpannableString ss1 = new SpannableString(message.getUname());
                ss1.setSpan(textColor, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssbu.append(ss1);

                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_707070));
                SpannableString ss2 = new SpannableString(" 光临本直播间！");
                // The closing phrase is eight characters (a leading space, six characters and a
                // full-width exclamation mark), so the span 0..8 covers all of it.
                ss2.setSpan(colorSpan2, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssbu.append(ss2);

                mMessageView.setText(ssbu);
            } else {
                // Type 102 turns the joined text into HTML so the fixed system phrase is wrapped
                // in a font tag and shows in #FF454F.
                if (102 == message.getType()) {
                    SpannableStringBuilder ssbu = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString(message.getUname());
                    ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11));

                    ss1.setSpan(textColor, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssbu.append(ss1);

                    SpannableString ss2 = new SpannableString(message.getMessage());
                    Log.e("message.getLevel", "---" + message.getLevel());
                    ssbu.append(ss2);

                    String s = ssbu.toString().replace("直播间消息", "<font color=\"#FF454F\">直播间消息</font>");
                    Log.e("message.m", "---" + s);
                    mMessageView.setText(Html.fromHtml(s));

                } else
                if (100 == message.getType()) {
                    // Type 100 expects the message to hold lmUsername starting at index 2 and to
                    // end with lmPrizeName.
                    SpannableStringBuilder ssbu = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString(message.getUname());
                    ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11));

                    ss1.setSpan(textColor, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssbu.append(ss1);

                    SpannableString ss2 = new SpannableString(message.getMessage());
                    Log.e("message.getLevel", "---" + message.getLevel());
                    ForegroundColorSpan textColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
                    ForegroundColorSpan textColor3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevelCopy())));
                    ForegroundColorSpan textColor4 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11));
                    ss2.setSpan(textColor2, 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // For a 20-character message with a 5-character lmUsername and a 4-character
                    // prize name, the white span covers 0..20, the level color covers 2..7 and
                    // color11 covers 16..20.
                    ss2.setSpan(textColor3, 2, message.getLmUsername().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(textColor4, message.getMessage().length() - message.getLmPrizeName().length(), message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssbu.append(EmoticonUtil.getEmoSpanStr(mContext, ss2));
                    mMessageView.setText(ssbu);

                } else if (101 == message.getType()) {
                    // Type 101 uses the same layout as type 100, but the prize name ends two
                    // characters before the end of the message.
                    SpannableStringBuilder ssbu = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString(message.getUname());
                    ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11));

                    ss1.setSpan(textColor, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssbu.append(ss1);

                    SpannableString ss2 = new SpannableString(message.getMessage());

                    ForegroundColorSpan textColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
                    ForegroundColorSpan textColor3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevelCopy())));
                    ForegroundColorSpan textColor4 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color11));
                    ss2.setSpan(textColor2, 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(textColor3, 2, message.getLmUsername().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // With a 20-character message and a 4-character prize name, color11 covers
                    // 14..18, leaving the last two characters white.
                    ss2.setSpan(textColor4, message.getMessage().length() - message.getLmPrizeName().length() - 2, message.getMessage().length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssbu.append(EmoticonUtil.getEmoSpanStr(mContext, ss2));
                    mMessageView.setText(ssbu);
                } else {
                    // The line is shown right away with no leading image, then rebuilt by
                    // whichever Glide load below finishes.
                    mMessageView.setText(setMsgItem(message, null));
                    if (!TextUtils.isEmpty(message.getUserIcon())) {
                        RequestOptions options = RequestOptions.bitmapTransform(
                                new RoundedCorners(10)).override(100, 100);
                        // Each callback rebuilds the whole line with only its own drawable in
                        // front, so when both a user icon and a rank title image are present, the
                        // load that finishes last decides which image shows.
                        Glide.with(mContext).load(message.getUserIcon()).apply(options).apply(new RequestOptions()
                                .placeholder(R.mipmap.default_video)).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // RecyclerView may have rebound this holder to another message
                                // while the load ran; dropping the result keeps that row's text
                                // from being overwritten.
                                if (mBoundMessage != message) return;
                                mMessageView.setText(setMsgItem(message, resource));
                            }
                        });
                    }
                    // The rank title image goes through the same setMsgItem slot as the user icon,
                    // under the same rebind guard.
                    if (!TextUtils.isEmpty(message.getRank_title_image())) {
                        RequestOptions options = RequestOptions.bitmapTransform(
                                new RoundedCorners(10)).override(100, 100);
                        Glide.with(mContext).load(message.getRank_title_image()).apply(options).apply(new RequestOptions()
                                .placeholder(R.mipmap.default_video)).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (mBoundMessage != message) return;
                                mMessageView.setText(setMsgItem(message, resource));
                            }
                        });
                    }
                }
                }}
        }
    }

    /**
     * Holder that shows a single plain string in message_user with no styling.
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
     * Holder that writes the given text into message_user; that view is stored under the username
     * field name.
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
     * Holder that fills username_user and message_user with plain strings.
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
     * Builds a chat line: optional title image, role and level badges, user name and message text.
     */
    private SpannableStringBuilder setMsgItem(Message message, Drawable resource) {

        // Parts are appended in a fixed order: the optional loaded image, the userType "40" badge,
        // the level icon, the anchor and king badges, the colored name, then the white message
        // with emoticons. Unlike the gift path, no VIP badge is added.
        SpannableStringBuilder ssbu = new SpannableStringBuilder("");
        if (null != resource) {
            SpannableString ss = new SpannableString("[icon]");
            Log.e("drawableFG",""+resource.getIntrinsicHeight());
            Log.e("drawableFG",""+resource.getIntrinsicWidth());
            // The loaded image is scaled to 14dp tall while keeping its aspect ratio, using
            // integer math; a 60x30 image gives w = 60*14/30 = 28, so its bounds become 28dp by
            // 14dp.
            int w=resource.getIntrinsicWidth()*14/resource.getIntrinsicHeight();
            Log.e("drawableFG",""+w);
            // The top bound of 1 moves the image down by one pixel relative to the baseline.
            resource.setBounds(0, 1, dip2px(mContext, w), dip2px(mContext, 14));
            ImageSpan span = new ImageSpan(resource, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbu.append(ss);
            // A space separates the loaded image from the badges that follow.
            ssbu.append(" ");
        }

        // Only userType "40" adds the room_fg badge; an empty or other value adds nothing.
        if (!TextUtils.isEmpty(message.getUserType()) && message.getUserType().equals("40")) {
            SpannableString ss = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.room_fg);
//设置图片大小
            drawable.setBounds(0, 1, dip2px(mContext, 16), dip2px(mContext, 16));
//用这个drawable 构造一个ImageSpan
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbu.append(ss);
            ssbu.append(" ");
        }

        SpannableString ss1 = new SpannableString("[icon]");
        // Every line built here has a level icon; unknown or empty levels fall back to new_level1
        // inside getLevelIcon.
        Drawable drawable = mContext.getResources().getDrawable(getLevelIcon(message.getLevel()));
//设置图片大小
        drawable.setBounds(0, 0, dip2px(mContext, 30), dip2px(mContext, 15));
//用这个drawable 构造一个ImageSpan
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss1.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbu.append(ss1);

        if (message.isAnchor()) {
            SpannableString ss = new SpannableString("[icon]");
            Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.room_zb);
//设置图片大小
            drawable1.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 16));
//用这个drawable 构造一个ImageSpan
            ImageSpan imageSpan1 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbu.append(ss);
        }
        if (message.isKing()) {
            SpannableString ss = new SpannableString("[icon]");
            Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.room_king);
//设置图片大小
            drawable1.setBounds(0, 0, dip2px(mContext, 18), dip2px(mContext, 15));
//用这个drawable 构造一个ImageSpan
            ImageSpan imageSpan1 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbu.append(ss);
        }

        SpannableString ss2 = new SpannableString(message.getUname());
        ForegroundColorSpan textColor2;
        if (message.isAnchor()) {
            textColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel())));
        } else {
            textColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, getLevelColor(message.getLevel())));
        }

        // The color span covers the whole name; an empty name gives a valid empty 0..0 range.
        ss2.setSpan(textColor2, 0, message.getUname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssbu.append(ss2);

        SpannableString ss3 = new SpannableString(message.getMessage());
        ForegroundColorSpan textColor3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
        // The message is colored white first, and EmoticonUtil then converts it while the white
        // span stays in place.
        ss3.setSpan(textColor3, 0, message.getMessage().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssbu.append(EmoticonUtil.getEmoSpanStr(mContext, ss3));
        return ssbu;
    }


    /**
     * VIP badge for a vip level.
     *
     * @param level
     * @return
     */
    private int getLevelLogo(String level) {
        // Empty, null and any value other than "1" to "5" all return R.drawable.bg_100; the VIP
        // values map to the room_vip_1 to room_vip_5 images.
        int mLevelLogo = R.drawable.bg_100;
        if (TextUtils.isEmpty(level)) return mLevelLogo;
        switch (level) {
            case "1":
                mLevelLogo = R.mipmap.room_vip_1;
                break;
            case "2":
                mLevelLogo = R.mipmap.room_vip_2;
                break;
            case "3":
                mLevelLogo = R.mipmap.room_vip_3;
                break;
            case "4":
                mLevelLogo = R.mipmap.room_vip_4;
                break;
            case "5":
                mLevelLogo = R.mipmap.room_vip_5;
                break;
            default:
        }
        // Logs each resolved resource id at error level every time the method is called.
        Log.e("mLevelLogo", "" + mLevelLogo);
        return mLevelLogo;
    }

    /**
     * Level badge icon for a user level.
     *
     * @param level
     * @return
     */
    private int getLevelIcon(String level) {
        // Levels "1" to "16" map to new_level1 to new_level16; null, empty and any other string,
        // including "-1" and "-2", give new_level1.
        int mLevelIcon = R.mipmap.new_level1;
        if (TextUtils.isEmpty(level)) return mLevelIcon;
        switch (level) {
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
            default:
        }
        return mLevelIcon;
    }

    /**
     * Name color for a user level.
     *
     * @param level
     * @return
     */
    private int getLevelColor(String level) {
        // Levels "1" to "16" map to level_color1 to level_color16; null, empty and any other
        // string give level_color1. The result is a color resource id and is resolved by
        // ContextCompat.getColor at the call site.
        int mLevelColor = R.color.level_color1;
        if (TextUtils.isEmpty(level)) return mLevelColor;
        switch (level) {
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
            default:
        }
        return mLevelColor;
    }
}
