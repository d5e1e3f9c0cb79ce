/*
 * Two Robolectric tests. One checks that the module's R ids resolve to the expected resource
 * names. The other builds a KsgLikeView with short enter and curve durations, floats one icon, and
 * steps the main looper clock to see the icon rise and then leave the view.
 */
package com.teltetix.likeview.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.teltetix.likeview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KsgLikeViewTest {

    @Test
    public void theFixedIdsOfItsRNameItsResources() {
        Resources res = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getResources();
        assertEquals("ksg_curve_duration", res.getResourceEntryName(R.attr.ksg_curve_duration));
        assertEquals("ksg_default_image", res.getResourceEntryName(R.attr.ksg_default_image));
        assertEquals("ksg_enter_duration", res.getResourceEntryName(R.attr.ksg_enter_duration));
        assertEquals("default_favor", res.getResourceEntryName(R.drawable.default_favor));
        // app_name must resolve to "Live" through these same resources.
        assertEquals("Live", res.getString(R.string.app_name));
    }

    @Test
    public void addFavorFloatsAnIconUpAndRemovesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The enter phase lasts 100 ms and the curve 400 ms, so one icon's whole run takes about
        // 500 ms.
        KsgLikeView likeView = new KsgLikeView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ksg_enter_duration, "100")
                .addAttribute(R.attr.ksg_curve_duration, "400")
                .build());
        activity.setContentView(likeView, new FrameLayout.LayoutParams(300, 600));
        likeView.addLikeImages(R.drawable.default_favor);
        // Lets any work posted by addLikeImages finish before addFavor is called.
        ShadowLooper.idleMainLooper();

        likeView.addFavor();
        // addFavor adds the icon as a child at once, before any looper time passes.
        assertEquals(1, likeView.getChildCount());
        ImageView icon = (ImageView) likeView.getChildAt(0);
        // At 300 ms the enter phase is over and the icon is on its curve, so a negative
        // translationY means it has risen.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(icon.getTranslationY() < 0);

        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // By 700 ms in all, past the 500 ms run, the icon has been removed.
        assertEquals(0, likeView.getChildCount());
    }
}
