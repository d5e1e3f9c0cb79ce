/*
 * Binds a picture tile and the trailing add tile of AnchorUploadImgAdapter, checks which of the
 * image, delete and add views show, and records each listener callback as text. The recorded list
 * then shows which callback each tap reached and with what position.
 */
package com.ixvodor.live.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post being written: each picked picture shows with a delete mark, the
 * "添加" tile only as the add box; the marks report the tile they sit on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureTilesTest {

    @Test
    public void picturesCarryADeleteMarkAndTheAddTileOnlyAdds() {
        Application app = RuntimeEnvironment.getApplication();
        // The two paths should bind as pictures and the last entry, "添加", as the add box.
        AnchorUploadImgAdapter adapter = new AnchorUploadImgAdapter(app, new ArrayList<>(List.of("/sd/a.png", "/sd/b.png", "添加")));
        // Each callback adds "kind position", so the order and the positions of the taps are
        // checked in one assertion.
        List<String> taps = new ArrayList<>();
        adapter.addOnItemListener(new AnchorUploadImgAdapter.OnItemListener() {
            @Override public void onAddClick(int pos) { taps.add("add " + pos); }
            @Override public void onImgClick(int pos) { taps.add("open " + pos); }
            @Override public void onDelClick(int pos) { taps.add("delete " + pos); }
            @Override public void onlongPress(AnchorUploadImgAdapter.MyViewHolder holder) { }
        });

        AnchorUploadImgAdapter.MyViewHolder picture = bind(adapter, 1);
        AnchorUploadImgAdapter.MyViewHolder add = bind(adapter, 2);

        assertEquals(View.VISIBLE, picture.ivImg.getVisibility());
        assertEquals(View.VISIBLE, picture.ivDel.getVisibility());
        assertEquals(View.GONE, picture.ivAdd.getVisibility());
        assertEquals(View.VISIBLE, add.ivAdd.getVisibility());
        assertEquals(View.GONE, add.ivImg.getVisibility());
        assertEquals(View.GONE, add.ivDel.getVisibility());

        picture.ivDel.performClick();
        add.ivAdd.performClick();
        // Delete on tile 1 reports 1 and add on tile 2 reports 2; onImgClick never fires, since no
        // image was tapped.
        assertEquals(List.of("delete 1", "add 2"), taps);
    }

    private static AnchorUploadImgAdapter.MyViewHolder bind(AnchorUploadImgAdapter adapter, int position) {
        AnchorUploadImgAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
