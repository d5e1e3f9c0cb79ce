/*
 * Runs the gift banners' queue: a GiftController owning two GiftAnimationLayout lanes receives
 * gifts, and Robolectric's main-looper clock is advanced to move time forward. anna and ben take
 * the two lanes and cai waits. A second gift from a sender already showing raises that lane's
 * combo, and a second gift from a queued sender merges into the queued entry. When a banner's stay
 * runs out its lane frees and takes the first waiting gift, so the order in which lanes empty
 * depends on when each stay last restarted.
 */
package com.ixvodor.live.listanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The gift banners' queue: combos on a showing banner, merging while queued, lanes freed in turn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftQueueTest {

    @Test
    public void combosMergeAndQueuedGiftsTakeTheFirstFreeLane() {
        Context context = RuntimeEnvironment.getApplication();
        GiftAnimationLayout lane1 = new GiftAnimationLayout(context);
        GiftAnimationLayout lane2 = new GiftAnimationLayout(context);
        GiftController controller = new GiftController()
                .append(lane1, new GiftViewHolder(), new DefaultAnimation3(), true)
                .append(lane2, new GiftViewHolder(), new DefaultAnimation3(), true);

        // anna takes lane1 and ben takes lane2; cai finds no free lane and waits in the queue.
        controller.addGift(gift("anna", "1", 1));
        controller.addGift(gift("ben", "2", 1));
        controller.addGift(gift("cai", "3", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // anna's new gift of 2 lands on her showing banner, so lane1's combo goes from 1 to 3 and
        // her stay starts again.
        controller.addGift(gift("anna", "1", 2));
        // cai's gift of 5 merges with the queued gift of 1, giving 6 while the waiting count stays
        // at 1.
        controller.addGift(gift("cai", "3", 5));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, lane1.getCombo());
        assertEquals("ben", lane2.getCurrentGift().getSendId());
        assertEquals(1, controller.getWaitingCount());

        // ben's banner leaves first (anna's combo started her stay again), and cai takes its lane
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GiftAnimationLayout.STAY_MILLIS));

        assertEquals("cai", lane2.getCurrentGift().getSendId());
        // cai arrives on lane2 carrying the merged combo of 6, and the queue is empty.
        assertEquals(6, lane2.getCombo());
        assertEquals(0, controller.getWaitingCount());

        // Two full stays are enough for anna's restarted banner and cai's banner to end, leaving
        // lane1 idle and lane2 empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * GiftAnimationLayout.STAY_MILLIS));
        assertTrue(lane1.isIdle());
        assertNull(lane2.getCurrentGift());
    }

    /**
     * Builds a gift whose sender id and name are both the given sender, with the current time as
     * its send time.
     */
    private static MyGiftModel gift(String sender, String giftId, int count) {
        MyGiftModel gift = new MyGiftModel();
        gift.setSendId(sender);
        gift.setSenderName(sender);
        gift.setGiftId(giftId);
        gift.setGiftName("送出 礼物" + giftId);
        gift.setCount(count);
        gift.setSendTime(System.currentTimeMillis());
        return gift;
    }
}
