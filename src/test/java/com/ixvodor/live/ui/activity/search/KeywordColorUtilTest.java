/*
 * Calls KeywordColorUtil.findSearch directly and checks the ForegroundColorSpans on the
 * SpannableString it returns.
 */
package com.ixvodor.live.ui.activity.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search results colour the searched word: every occurrence, whatever its letter case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeywordColorUtilTest {

    @Test
    public void coloursEveryOccurrenceIgnoringCase() {
        SpannableString s = KeywordColorUtil.findSearch(Color.RED, "NBA直播 nba集锦", "nba");

        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, s.getSpanStart(spans[0]));
        // "NBA" starts at 0; after "NBA", two characters and a space, "nba" starts at 3 + 2 + 1 =
        // 6.
        assertEquals(6, s.getSpanStart(spans[1]));
        assertEquals(Color.RED, spans[1].getForegroundColor());
    }

    @Test
    public void noWordOrNoTextColoursNothing() {
        // Text without the word gets no span of any type.
        assertEquals(0, KeywordColorUtil.findSearch(Color.RED, "英超", "nba").getSpans(0, 2, Object.class).length);
        // Null text gives an empty string rather than an exception.
        assertEquals("", KeywordColorUtil.findSearch(Color.RED, null, "nba").toString());
    }
}
