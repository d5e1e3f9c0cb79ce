/*
 * Lets each item choose its layout: getDefItemViewType hands the item's own type to RecyclerView,
 * and onCreateDefViewHolder turns that type back into the layout registered by addItemType, so
 * every type present in the data needs a registration before its first holder is made.
 */
package com.obrevia.library.adapter.base2;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.obrevia.library.adapter.base2.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose items bring their own type (MultiItemEntity), each type with the
 * layout registered by addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get gives 0 for a type never registered, so 0 doubles as "none";
        // registering a type again replaces its layout.
        int layout = layouts.get(viewType);
        if (layout == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return createBaseViewHolder(mLayoutInflater.inflate(layout, parent, false));
    }
}
