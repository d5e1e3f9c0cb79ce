/*
 * Checks two circle rules with the app's own application class. First, the row type a post takes
 * once Gson parses it from JSON into PostInfoList. Second, that the publish page refuses a post
 * when it is opened without a circle: the test builds the publishing activity, fills in the text
 * and taps publish.
 */
package com.ixvodor.live.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.ui.circle.publish.PublishingCircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rules the circle list and publishing rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class CircleRulesTest {

    /** A post's row layout: by its picture count, a video before pictures, a vote before all. */
    @Test
    public void postRowTypeFollowsItsContent() {
        // By these asserts, no content gives 5, one picture gives 1, four pictures give 2, and
        // three or five pictures give 3; a video with a picture gives 4 and a vote with a picture
        // gives 6, so video and vote win over the picture count.
        assertEquals(5, type("{}"));
        assertEquals(1, type("{'resourceInfo':{'imageList':[{}]}}"));
        assertEquals(2, type("{'resourceInfo':{'imageList':[{},{},{},{}]}}"));
        assertEquals(3, type("{'resourceInfo':{'imageList':[{},{},{}]}}"));
        assertEquals(3, type("{'resourceInfo':{'imageList':[{},{},{},{},{}]}}"));
        assertEquals(4, type("{'resourceInfo':{'imageList':[{}],'videoList':[{}]}}"));
        assertEquals(6, type("{'voteInfoDTO':{'voteList':[{'name':'a'}]},'resourceInfo':{'imageList':[{}]}}"));
    }

    /** From the home page no circle is set: a post waits for one to be picked. */
    @Test
    public void publishingNeedsACircle() {
        // circle_from 1 is the home-page entry, which opens with no circle chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishingCircleActivity.class).putExtra("circle_from", 1);
        FragmentActivity page = Robolectric.buildActivity(PublishingCircleActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_content_input)).setText("周末约球");
        page.findViewById(R.id.tv_publishing).performClick();
        // The toast asks for a circle to be picked, and the page must not finish.
        assertEquals("请选择圈子!", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }

    /**
     * Uses a fresh Gson and returns the model's own item type, so the rule under test is
     * PostInfoList.getItemType.
     */
    private static int type(String json) {
        return new Gson().fromJson(json, PostInfoList.class).getItemType();
    }
}
