/*
 * Each addBarrage call inflates a view for the barrage, fills it, attaches the click callback and
 * appends an Item to a first-in-first-out queue. INABarrageView later takes items with poll and
 * drops them with clearQueue. The adapter starts the barrage view only when nothing is showing;
 * after that, the view chains to the next item by itself, so the queue is the state the two share.
 */
package com.lormetro.bear.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetro.bear.R;
import com.lormetro.bear.callback.OnBarrageLayout;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.layout.INABarrageView;
import com.lormetro.bear.listener.OnSmartClickListener;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Queues barrages for its INABarrageView and builds their views: the barrage's own layout, or
 * the library's text or image_text layout, filled by loadBarrageData or by an OnBarrageLayout.
 */
public class BarrageDataAdapter {

    private final INABarrageView barrageView;
    private final Context context;
    /**
     * Items wait here in arrival order; poll returns null when the queue is empty, which
     * INABarrageView treats as idle.
     */
    private final Deque<Item> queue = new ArrayDeque<>();
    private OnSmartClickListener<Barrage> barrageClickListener;

    public BarrageDataAdapter(INABarrageView barrageView, Context context) {
        this.barrageView = barrageView;
        this.context = context;
    }

    public void setBarrageClickListener(OnSmartClickListener<Barrage> listener) {
        this.barrageClickListener = listener;
    }

    public void addBarrage(Barrage barrage) {
        addBarrage(barrage, null);
    }

    /**
     * Queues the barrage behind those already waiting; it shows at once when nothing is on
     * screen.
     */
    public void addBarrage(Barrage barrage, OnBarrageLayout onBarrageLayout) {
        // The barrage view is passed as parent but the layout is not attached, so the root's
        // layout attributes resolve; INABarrageView attaches it later with its own params.
        View view = LayoutInflater.from(context).inflate(layoutOf(barrage), barrageView, false);
        // A custom OnBarrageLayout may return a different view from the one inflated; whatever it
        // returns is what gets queued and made clickable.
        view = onBarrageLayout != null ? onBarrageLayout.barrageLayout(view, barrage) : loadBarrageData(view, barrage);
        // The listener is read at click time, so setting it later still applies to barrages
        // already queued.
        view.setOnClickListener(v -> {
            if (barrageClickListener != null) barrageClickListener.onSmartClick(barrage);
        });
        queue.add(new Item(barrage, view));
        // While a barrage is on screen, the view's own timer pulls this item later.
        if (!barrageView.isShowing()) {
            barrageView.showNext();
        }
    }

    /**
     * Fills the views of a barrage layout that exist in it: tvContent, tvName, ivCircle, ivGif
     * and ivLight, plus the background.
     */
    public View loadBarrageData(View barrageView, Barrage barrage) {
        // A value of 0 means no resource, so the layout's own background stays.
        if (barrage.getBackground() != 0) {
            barrageView.setBackgroundResource(barrage.getBackground());
        }
        TextView tvContent = barrageView.findViewById(R.id.tvContent);
        if (tvContent != null) RichTextView.setRichText(tvContent, barrage.getContent());
        TextView tvName = barrageView.findViewById(R.id.tvName);
        if (tvName != null) {
            // The name line is hidden when the user name is null or empty.
            tvName.setVisibility(TextUtils.isEmpty(barrage.getUserName()) ? View.GONE : View.VISIBLE);
            tvName.setText(barrage.getUserName());
            if (barrage.getMarkBackground() != 0) tvName.setBackgroundResource(barrage.getMarkBackground());
        }
        ImageView ivCircle = barrageView.findViewById(R.id.ivCircle);
        if (ivCircle != null) {
            // A link takes precedence over the local resource; the resource id is still passed
            // along with the link to the image loader.
            if (!TextUtils.isEmpty(barrage.getCircleLink())) {
                GlideEngine.getInstance().loadCircleImage(barrage.getCircleLink(), barrage.getCircleIvId(), ivCircle);
            } else {
                showResource(ivCircle, barrage.getCircleIvId());
            }
        }
        // A layout without these views is fine, because showResource skips anything that is not an
        // ImageView.
        showResource(barrageView.findViewById(R.id.ivGif), barrage.getGifIvId());
        showResource(barrageView.findViewById(R.id.ivLight), barrage.getLightIvId());
        return barrageView;
    }

    public Item poll() {
        return queue.poll();
    }

    public void clearQueue() {
        queue.clear();
    }

    private int layoutOf(Barrage barrage) {
        if (barrage.getBarrageLayout() != 0) return barrage.getBarrageLayout();
        // Without a custom layout, type "image_text" selects the picture layout; every other type,
        // null included, gets the text-only layout.
        return "image_text".equals(barrage.getType()) ? R.layout.bear_item_barrage : R.layout.bear_item_barrage_text;
    }

    private static void showResource(View view, int resId) {
        // This also covers a null from findViewById, since instanceof is false for null.
        if (!(view instanceof ImageView)) return;
        view.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        if (resId != 0) ((ImageView) view).setImageResource(resId);
    }

    /**
     * Pairs a barrage with its prepared view, so the barrage view can lay it out, animate it and
     * report it when idle.
     */
    public static class Item {
        public final Barrage barrage;
        public final View view;

        Item(Barrage barrage, View view) {
            this.barrage = barrage;
            this.view = view;
        }
    }
}
