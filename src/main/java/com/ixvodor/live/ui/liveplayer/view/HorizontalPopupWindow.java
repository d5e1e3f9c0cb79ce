/*
 * Shows a popup with two toggle buttons, each flipping one boolean stored through SPUtils
 * ("KEY_FULL_GIFT" for the chat button, "key_danmu_open" for the danmu button) and swapping that
 * button's left icon to match. The constructor reads both stored values once to set the starting
 * icons. After either click, updateDanmu recomputes the caller's danmu control icon from both
 * stored flags and closes the popup. The two buttons share state only through that storage.
 */
package com.ixvodor.live.ui.liveplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.immersion.RichTextView;
import com.ixvodor.live.R;

/**
 * 视频播放MenuList，弹幕开关-聊天开关
 */
public class HorizontalPopupWindow extends PopupWindow {
    private TextView chatOffBtn,danmuBtn;
    private final View rootView;
    private boolean key_danmusetting;
    private boolean key_full_gift;

    public HorizontalPopupWindow(Context context, ImageView danmuAllControlView) {
        super(context);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        rootView = View.inflate(context, R.layout.popup_danmu_horizontal, null);
        chatOffBtn = (TextView) rootView.findViewById(R.id.chatOffBtn);
        danmuBtn = (TextView) rootView.findViewById(R.id.danmuBtn);
        // Missing keys default to false, so on first use both buttons show the off icon.
        key_danmusetting = (boolean) SPUtils.getInstance().get("key_danmu_open", false);
        key_full_gift = (boolean) SPUtils.getInstance().get("KEY_FULL_GIFT", false);

        // ic_white_def marks a setting as on and ic_white_def_qq marks it as off; the click
        // handlers below use the same pairing.
        if (key_danmusetting) {
            RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def);
        } else {
            RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def_qq);
        }

        if (key_full_gift) {
            RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def);
        } else {
            RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def_qq);
        }

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.VideoDownUp);

        // A transparent drawable stays invisible behind the content while giving PopupWindow the
        // background it needs for outside-touch dismissal on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        chatOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 聊天开关
                boolean key_full_gift = (boolean) SPUtils.getInstance().get("KEY_FULL_GIFT", false);
                if (key_full_gift) {
                    SPUtils.getInstance().putBoolean("KEY_FULL_GIFT", false);
                    RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def_qq);
                    key_danmusetting = false;
                } else {
                    SPUtils.getInstance().putBoolean("KEY_FULL_GIFT", true);
                    RichTextView.setPictureLeft(chatOffBtn, R.drawable.ic_white_def);
                    key_danmusetting = true;
                }
                updateDanmu(danmuAllControlView);
            }
        });

        danmuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换弹幕开关
                boolean danmuOpen = (boolean) SPUtils.getInstance().get("key_danmu_open", false);
                if (danmuOpen) {
                    SPUtils.getInstance().putBoolean("key_danmu_open", false);
                    RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def_qq);
                    key_danmusetting = false;
                } else {
                    SPUtils.getInstance().putBoolean("key_danmu_open", true);
                    RichTextView.setPictureLeft(danmuBtn, R.drawable.ic_white_def);
                    key_danmusetting = true;
                }
                updateDanmu(danmuAllControlView);
            }
        });
    }

    /**
     * 根据聊天开关和弹幕开关的逻辑关系，改变ImageView的图片来源
     *
     * @param danmuAllControlView 弹幕总控ImageView
     */
    private void updateDanmu(ImageView danmuAllControlView) {
        // The normal icon needs both flags true; for example, chat on with danmu off selects
        // drawable_landard_choose.
        if (((boolean) SPUtils.getInstance().get("KEY_FULL_GIFT", false))
                && ((boolean) SPUtils.getInstance().get("key_danmu_open", false))) {
            danmuAllControlView.setImageResource(R.mipmap.drawable_landard_normal);
        } else {
            danmuAllControlView.setImageResource(R.mipmap.drawable_landard_choose);
        }
        // Closes the popup after every toggle, so each opening changes at most one setting.
        dismiss();
    }
}
