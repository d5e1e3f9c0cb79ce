/*
 * Checks the EmptyAdapter wrapper used by the record lists: while its inner adapter has no rows it
 * reports one item, an empty view holding tv_state, and once the inner adapter fills and notifies,
 * it forwards that change and shows the inner rows. The Rows adapter reads a list the test holds,
 * so adding to it and calling notifyDataSetChanged is how the rows arrive.
 */
package com.ixvodor.live.ui.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixvodor.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The record lists' empty view: shown while the list has no rows, replaced by the rows once the
 * list fills and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyAdapterTest {

    @Test
    public void showsTheEmptyViewUntilRowsCome() {
        List<String> rows = new ArrayList<>();
        Rows inner = new Rows(rows);
        // The wrapper takes the inner adapter and a Context for inflating its empty view.
        EmptyAdapter adapter = new EmptyAdapter(inner, RuntimeEnvironment.getApplication());
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // No rows yet, so the one item is the empty view.
        assertEquals(1, adapter.getItemCount());
        View empty = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView;
        assertNotNull(empty.findViewById(R.id.tv_state));

        // A one-slot array lets the anonymous observer count changes into a local.
        int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        rows.add("提现 20.00");
        // The change is announced on the inner adapter only; the wrapper must pass it on.
        inner.notifyDataSetChanged();

        // Exactly one change seen means the inner notification was forwarded once.
        assertEquals(1, changes[0]);
        // One row also makes one item, so only the bound text below proves the row replaced the
        // empty view.
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("提现 20.00", ((TextView) row.itemView).getText().toString());
    }

    /**
     * A minimal inner adapter: one TextView per string of a list it keeps by reference.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> rows;

        Rows(List<String> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
