/*
 * Routes each incoming gift in order. It first goes to a lane showing the same gift as a combo,
 * then into a waiting gift with the same ids, and otherwise to the end of the queue. Lanes are
 * registered with append, and each lane that finishes triggers showNext to take the oldest waiting
 * gift.
 */
package com.ixvodor.live.listanim;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 礼物横幅队列：礼物先找正在显示的同一礼物连击，再找队列里的同一礼物合并数量，
 * 否则排队；有空闲跑道时按先后顺序显示。
 */
public class GiftController implements GiftAnimationLayout.OnGiftFinishListener {

    private final List<GiftAnimationLayout> layouts = new ArrayList<>();
    private final LinkedList<AbstractGiftModel> queue = new LinkedList<>();

    public GiftController append(GiftAnimationLayout layout, AbstractGiftViewHolder holder,
                                 ICustomerAnimation animation, boolean supportCombo) {
        layout.setUp(holder, animation, supportCombo, this);
        layouts.add(layout);
        return this;
    }

    public void addGift(AbstractGiftModel gift) {
        for (GiftAnimationLayout layout : layouts) {
            if (layout.combo(gift)) {
                return;
            }
        }
        for (AbstractGiftModel waiting : queue) {
            if (waiting.isSameGift(gift)) {
                // A gift merged here later starts its banner at the summed count: a queued ×1 plus
                // an arriving ×2 shows x3.
                waiting.setCount(waiting.getCount() + gift.getCount());
                return;
            }
        }
        queue.add(gift);
        showNext();
    }

    /** 还在排队的礼物数 */
    public int getWaitingCount() {
        return queue.size();
    }

    private void showNext() {
        for (GiftAnimationLayout layout : layouts) {
            // Stops once the queue is empty. Until then, each idle lane takes the head of the
            // queue, in registration order.
            if (queue.isEmpty()) {
                return;
            }
            if (layout.isIdle()) {
                layout.show(queue.poll());
            }
        }
    }

    @Override
    public void onGiftFinish(GiftAnimationLayout layout) {
        showNext();
    }
}
