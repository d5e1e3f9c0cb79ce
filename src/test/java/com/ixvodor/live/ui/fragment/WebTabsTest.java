/*
 * Checks when a web tab's WebView gets its URL. Each test gives the tab a url argument, hides it,
 * hosts it through HomeTestSupport.host and then reads the URL the WebView reports.
 */
package com.ixvodor.live.ui.fragment;

import static com.ixvodor.live.ui.home.HomeTestSupport.host;
import static com.ixvodor.live.ui.home.HomeTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The web tabs: a tab loads its page when first shown; the no-lazy kind at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebTabsTest {

    private static final String URL = "http://127.0.0.1/page";

    @Test
    public void aWebTabLoadsItsPageWhenShown() {
        // withUrl runs before hosting, so the arguments are set before the fragment is attached.
        HtmlFragment tab = withUrl(new HtmlFragment());
        tab.setUserVisibleHint(false);
        host(tab);
        // The tab is hidden, so hosting alone leaves the WebView with no URL.
        assertNull(tab.htmlWebview.getWebView().getUrl());

        tab.setUserVisibleHint(true);
        // idle runs the work the visibility change posted to the main looper before the URL is
        // read.
        idle();

        assertEquals(URL, tab.htmlWebview.getWebView().getUrl());
    }

    @Test
    public void theNoLazyKindLoadsAtOnce() {
        HtmlFragmentNoLazy tab = withUrl(new HtmlFragmentNoLazy());
        tab.setUserVisibleHint(false);
        host(tab);

        // The tab is hidden just as in the first test, yet the URL is set as soon as hosting ends.
        assertEquals(URL, tab.htmlWebview.getWebView().getUrl());
    }

    /**
     * Generic so that HtmlFragmentNoLazy, a subclass, comes back as its own type without a cast.
     */
    private static <F extends HtmlFragment> F withUrl(F tab) {
        Bundle arguments = new Bundle();
        arguments.putString("url", URL);
        arguments.putString("type", "");
        tab.setArguments(arguments);
        return tab;
    }
}
