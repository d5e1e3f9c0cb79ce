/*
 * A title badge made of an icon and a label over a shaped background, inflated from a layout.
 * Optional background and text colours come from XML attributes read in the three-argument
 * constructor and are applied once in initView. setUserTitleData then loads the icon from a URL
 * and sets the label.
 */
package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.GlideUtil;

public class UserTitleView extends RelativeLayout {

    private Context mContext;
    ConstraintLayout userTitle;
    ImageView titleUrl;
    TextView titleText;

    /**
     * 0 means unset, because initView skips a colour of 0, so a fully transparent colour cannot be
     * applied this way.
     */
    private int bgColor,textColor;

    public UserTitleView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public UserTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styled colours are read in this constructor, which the two-argument one delegates to.
        // The one-argument constructor leaves both colours at 0, so the layout defaults are used.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserTitleView);
            // styleable index 1: text color, index 0: background color
            textColor = array.getColor(R.styleable.UserTitleView_userTitleTextColor, 0);
            bgColor = array.getColor(R.styleable.UserTitleView_userTitleBgColor, 0);
            array.recycle();
        }
        // mContext must be set before initView, which inflates with it.
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_user_title, this);
        userTitle = view.findViewById(R.id.userTitle);
        titleUrl = view.findViewById(R.id.titleUrl);
        titleText = view.findViewById(R.id.titleText);

        if(bgColor != 0){
            // The layout's background must be a GradientDrawable, or this cast throws; setColor
            // replaces its fill and keeps its shape.
            GradientDrawable drawable = (GradientDrawable) userTitle.getBackground();
            drawable.setColor(bgColor);
        }

        if(textColor != 0){
            titleText.setTextColor(textColor);
        }
    }

    /**
     * Only stores the two colours and returns this for chaining; initView, which applies colours,
     * runs from the constructors.
     */
    public UserTitleView setUserTitleColor(int textColor,int bgColor){
        this.textColor = textColor;
        this.bgColor = bgColor;

        return this;
    }

    /**
     * The icon is loaded from the network into titleUrl, and the label is set at once.
     */
    public void setUserTitleData(String imgUrl,String showText){
        GlideUtil.showNetImg(mContext,imgUrl,titleUrl);
        titleText.setText(showText);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
