/*
 * Keeps all state in static fields, so it serves one room at a time. init drops the previous room
 * and stores the context, addGiftContainer names the LinearLayout to fill, and addAnimalMessage
 * queues gifts. Enqueues and timed steps run through one main-looper Handler, so release can
 * cancel every pending step at once. showNext fills free slots from the queue, and each shown row
 * schedules its own fade and removal, which calls showNext again.
 */
package com.beltavo.voicesdk.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavo.voicebase.config.ImageLoadEngine;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicesdk.R;

import java.util.LinkedList;

/**
 * The queue of gift animations of the open room. Gifts play in the order they arrive, at most
 * {@link #MAX_SHOWING} at a time in the room's gift container; each slides in, stays for
 * {@link #SHOW_TIME} ms and fades out, then the next waiting gift takes its place.
 */
public class GiftAnimationManager {

    static final int MAX_SHOWING = 2;
    static final long SHOW_TIME = 3000;
    private static final long IN_TIME = 300;
    private static final long OUT_TIME = 300;

    private static final LinkedList<AnimMessage> sQueue = new LinkedList<>();
    /**
     * Every enqueue, fade and removal is posted here and so runs on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by init and cleared by release; nothing plays while it or the container is null.
     */
    private static Context sContext;
    private static LinearLayout sContainer;

    private GiftAnimationManager() {
    }

    /**
     * Starts over for a newly opened room: what was still waiting or playing is dropped.
     */
    public static void init(Context context) {
        release();
        sContext = context;
    }

    /**
     * Does not call showNext, so gifts queued before a container is set wait until the next
     * enqueue or removal.
     */
    public static void addGiftContainer(LinearLayout container) {
        sContainer = container;
    }

    public static void addAnimalMessage(AnimMessage message) {
        if (message == null) {
            return;
        }
        // Posting moves the enqueue onto the main thread, so callers on other threads do not touch
        // the queue directly.
        sHandler.post(() -> {
            sQueue.add(message);
            showNext();
        });
    }

    public static void release() {
        // Also cancels enqueues that were posted but have not run yet, along with pending fades
        // and removals.
        sHandler.removeCallbacksAndMessages(null);
        sQueue.clear();
        if (sContainer != null) {
            sContainer.removeAllViews();
        }
        sContainer = null;
        sContext = null;
    }

    private static void showNext() {
        // Gifts stay queued while no container or context is set.
        if (sContainer == null || sContext == null) {
            return;
        }
        // Fills up to MAX_SHOWING rows; for example with one row showing and three queued, one is
        // shown now and two wait for removals.
        while (sContainer.getChildCount() < MAX_SHOWING && !sQueue.isEmpty()) {
            show(sQueue.poll());
        }
    }

    private static void show(AnimMessage message) {
        // Captured so the delayed removal can tell whether the container was replaced in the
        // meantime.
        LinearLayout container = sContainer;
        View item = LayoutInflater.from(sContext).inflate(R.layout.item_gift_anim_vs, container, false);
        ((TextView) item.findViewById(R.id.gam_tv_user_name)).setText(message.getUserName());
        ((TextView) item.findViewById(R.id.gam_tv_gift_name)).setText(
                sContext.getString(R.string.voice_gift_anim_send, message.getGiftName()));
        ((TextView) item.findViewById(R.id.gam_tv_count)).setText("x" + message.getGiftNum());
        ImageLoadEngine imageLoadEngine = VoiceConfig.getInstance().getImageLoadEngine();
        if (imageLoadEngine != null) {
            imageLoadEngine.load(sContext, message.getAvatar(), (ImageView) item.findViewById(R.id.gam_iv_avatar));
            imageLoadEngine.load(sContext, message.getGiftIcon(), (ImageView) item.findViewById(R.id.gam_iv_gift),
                    R.mipmap.voice_gift_normal_vs);
        }
        // Added before animating so the row counts toward MAX_SHOWING at once.
        container.addView(item);
        // Slides in from one row width to the left of its final place.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        in.setDuration(IN_TIME);
        item.startAnimation(in);
        // The fade starts OUT_TIME before removal, at 2700 of 3000 ms, so it finishes as the row
        // is removed.
        sHandler.postDelayed(() -> {
            AlphaAnimation out = new AlphaAnimation(1f, 0f);
            out.setDuration(OUT_TIME);
            item.startAnimation(out);
        }, SHOW_TIME - OUT_TIME);
        sHandler.postDelayed(() -> {
            // If addGiftContainer swapped the container, the old row is left in place and showNext
            // is not triggered from here.
            if (sContainer == container) {
                container.removeView(item);
                showNext();
            }
        }, SHOW_TIME);
    }
}
