package com.ixvodor.live.ui.chatroom;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.utils.PathConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 5: lucky money in a room (one grab a fan) and a room gift's full-screen effect. */
@RunWith(RobolectricTestRunner.class)
public class RoomEffectsJobsTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        support.login(support.user("fan01", 0));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aFanGrabsLuckyMoneyOnce() {
        support.store.insert("red_envelopes", map("redEnvelopeId", "77", "roomId", "8201"));
        support.store.insert("red_envelope_prizes", map("redEnvelopeId", "77", "prizeName", "球队围巾", "remarks", "实物奖品"));
        support.store.insert("red_envelope_prizes", map("redEnvelopeId", "77", "prizeName", "10钻石", "remarks", ""));
        Activity envelope = grab();
        await(() -> shows(envelope.findViewById(R.id.rl_lm_gift), "球队围巾"));
        Activity again = grab();
        await(() -> again.findViewById(R.id.rl_lm_gift_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.rl_lm_gift).getVisibility());
    }

    @Test
    public void aRoomGiftPlaysItsEffectThenTellsTheRoom() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The effect was downloaded beforehand, under the name the chat looks for.
        assertTrue(new File(PathConfig.getFilePath(app, "king") + "_12.svga").createNewFile());
        List<String> done = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("room_gift")) done.add(intent.getStringExtra("room_gift"));
            }
        }, new IntentFilter("msg_action"));
        Message gift = new Message();
        gift.setGiftid(12);
        gift.setType(4);
        // As the room's chat opens it for a gift with an effect.
        Intent intent = new Intent(app, RoomGiftSvgaActivity.class).putExtra("GIFT_ID", "12").putExtra("GIFT_TYPE", 4)
                .putExtra("chat_mag", gift);
        Activity effect = Robolectric.buildActivity(RoomGiftSvgaActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, effect.findViewById(R.id.dialog_close_room_gift).getVisibility());
        await(effect::isFinishing);
        assertEquals(List.of("1"), done);
    }

    /** Opens the envelope as the room's chat does when lucky money drops, and taps it. */
    private Activity grab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyMoneyActivity.class)
                .putExtra("roomId", "8201").putExtra("redEnvelopeId", "77");
        Activity envelope = Robolectric.buildActivity(LuckyMoneyActivity.class, intent).setup().get();
        envelope.findViewById(R.id.iv_lm_1).performClick();
        return envelope;
    }
}
