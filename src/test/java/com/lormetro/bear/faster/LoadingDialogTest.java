/*
 * Checks LoadingDialog.showConfimDialog in two forms. Given a LoadingConfig and two listeners, it
 * renders the config's HTML as plain text, runs the tapped button's listener and closes. Given a
 * message and one button, it hides the left cancel button.
 */
package com.lormetro.bear.faster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetro.bear.R;
import com.lormetro.bear.config.LoadingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    @Test
    public void confirmShowsTheConfigAndRunsTheTappedButtonsListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoadingConfig config = new LoadingConfig();
        config.setTitle("提示");
        // The font tags are markup: the content view must show only the text, as the assertion
        // below checks.
        config.setContent("确定退出<font color=#FF0000>圈子</font>吗？");
        config.setRightBtnText("<font color=#FF3434>关注</font>");
        List<String> taps = new ArrayList<>();

        // The two lambdas record which listener fired; after the right-button tap only "right" may
        // appear.
        Dialog dialog = LoadingDialog.showConfimDialog(activity, config, d -> taps.add("left"), d -> taps.add("right"));
        assertEquals("确定退出圈子吗？", ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        // No left-button text was set, so the default cancel label appears.
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.btnDialogLeft)).getText().toString());
        dialog.findViewById(R.id.btnDialogRight).performClick();

        // The tap must close the dialog as well as run the listener.
        assertFalse(dialog.isShowing());
        assertEquals(List.of("right"), taps);
    }

    @Test
    public void noticeWithOneButtonHasNoCancel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The listener is empty because this test checks only the layout.
        Dialog dialog = LoadingDialog.showConfimDialog(activity, "文件已损坏", "知道了", d -> {
        });

        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnDialogLeft).getVisibility());
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.btnDialogRight)).getText().toString());
    }
}
