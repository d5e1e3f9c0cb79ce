/*
 * A compound view that inflates a circular avatar with a live-status overlay. updateUI loads the
 * avatar and shows or hides the overlay, playing an animated GIF badge only while the user is
 * live.
 */
package com.ixvodor.live.ui.fansclub.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

public class UserIconView extends FrameLayout {

    private ImageView ivLiveStatus;
    private ImageView ivIcon;
    private View layoutLive;
    public UserIconView(Context context) {
        super(context);
        init(context,null);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public UserIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root adds the layout's children to this FrameLayout, so the
        // findViewById calls below resolve against them.
        inflate(context, R.layout.view_user_icon,this);
        ivLiveStatus=findViewById(R.id.vui_iv_live);
        ivIcon=findViewById(R.id.vui_iv_icon);
        layoutLive=findViewById(R.id.vui_layout_live);
    }

    public void updateUI(String icon,boolean living){
        GlideUtil.setCircleImg(getContext(),icon,ivIcon);
        // The whole live layout is removed with GONE when not live, so it takes no space.
        layoutLive.setVisibility(living?View.VISIBLE:View.GONE);
        if (living){
            Glide.with(this).asGif().load(R.mipmap.fans_live_status).into(ivLiveStatus);
        }else {
            // Swapping in a transparent drawable drops a GIF loaded by an earlier living call when
            // the same view is updated again.
            ivLiveStatus.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }
}
