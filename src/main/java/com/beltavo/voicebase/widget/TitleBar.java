/*
 * Title bar built from title_bar_vs with a back icon, a title text with an optional image, and a
 * right-side text button and icon button. XML attributes are read once in init and applied through
 * the same public setters that callers use; a bar built in code without attributes keeps the
 * layout's defaults. For resource attributes, -1 means "not set", and for the back-icon color -2
 * means "not set"; the matching setters check these values. onMeasure pads the top by the status
 * bar height so the content sits below the status bar.
 */
package com.beltavo.voicebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicebase.utils.StringUtils;

public class TitleBar extends RelativeLayout {

    private TextView mTitle, mRightButton;
    private ImageView mRightIconButton, mBack;
    private ImageView mTitleImg;
    private LinearLayout mTitleLayout;

    public TitleBar(Context context) {
        super(context);
        init(null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.title_bar_vs, this);
        mTitle = findViewById(R.id.title_bar_title);
        mRightButton = findViewById(R.id.title_bar_right_button);
        mRightIconButton = findViewById(R.id.title_bar_right_icon_button);
        mTitleImg = findViewById(R.id.title_img);
        mBack = findViewById(R.id.back);
        mTitleLayout = findViewById(R.id.title_layout_title);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
            String rightButtonText = typedArray.getString(R.styleable.TitleBar_tb_right_button_text);
            String title = typedArray.getString(R.styleable.TitleBar_tb_title_text);
            // The back button is shown unless the XML turns it off.
            boolean backEnable = typedArray.getBoolean(R.styleable.TitleBar_tb_back_enable, true);
            int rightButtonTextColor = typedArray.getColor(R.styleable.TitleBar_tb_right_button_text_color, ColorUtil.getColor(R.color.voice_sdk_black62));
            int bg = typedArray.getColor(R.styleable.TitleBar_tb_bg, ColorUtil.getColor(R.color.white));
            // -1 marks an absent attribute: setRightButtonIcon and setTitleImage then hide their
            // views, and setBackIcon keeps the layout's icon.
            int rightButtonIcon = typedArray.getResourceId(R.styleable.TitleBar_tb_right_button_icon, -1);
            int backIcon = typedArray.getResourceId(R.styleable.TitleBar_tb_back_icon, -1);
            int resourceId = typedArray.getResourceId(R.styleable.TitleBar_tb_title_img, -1);
            int titleTextColor = typedArray.getColor(R.styleable.TitleBar_tb_title_text_color, ColorUtil.getColor(R.color.black));
            // -2 is used instead of -1 because -1 is a real color int (opaque white, 0xFFFFFFFF)
            // and would otherwise be read as "not set".
            int backIconColor = typedArray.getColor(R.styleable.TitleBar_tb_back_icon_color, -2);

            // Every value is read before recycle, and the setters below do not touch the
            // TypedArray.
            typedArray.recycle();

            // The icon is set before setBackIconColor runs, so the tint is applied to the final
            // drawable.
            setBackIcon(backIcon);
            setTitleTextColor(titleTextColor);
            setTitle(title);
            setButtonText(rightButtonText);
            setBackEnable(backEnable);
            setBg(bg);
            setRightButtonIcon(rightButtonIcon);
            setTitleImage(resourceId);
            setRightButtonTextColor(rightButtonTextColor);
            setBackIconColor(backIconColor);
        }
    }


    /**
     * 设置返回按钮颜色
     */
    public void setBackIconColor(int color) {
        if (color == -2) {
            return;
        }
        if (getBack().getDrawable() != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // views using the same resource. A later setBackIcon replaces the drawable and the
            // tint is lost.
            Drawable tintIcon = getBack().getDrawable().mutate();
            tintIcon.setTint(color);
        }
    }

    /**
     * 设置返回按钮icon
     */
    public void setBackIcon(int resId) {
        if (resId == -1) {
            return;
        }
        mBack.setImageResource(resId);
    }

    public void setRightButtonTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    public ImageView getBack() {
        return mBack;
    }

    public void setTitleImage(int res) {
        // The title image is shown only when a resource is given; -1 hides it and leaves the old
        // image in place.
        mTitleImg.setVisibility(res == -1 ? GONE : VISIBLE);
        if (res != -1) {
            mTitleImg.setImageResource(res);
        }
    }

    public void setRightButtonIcon(int res) {
        if (res == -1) {
            mRightIconButton.setVisibility(View.GONE);
        } else {
            mRightIconButton.setVisibility(View.VISIBLE);
            mRightIconButton.setImageResource(res);
        }
    }

    public ImageView getRightIconButton() {
        return mRightIconButton;
    }

    public TextView getRightTextButton() {
        return mRightButton;
    }


    public void setBg(int color) {
        setBackgroundColor(color);
    }

    public void setBackEnable(boolean backEnable) {
        mBack.setVisibility(backEnable ? VISIBLE : GONE);
    }

    public void setOnRightButtonClickListener(OnClickListener onClickListener) {
        mRightButton.setOnClickListener(onClickListener);
    }

    public void setOnRightIconButtonClickListener(OnClickListener onClickListener) {
        mRightIconButton.setOnClickListener(onClickListener);
    }

    public void setOnTitleClickListener(OnClickListener onClickListener) {
        mTitleLayout.setOnClickListener(onClickListener);
    }

    public void setButtonText(String buttonText) {
        // A null or empty text hides the button, but the text is still assigned.
        mRightButton.setVisibility(StringUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        mRightButton.setText(buttonText);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Top padding is set to the status bar height on every measure, so any top padding set in
        // XML or code is overwritten. It is set before measuring, so a wrap_content bar's height
        // holds it from the first measure.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // getPaddingLeft, getPaddingRight and getPaddingBottom are passed back unchanged, so only
        // the top padding is replaced.
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A parent's setEnabled does not reach its children, so the back button is updated
        // explicitly; the right-side buttons keep their own enabled state.
        getBack().setEnabled(enabled);
    }

}
