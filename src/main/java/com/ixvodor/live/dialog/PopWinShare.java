/*
 * A wrap-content popup with three tappable rows that all share one caller-supplied click listener,
 * which can tell them apart by view id. It uses the AnimTools animation style and a transparent
 * background.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvodor.live.R;

public class PopWinShare extends PopupWindow {
	private View mainView;
	private LinearLayout layoutPDSP;
	private LinearLayout layoutFBQZ;
	private LinearLayout layoutFBTD;

	public PopWinShare(Activity context, View.OnClickListener itemOnClick, int type,int from) {
		super(context);
		mainView = LayoutInflater.from(context).inflate(R.layout.popwin_share, null);
		layoutPDSP = mainView.findViewById(R.id.layout_pdsp);
		layoutFBQZ = mainView.findViewById(R.id.layout_fbqz);
		layoutFBTD = mainView.findViewById(R.id.layout_fbtd);
		// 设置按钮监听
		if (itemOnClick != null) {
			layoutPDSP.setOnClickListener(itemOnClick);
			layoutFBQZ.setOnClickListener(itemOnClick);
			layoutFBTD.setOnClickListener(itemOnClick);
		}

		setContentView(mainView);
		// 设置宽度
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// The animation style applies when the popup is shown, so it is set here, before any show
		// call.
		this.setAnimationStyle(R.style.AnimTools);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}
}
