/*
 * Shows a push-order record badge whose colors and content are switched at runtime. Construction
 * inflates the layout, binds the child views and applies theme 1. setTheme then swaps the red and
 * white roles between the background shape, number, description tag and all-record label. updateUI
 * chooses between the number layout and the all-record text and writes the content into the one it
 * shows.
 */
package com.ixvodor.live.ui.pushorder.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.ParallelogramTextView;
import com.ixvodor.live.utils.ColorUtil;

public class AuthorPushOrderRecordView extends FrameLayout {

    TextView vaporTvNumber;
    ParallelogramTextView vaporBgView;
    ParallelogramTextView vaporTvDesc;
    TextView vaporTvAllRecord;
    ConstraintLayout vaporLayoutAllRecord;

    public AuthorPushOrderRecordView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AuthorPushOrderRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AuthorPushOrderRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors lead here, and the views must be bound before setTheme runs, because
     * setTheme writes to each of them.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        View.inflate(context, R.layout.view_author_push_order_record, this);
        vaporTvNumber = findViewById(R.id.vapor_tv_number);
        vaporBgView = findViewById(R.id.vapor_bg_view);
        vaporTvDesc = findViewById(R.id.vapor_tv_desc);
        vaporTvAllRecord = findViewById(R.id.vapor_tv_all_record);
        vaporLayoutAllRecord = findViewById(R.id.vapor_layout_all_record);
        // The description tag's offset is 5 dp, converted to pixels for the current screen
        // density.
        vaporTvDesc.setOffset(SizeUtils.dp2px(5f));
        setTheme(1);
    }

    /**
     * Index 0 gives a white background with red number and label text. Any other index, including
     * the default 1 applied by init, gives the inverse: a red background with white text. The main
     * red is read from resources on each call.
     */
    public void setTheme(int index) {
        int mainColor = ColorUtil.getColor(R.color.red_ff3441);
        if (index == 0) {
            vaporTvAllRecord.setBackgroundResource(R.drawable.shape_white_r2);
            vaporTvAllRecord.setTextColor(mainColor);
            vaporTvNumber.setTextColor( mainColor);
            vaporBgView.setBgColor(Color.WHITE);
            vaporTvDesc.setBgColor( mainColor);
            vaporTvDesc.setTextColor(Color.WHITE);
        } else {
            vaporTvAllRecord.setBackgroundResource(R.drawable.shape_red_ff3441_r2);
            vaporTvAllRecord.setTextColor(Color.WHITE);
            vaporTvNumber.setTextColor( Color.WHITE);
            vaporBgView.setBgColor(mainColor);
            vaporTvDesc.setBgColor(Color.WHITE);
            vaporTvDesc.setTextColor(mainColor);
        }
    }

    /**
     * Mode 1 shows the number layout and writes content into the number text. Every other mode
     * hides that layout, shows the all-record label and puts the content there instead.
     */
    public void updateUI(int mode, String content) {
        if (mode == 1) {
            vaporLayoutAllRecord.setVisibility(VISIBLE);
            vaporTvAllRecord.setVisibility(GONE);
            vaporTvNumber.setText(content);
        } else {
            vaporLayoutAllRecord.setVisibility(GONE);
            vaporTvAllRecord.setVisibility(VISIBLE);
            vaporTvAllRecord.setText(content);
        }
    }

}
