/*
 * Builds a popup with one inflated row per string and shows it under the anchor from inside the
 * constructor, so it is already on screen when the caller gets it. The listener and background are
 * set afterwards: the listener is only read at tap time and the background is applied at once, so
 * that order still works.
 */
package com.ixvodor.live.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvodor.live.R;

import java.util.List;

/**
 * A drop-down list under anchor, as wide as it, shown when made. A tap on item i closes it and
 * tells onclickitem(i).
 */
public class MenuListPopWindow extends PopupWindow {
    private final View content;
    private ListOnClick listOnClick;

    public MenuListPopWindow(Context context, List<String> items, View anchor) {
        super(context);
        content = LayoutInflater.from(context).inflate(R.layout.pop_menu_list, null);
        LinearLayout itemLayout = content.findViewById(R.id.ll_menu_items);
        for (int i = 0; i < items.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_menu_list, itemLayout, false);
            item.setText(items.get(i));
            // Positions here are 0-based, unlike in MenuListDialog, and the popup closes before
            // the listener runs.
            final int position = i;
            item.setOnClickListener(v -> {
                dismiss();
                if (listOnClick != null) {
                    listOnClick.onclickitem(position);
                }
            });
            itemLayout.addView(item);
        }
        setContentView(content);
        // An anchor that has not been laid out yet has width 0; in that case the popup falls back
        // to its content's width.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with a transparent background, lets a
        // tap outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        showAsDropDown(anchor);
    }

    /** The list's background colour (a colour resource). */
    public void setBackground(int colorRes) {
        content.setBackgroundColor(ContextCompat.getColor(content.getContext(), colorRes));
    }

    public void setListOnClick(ListOnClick listOnClick) {
        this.listOnClick = listOnClick;
    }

    public interface ListOnClick {
        void onclickitem(int position);
    }
}
