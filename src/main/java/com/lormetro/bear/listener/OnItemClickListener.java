/*
 * Callback for a tap on a list item, receiving its view and position.
 */
package com.lormetro.bear.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
