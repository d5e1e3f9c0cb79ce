/*
 * Builds a bottom dialog with one inflated row per string plus a cancel row, and sends every tap
 * through click with a 1-based position. Without a listener a tap simply closes the dialog; with
 * one, closing is left to the listener.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvodor.live.R;

import java.util.List;

/**
 * A menu at the bottom of the screen: the items, then "取消". onClickItem gets 0 for cancel and
 * i + 1 for item i; the caller dismisses.
 */
public class MenuListDialog extends Dialog {
    private final List<String> items;
    private final LinearLayout itemLayout;
    private ListOnClick listOnClick;

    public MenuListDialog(Context context, List<String> items) {
        super(context, R.style.MyDialog);
        this.items = items;
        setContentView(R.layout.dialog_menu_list);
        itemLayout = findViewById(R.id.ll_menu_items);
        // Positions start at 1 so that 0 stays free for cancel: items ["A", "B"] give A position 1
        // and B position 2.
        for (int i = 0; i < items.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_menu_list, itemLayout, false);
            item.setText(items.get(i));
            final int position = i + 1;
            item.setOnClickListener(v -> click(position));
            itemLayout.addView(item);
        }
        findViewById(R.id.tv_menu_cancel).setOnClickListener(v -> click(0));
    }

    /**
     * Once a listener is set, it alone decides whether the dialog closes. With no listener, every
     * row, cancel included, just closes it.
     */
    private void click(int position) {
        if (listOnClick != null) {
            listOnClick.onClickItem(position);
        } else {
            dismiss();
        }
    }

    /** The items' text colour. */
    public void setColor(int color) {
        // Only the item rows live in itemLayout, so the cancel row keeps its own colour. The rows
        // exist from the constructor on, so this can be called at any time afterwards.
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ((TextView) itemLayout.getChildAt(i)).setTextColor(color);
        }
    }

    public void setListOnClick(ListOnClick listOnClick) {
        this.listOnClick = listOnClick;
    }

    /** Shows the menu across the bottom of the screen. */
    public void showAtLocation() {
        Window window = getWindow();
        if (window != null) {
            // Gravity and layout are set on the window just before show, so the dialog spans the
            // width at the bottom instead of sitting where the theme would place it.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    public interface ListOnClick {
        void onClickItem(int position);
    }
}
