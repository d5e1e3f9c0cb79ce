/*
 * Feeds INABarrageView three barrages through its adapter and moves the main looper forward by one
 * fly time per step. Each step checks that exactly one barrage is shown, in the order added. The
 * idle listener collects each finished barrage's content and the click listener its id. At the end
 * the test checks that order, that the view is empty, and that only the tapped first barrage was
 * recorded.
 */
package com.lormetro.bear.layout;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetro.bear.R;
import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.model.adapter.BarrageDataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class INABarrageViewTest {

    @Test
    public void barragesShowOneAfterAnotherInTheOrderAdded() {
        // Animations off, as with the system setting: the barrages must keep their pace anyway
        // (and the test clock moves only as the test says).
        ValueAnimator.setDurationScale(0f);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before the view is created, so the view is built under DayNightTheme.
        activity.setTheme(R.style.DayNightTheme);
        INABarrageView view = new INABarrageView(activity);
        activity.setContentView(view);
        List<String> idle = new ArrayList<>();
        view.setIdleListener((idleTime, beanList) -> {
            for (Barrage b : beanList) idle.add(b.getContent());
        });
        BarrageDataAdapter adapter = view.obtainBarrageAdapter();
        List<Integer> clicked = new ArrayList<>();
        adapter.setBarrageClickListener(b -> clicked.add(b.getId()));

        adapter.addBarrage(new Barrage(1, "first"));
        // The three-argument constructor gives this barrage the "image_text" type. With a user
        // name set, the test expects its name view to be visible.
        Barrage second = new Barrage(2, "image_text", "second");
        second.setUserName("LV5");
        adapter.addBarrage(second);
        adapter.addBarrage(new Barrage(3, "third"));

        // Right after adding, only the first barrage is shown and the other two wait.
        assertEquals("first", shownText(view));
        view.getChildAt(0).performClick();
        // DEFAULT_FLY_TIME plus 100 ms moves the clock past one barrage's flight so the next takes
        // its place; three such steps empty the view.
        ShadowLooper.idleMainLooper(INABarrageView.DEFAULT_FLY_TIME + 100, TimeUnit.MILLISECONDS);
        assertEquals("second", shownText(view));
        assertEquals(View.VISIBLE, view.getChildAt(0).findViewById(R.id.tvName).getVisibility());
        ShadowLooper.idleMainLooper(INABarrageView.DEFAULT_FLY_TIME + 100, TimeUnit.MILLISECONDS);
        assertEquals("third", shownText(view));
        ShadowLooper.idleMainLooper(INABarrageView.DEFAULT_FLY_TIME + 100, TimeUnit.MILLISECONDS);

        assertEquals(0, view.getChildCount());
        assertEquals(List.of("first", "second", "third"), idle);
        // Only the first barrage was tapped, so clicked holds its id 1 alone.
        assertEquals(List.of(1), clicked);
    }

    private static String shownText(INABarrageView view) {
        // Every read also asserts a single child, so two barrages never show at once.
        assertEquals(1, view.getChildCount());
        return ((TextView) view.getChildAt(0).findViewById(R.id.tvContent)).getText().toString();
    }
}
