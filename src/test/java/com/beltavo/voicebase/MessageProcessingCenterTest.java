/*
 * Feeds raw JSON strings to the MessageProcessingCenter singleton. It checks both the events it
 * posts, captured by an Events collector made in setUp, and what it writes into VoiceRoomManage's
 * room info. setUp gives the manager a room titled 旧名字 so the rename can be seen, and tearDown
 * unregisters the collector and clears the room.
 */
package com.beltavo.voicebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beltavo.voicebase.VoiceTestSupport.Events;
import com.beltavo.voicebase.core.MessageProcessingCenter;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.model.RoomNameContent;
import com.beltavo.voicebase.model.VoiceRoomResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Signalling messages as they arrive over RTM: JSON with a messageType and a content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageProcessingCenterTest {

    private final MessageProcessingCenter center = MessageProcessingCenter.getInstance();
    private Events events;

    @Before
    public void setUp() throws Exception {
        VoiceTestSupport.startSdk();
        VoiceRoomResp room = new VoiceRoomResp();
        room.setTitle("旧名字");
        VoiceRoomManage.getInstance().setRoomInfo(room);
        events = new Events();
    }

    @After
    public void tearDown() {
        events.unregister();
        VoiceRoomManage.getInstance().setRoomInfo(null);
    }

    @Test
    public void roomMessagesUpdateTheRoomAndPostTheirEvent() {
        // Type 6 carries the seat list; seat 1 holds user 8, which getPositionByUserId later
        // finds.
        center.messagePro("{\"messageType\":6,\"content\":{\"micDataList\":[{\"id\":\"8\",\"micNum\":1,\"micStatus\":1},{\"micNum\":2}]}}");
        center.messagePro("{\"messageType\":17,\"content\":{\"title\":\"新名字\"}}");

        // Each message posts under its own code, 263 for the seat list and 301 for the rename.
        assertEquals(2, ((MicListInfo) events.find(263).getData()).getMicDataList().size());
        assertEquals(1, VoiceRoomManage.getInstance().getPositionByUserId("8"));
        assertEquals("新名字", ((RoomNameContent) events.find(301).getData()).getTitle());
        assertEquals("新名字", VoiceRoomManage.getInstance().getRoomInfo().getTitle());
    }

    @Test
    public void numberPayloadsAreUnboxedAndUnknownOrEmptyMessagesDropped() {
        // A bare number as content reaches the event as the Integer 2.
        center.messagePro("{\"messageType\":25,\"content\":2}");
        center.messagePro("{\"messageType\":11,\"content\":{}}");
        center.messagePro("");

        assertEquals(2, events.find(324).getData());
        // Type 11 with empty content and the empty string post nothing, so only the type 25 event
        // is received.
        assertEquals(1, events.received.size());
    }
}
