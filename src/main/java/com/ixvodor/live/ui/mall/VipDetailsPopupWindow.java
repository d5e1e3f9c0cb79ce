/*
 * Shows a list of DiscountInfo rows in a popup placed above an anchor view. The constructor fixes
 * the window size, makes the popup focusable and dismissible by a touch outside it, sets a
 * transparent background, inflates the layout and fills its RecyclerView once. showUp then
 * measures the content in order to position it.
 */
package com.ixvodor.live.ui.mall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.DiscountInfo;
import com.ixvodor.live.ui.mall.adapter.VipDetailsAdapter;
import com.ixvodor.live.utils.ColorUtil;

import java.util.List;

public class VipDetailsPopupWindow extends PopupWindow {

    private final View rootView;
    private int popupWidth;
    private int popupHeight;
    private List<DiscountInfo> data;
    private RecyclerView rlv;

    public VipDetailsPopupWindow(Context context, List<DiscountInfo> discountInfos,
                                 int width, int height) {
        super(context);
        this.data = discountInfos;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        // A background drawable must be set for touches outside the popup to dismiss it. A
        // transparent drawable meets that need without drawing anything.
        setBackgroundDrawable(new ColorDrawable(ColorUtil.getColor(R.color.transparent)));

        rootView = View.inflate(context, R.layout.popupwindow_vip_details, null);
        rlv = rootView.findViewById(R.id.pvd_rlv);

        // PopupWindow需要使用的View
        setContentView(rootView);

        // The adapter is built from the data field, so that field has to be assigned before this
        // call.
        initView(context);
    }

    private void initView(Context context) {
        rlv.setLayoutManager(new LinearLayoutManager(context));
        rlv.setAdapter(new VipDetailsAdapter(data));
    }

    public void showUp(View anchor) {
        // Measuring with 0 passes UNSPECIFIED specs, so the result is the content's natural size
        // and not the width and height given to the constructor.
        rootView.measure(0, 0);// System will auto measure width and height
        popupWidth = rootView.getMeasuredWidth();// System will help us get width
        popupHeight = rootView.getMeasuredHeight();// System will help us get height

        int xoff = 0;// No horizontal offset
        // showAsDropDown starts at the anchor's bottom edge. For a popup 300 tall and an anchor 60
        // tall, yoff is -360, which puts the popup's bottom edge at the anchor's top edge.
        int yoff = -(popupHeight + anchor.getHeight());// Shift up by popup and anchor height so
        // the popup appears above the anchor

        showAsDropDown(anchor, xoff, yoff);
    }
}
