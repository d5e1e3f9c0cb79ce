/*
 * These tests run a real RecyclerView inside a Robolectric activity. setUp gives each test a fresh
 * activity whose content is a vertical RecyclerView. Each test then attaches an adapter and calls
 * layout() so that rows are created and bound, and reads bound rows through row(). The tests cover
 * three things: a header shifting item positions and click reporting, inflating a layout per item
 * type, and how often the load-more listener is asked for a page.
 */
package com.obrevia.library.adapter.base2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.obrevia.library.adapter.base2.entity.MultiItemEntity;
import com.obrevia.library.adapter.base2.loadmore.LoadMoreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {
    private AppCompatActivity activity;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recycler);
    }

    /**
     * Measures and lays out at a fixed 480 by 4000 px. Rows exist only after this pass, and 4000
     * px is tall enough to hold every row these tests create.
     */
    private void layout() {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
     * asking for a row that isn't on screen throws a NullPointerException here.
     */
    private View row(int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bindsItemsUnderTheHeaderAndReportsChildAndItemClicksByDataPosition() {
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_confirm_cancel, Arrays.asList("a", "b")) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv_title, item).setGone(R.id.tv_content, true);
                        // Registers btn_confirm so that its clicks go to the item child click
                        // listener rather than only to the button.
                        helper.addOnClickListener(R.id.btn_confirm);
                    }
                };
        // The header takes adapter position 0, so "a" and "b" sit at adapter positions 1 and 2.
        adapter.addHeaderView(new TextView(activity));
        List<Object> clicks = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicks.add(view.getId() + "@" + position));
        adapter.setOnItemClickListener((a, view, position) -> clicks.add("item@" + position));
        recycler.setAdapter(adapter);
        layout();

        // Two data items plus one header give a count of 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals("b", ((TextView) row(2).findViewById(R.id.tv_title)).getText().toString());
        // The test expects setGone(..., true) in convert to leave tv_content VISIBLE, so the flag
        // there means visible.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tv_content).getVisibility());
        row(2).findViewById(R.id.btn_confirm).performClick();
        row(1).performClick();
        // Clicks report data positions with the header subtracted. The button in adapter row 2
        // gives 1, and adapter row 1 gives item@0, in the order the clicks were made.
        assertEquals(Arrays.asList(R.id.btn_confirm + "@1", "item@0"), clicks);
    }

    static class Item implements MultiItemEntity {
        final int type;

        Item(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    @Test
    public void multiItemAdapterInflatesTheLayoutOfEachItemsType() {
        BaseMultiItemQuickAdapter<Item, BaseViewHolder> adapter =
                new BaseMultiItemQuickAdapter<Item, BaseViewHolder>(Arrays.asList(new Item(1), new Item(2))) {
                    {
                        // This runs in the instance initializer, so both type-to-layout mappings
                        // exist before the adapter is attached and first binds.
                        addItemType(1, R.layout.dialog_confirm_cancel);
                        addItemType(2, R.layout.shortcut_permission_tip_dialog);
                    }

                    @Override
                    protected void convert(BaseViewHolder helper, Item item) {
                    }
                };
        recycler.setAdapter(adapter);
        layout();

        // Each check uses a view id found only in that type's layout, which proves row 0 used type
        // 1's layout and row 1 used type 2's.
        assertTrue(row(0).findViewById(R.id.btn_confirm) != null);
        assertTrue(row(1).findViewById(R.id.shortcut_tip_confirm) != null);
    }

    @Test
    public void loadMoreAsksOncePerPageAndStopsAtTheEnd() {
        // Wrapped in an ArrayList so the list can grow, unlike the fixed-size list from
        // Arrays.asList.
        List<String> data = new ArrayList<>(Arrays.asList("a"));
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_confirm_cancel, data) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv_title, item);
                    }
                };
        // Maps the footer's states onto views of dialog_confirm_cancel: loading to tv_title,
        // failure to tv_content, end to btn_cancel.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_confirm_cancel;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.tv_title;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_content;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.btn_cancel;
            }
        });
        // A one-element array, because the lambda can only capture an effectively final local but
        // must count.
        int[] requests = {0};
        adapter.setOnLoadMoreListener(() -> requests[0]++, recycler);
        recycler.setAdapter(adapter);
        layout();
        // Idling the main looper lets posted work run before the count is read. Laying out the
        // footer under "a" gives one request.
        ShadowLooper.idleMainLooper();
        assertEquals(1, requests[0]);

        adapter.addData(Arrays.asList("b"));
        adapter.loadMoreComplete();
        layout();
        ShadowLooper.idleMainLooper();
        // After the page with "b" arrives and loadMoreComplete is called, the footer binds again
        // and asks once more, for 2.
        assertEquals(2, requests[0]);

        adapter.loadMoreEnd();
        layout();
        ShadowLooper.idleMainLooper();
        // After loadMoreEnd the footer no longer asks for pages, so the count stays at 2.
        assertEquals(2, requests[0]);
        // With no header, "a" and "b" fill positions 0 and 1, so the footer is at position 2.
        View end = row(2);
        assertEquals(View.VISIBLE, end.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.tv_title).getVisibility());
    }
}
