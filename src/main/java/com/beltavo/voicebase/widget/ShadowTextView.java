/*
 * Text view that draws its text with a soft shadow: a 1dp blur radius, offset 1dp down and 0
 * sideways, in the voice_sdk_black_a30 color. Each constructor calls init after super, so the
 * shadow applies to views created in code or in XML and replaces any shadow attributes set in XML.
 */
package com.beltavo.voicebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.utils.ColorUtil;
import com.beltavo.voicebase.utils.SizeUtils;

/**
 * 带阴影的文本
 */
public class ShadowTextView extends AppCompatTextView {

    public ShadowTextView(Context context){
        super(context);
        init();
    }

    private void init(){
        setShadowLayer(SizeUtils.dp2px(1),0,SizeUtils.dp2px(1), ColorUtil.getColor(R.color.voice_sdk_black_a30));
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
