/*
 * Shows a user's name and a level icon side by side in one horizontal row. Each constructor builds
 * the two children once through init. updateUI then sets the text and decides, on every call,
 * whether the icon shows, loading its image through the engine from VoiceConfig.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.helper.ConfigHelper;
import com.beltavo.voicebase.utils.SizeUtils;

/**
 * A user's name followed by the level icon. The icon shows only when the level config says so and
 * the user has a level icon.
 */
public class UserNameView extends LinearLayout {

    private TextView mNameView;
    private ImageView mLevelView;

    public UserNameView(Context context) {
        super(context);
        init(context);
    }

    public UserNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mNameView = new TextView(context);
        mNameView.setSingleLine(true);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
        mNameView.setTextSize(14);
        mNameView.setTextColor(0xFF333333);
        // Weight 1 gives the name whatever width the icon leaves. A long name then ends in an
        // ellipsis instead of pushing the 32dp icon out of the row.
        addView(mNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
        mLevelView = new ImageView(context);
        mLevelView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon box is fixed at 32dp by 16dp, and FIT_CENTER scales the loaded image inside it
        // without changing its aspect ratio.
        LayoutParams levelParams = new LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(16));
        levelParams.leftMargin = SizeUtils.dp2px(4);
        // Starts GONE, so a row that never receives a level takes up no space for the icon or its
        // 4dp margin.
        mLevelView.setVisibility(View.GONE);
        addView(mLevelView, levelParams);
    }

    /**
     * @param name      the user's name
     * @param showLevel the user's level icon (a url)
     */
    public void updateUI(String name, String showLevel) {
        mNameView.setText(name);
        // Both conditions must hold. For example, a url of "" hides the icon even when the level
        // config turns levels on.
        boolean show = !TextUtils.isEmpty(showLevel) && ConfigHelper.getLevelConfig().isShowLevel();
        // Visibility is set on every call, so an icon shown by an earlier call is hidden when a
        // later call has no level.
        mLevelView.setVisibility(show ? View.VISIBLE : View.GONE);
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        // Without an image engine, the icon's visibility still follows show, but no image is
        // loaded into it.
        if (show && imageLoadEngine != null) {
            imageLoadEngine.load(getContext(), showLevel, mLevelView);
        }
    }

    /**
     * @param colorRes a colour resource, e.g. R.color.white
     */
    public void setTextColor(int colorRes) {
        // Takes a colour resource id and resolves it through Resources, not a packed ARGB value.
        mNameView.setTextColor(getResources().getColor(colorRes));
    }
}
