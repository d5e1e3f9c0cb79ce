package com.ixvodor.live.ui.activity.search;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static com.ixvodor.live.ui.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.SearchActivity;
import com.ixvodor.live.utils.MySharedConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Job 3: a search finds the anchor by part of the name, and the word is kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        Map<String, Object> anchor = support.user("主播老李", 0);
        anchor.put("isanchor", 1);
        support.user("老李的粉丝", 0);
        support.login(support.user("fan01", 0));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void findsTheAnchorAndKeepsTheWord() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(search, R.id.etKeyword, "老李");
        click(search, R.id.searchBtn);

        View page = search.findViewById(R.id.searchContentLayout);
        await(() -> shows(page, "主播老李"));
        // Only anchors are anchors: the fan with the same word in the name is not one.
        assertEquals(false, shows(search.findViewById(R.id.anchorLayout), "老李的粉丝"));
        assertTrue(MySharedPreferences.getInstance().getString(MySharedConstants.SEARCH_DATA).contains("老李"));
    }
}
