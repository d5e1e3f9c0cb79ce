/*
 * Checks that a system message opened from another screen shows its title, time and content, with
 * the content's HTML tags rendered away. The test sends the message through
 * MessageDetailsActivity.start, takes the intent that call started and builds the details screen
 * from it.
 */
package com.ixvodor.live.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.SystemMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A system message without a link opens in full, its HTML shown as text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDetailsTest {

    @Test
    public void showsTheWholeMessage() {
        // Gson fills the message from JSON the way a server answer would, with bold tags inside
        // the content.
        SystemMessageInfo info = new Gson().fromJson("{\"noticeTitle\":\"系统维护通知\",\"createTime\":\"2024-05-01\","
                + "\"noticeContent\":\"今晚<b>零点</b>维护\"}", SystemMessageInfo.class);
        // The message list's screen opens it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        // The bare activity stands as the list screen that would call start.
        MessageDetailsActivity.start(list, info);

        // The intent start sent is the only way the message reaches the details screen.
        Intent started = shadowOf(list).getNextStartedActivity();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, started).setup().get();
        assertEquals("系统维护通知", text(details, R.id.tv_notice_title));
        assertEquals("2024-05-01", text(details, R.id.tv_notice_time));
        // The bold tags are gone and their text kept, so the content went through an HTML
        // conversion.
        assertEquals("今晚零点维护", text(details, R.id.tv_notice_content));
    }

    private static String text(MessageDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
