/*
 * Robolectric tests of the channel screens, run against HomeTestSupport's store and backend. setUp
 * inserts two channels under one root channel, one with isSys 1 and one with isSys 0, and gives
 * the first channel two videos with play volumes 10 and 20. Each test opens an activity, waits
 * until its public views show the expected text or state, and may then act through clicks or a
 * load-more and check the store. tearDown stops the support after every test.
 */
package com.ixvodor.live.ui.watching;

import static com.ixvodor.live.ui.home.HomeTestSupport.await;
import static com.ixvodor.live.ui.home.HomeTestSupport.find;
import static com.ixvodor.live.ui.home.HomeTestSupport.idle;
import static com.ixvodor.live.ui.home.HomeTestSupport.map;
import static com.ixvodor.live.ui.home.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.home.HomeTestSupport;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Everyone is watching: the channels with their videos, a channel's details, and managing the
 * channels one subscribes to.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryoneWatchingTest {

    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        support.store.insert("channels", map("typeId", 1, "typeName", "足球集锦", "rootTypeId", 1, "rootTypeName", "体育", "isSys", 1));
        // The second channel is the one not marked isSys, and it is the one the subscribing test
        // later adds.
        support.store.insert("channels", map("typeId", 2, "typeName", "篮球集锦", "rootTypeId", 1, "rootTypeName", "体育", "isSys", 0));
        for (int i = 1; i <= 2; i++) {
            // The play volume is stored as a string, 10 for the first video and 20 for the second.
            support.store.insert("videos", map("typeId", 1, "videoId", "v" + i, "videoTitle", "进球" + i,
                    "coverImageUrl", "", "playVolume", String.valueOf(10 * i)));
        }
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void channelsShowTheirVideos() {
        EveryOneWatchActivity watch = Robolectric.buildActivity(EveryOneWatchActivity.class).setup().get();

        await(() -> shows(watch.viewPager, "足球集锦") && shows(watch.viewPager, "进球2"));
    }

    @Test
    public void channelDetailsListItsVideos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailsActivity.class)
                .putExtra("collectionId", "1");
        ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class, intent).setup().get();

        // Collection id "1" matches typeId 1, so the detail screen should count two works.
        await(() -> "2作品".contentEquals(details.acdTvProductNum.getText()) && shows(details.acdRlv, "进球1"));
    }

    /** A video removed while the first page shows leaves the next page empty: the page shown stays. */
    @Test
    public void anEmptyNextPageKeepsTheVideosShown() {
        // Nine more videos give eleven in the channel, so the first page holds ten of them and
        // leaves one for the next page.
        for (int i = 3; i <= 11; i++) {
            support.store.insert("videos", map("typeId", 1, "videoId", "v" + i, "videoTitle", "进球" + i, "coverImageUrl", ""));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailsActivity.class)
                .putExtra("collectionId", "1");
        ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class, intent).setup().get();
        await(() -> "11作品".contentEquals(details.acdTvProductNum.getText()) && details.acdRlv.getAdapter().getItemCount() == 10);

        // Deleting the first video leaves ten, so the next page, starting after ten, comes back
        // empty.
        support.store.delete("videos", "videoId", "v1");
        details.freshLayout.autoLoadMore();

        // Waiting for the None state makes sure the load-more has finished before the status
        // layout and the row count are checked.
        await(() -> "10作品".contentEquals(details.acdTvProductNum.getText()) && details.freshLayout.getState() == RefreshState.None);
        assertEquals(View.GONE, details.acdStatusLayout.getVisibility());
        assertEquals(10, details.acdRlv.getAdapter().getItemCount());
    }

    @Test
    public void subscribingAChannelIsSaved() {
        // A logged-in user is needed for the subscription to be saved under someone.
        support.login(support.user("观众", 0));
        ChannelTypeManageActivity manage = Robolectric.buildActivity(ChannelTypeManageActivity.class).setup().get();
        // The channels come first; the user's own list then replaces "my subscriptions", and the loading layout goes.
        await(() -> shows(manage.actmRlvChannel, "篮球集锦") && manage.actmStatusLayout.getVisibility() == View.GONE);

        manage.barRightBtn.performClick();
        idle();
        // The found view is the channel's text view; its parent's parent is the cell that holds
        // the option button.
        View cell = (View) find(manage.actmRlvChannel, "篮球集锦").getParent().getParent();
        ((ViewGroup) cell).findViewById(R.id.icm_bt_option).performClick();
        idle();
        manage.barRightBtn.performClick();

        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved subscription stores the channel's typeId as the string "2".
        assertEquals(1, support.store.findAll("subscriptions", "typeId", "2").size());
    }
}
