/*
 * Drives two web screens under Robolectric. A shared helper builds each screen from an intent
 * carrying the source page, title and URL. The tests then read back the title view, the URL the
 * shadow web view last loaded, and the title bar's visibility. The draw-record button's click is
 * checked through the last JavaScript evaluated on that same web view.
 */
package com.ixvodor.live.ui.activity;

import static com.ixvodor.live.ui.activity.AccountTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixvodor.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A web page screen loads its URL under its title; the draw page gets the draw-record
 * button, which asks the page for its records; the mall page has no title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesJobsTest {

    @Test
    public void htmlActivityLoadsItsUrl() {
        // The same word is passed as both source page and title, so the title check below shows
        // the title extra reaching the title view.
        HtmlActivity page = open(HtmlActivity.class, "抽奖", "http://web.example/luck.html");

        assertEquals("抽奖", ((TextView) page.findViewById(R.id.tv_title_top)).getText().toString());
        // Robolectric's shadow web view records the last URL handed to loadUrl, so the check needs
        // no network.
        assertEquals("http://web.example/luck.html", shadowOf(page.htmlWebview.getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.rightTextBtn.getVisibility());
        click(page, R.id.rightTextBtn);
        // Only a substring is matched, so arguments or wrapping around the showDrawRecord call can
        // change without breaking the test.
        assertTrue(shadowOf(page.htmlWebview.getWebView()).getLastEvaluatedJavascript().contains("showDrawRecord"));
    }

    @Test
    public void mallPageHasNoTitleBar() {
        HtmlNoTitleActivity mall = open(HtmlNoTitleActivity.class, "商城", "http://web.example/mall/index.html?uir=x");

        assertEquals(View.GONE, mall.findViewById(R.id.htmlTitleBar).getVisibility());
        assertEquals("http://web.example/mall/index.html?uir=x", shadowOf(mall.htmlWebview.getWebView()).getLastLoadedUrl());
    }

    /**
     * The bound on A lets both screens share this helper and still return their own type, so
     * callers reach htmlWebview and rightTextBtn without a cast; setup() runs the activity through
     * create, start and resume before it is returned.
     */
    private static <A extends HtmlCYJActivity> A open(Class<A> screen, String sourcePage, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("source_page", sourcePage).putExtra("title", sourcePage).putExtra("url", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
