package com.lormetro.bear.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.faster.ViewUtils;
import com.lormetro.bear.listener.OnSmartClickListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A list adapter over a list of T that it keeps by reference. Rows made clickable with
 * enableItemClick report their item to the item click listener. Requests added with addDispose
 * are disposed when the adapter leaves its RecyclerView.
 */
public abstract class SmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> data;
    private OnSmartClickListener<T> onItemClickListener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SmartRecyclerAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * Replaces the data and redraws.
     */
    public abstract void notifyDataSetChanged(List<T> data);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnSmartClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A click on the row reports the item at position, read when the click happens.
     */
    protected void enableItemClick(View itemView, int position) {
        itemView.setOnClickListener(v -> {
            int current = v.getParent() instanceof RecyclerView
                    ? ((RecyclerView) v.getParent()).getChildAdapterPosition(v) : position;
            if (onItemClickListener != null && current != RecyclerView.NO_POSITION && current < data.size()) {
                onItemClickListener.onSmartClick(data.get(current));
            }
        });
    }

    protected View getInflaterView(int layoutRes, ViewGroup parent) {
        return ViewUtils.getInflaterView(mContext, layoutRes, parent);
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        disposables.clear();
    }
}
