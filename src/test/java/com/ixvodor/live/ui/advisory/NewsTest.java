/*
 * Runs AdvisoryFragment and SpecialDetailsActivity against the backend that HomeTestSupport
 * serves: each test puts rows in its store, opens the screen, then polls until the rows' text
 * shows. setUp gives each test its own HomeTestSupport, and tearDown stops it.
 */
package com.ixvodor.live.ui.advisory;

import static com.ixvodor.live.ui.home.HomeTestSupport.await;
import static com.ixvodor.live.ui.home.HomeTestSupport.host;
import static com.ixvodor.live.ui.home.HomeTestSupport.map;
import static com.ixvodor.live.ui.home.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.ixvodor.live.ui.fragment.HtmlFragment;
import com.ixvodor.live.ui.home.HomeTestSupport;
import com.ixvodor.live.ui.homepage.SpecialDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * News: the news tab's tabs (a web page each) and a special with its news.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void newsTabShowsAWebTabAnOption() {
        // The option's url is on the backend's own address; it is kept to compare with the first
        // tab's "url" argument.
        String football = support.backend.url() + "news/football";
        support.store.insert("advisory_options", map("optionName", "足球", "optionImagesUrl", football));
        support.store.insert("advisory_options", map("optionName", "篮球", "optionImagesUrl", support.backend.url() + "news/basketball"));

        AdvisoryFragment news = host(new AdvisoryFragment());

        // The child-fragment check is needed because get(0) below would fail on an empty list.
        await(() -> shows(news.mMagicIndicator, "足球") && shows(news.mMagicIndicator, "篮球")
                && !news.getChildFragmentManager().getFragments().isEmpty());
        Fragment first = news.getChildFragmentManager().getFragments().get(0);
        // The first child fragment is the web page of the first option inserted, 足球.
        assertEquals(HtmlFragment.class, first.getClass());
        assertEquals(football, first.getArguments().getString("url"));
    }

    @Test
    public void aSpecialShowsItsHeadAndNews() {
        // The special's id 5 matches the hot_info topicId and the intent's topicId extra, which
        // ties the news to this special.
        support.store.insert("specials", map("id", 5, "title", "世界杯专题", "summary", "四年一次"));
        support.store.insert("hot_info", map("infoType", 1, "topicId", 5, "newsCollectInfo", map(
                "newInfo", map("newId", 1, "title", "专题新闻", "imageInfoList",
                        Collections.singletonList(map("imageInfo", map("imageUrl", "")))),
                "relateInfo", map("pageView", "1"))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailsActivity.class).putExtra("topicId", 5);
        SpecialDetailsActivity special = Robolectric.buildActivity(SpecialDetailsActivity.class, intent).setup().get();

        await(() -> shows(special.getWindow().getDecorView(), "世界杯专题") && shows(special.getWindow().getDecorView(), "专题新闻"));
        // The summary is checked once the title and the news have shown.
        assertTrue(shows(special.getWindow().getDecorView(), "四年一次"));
    }
}
