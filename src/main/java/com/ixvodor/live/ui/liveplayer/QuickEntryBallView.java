/*
 * Shows a horizontal row of round images, one for each QuickEntryBall item, and reports taps to a
 * registered listener. Construction inflates the layout, binds recyclerView and then builds the
 * adapter over itemList. setItemList refills that same list with the caller's items, drops those
 * whose ball rule type is 4 and redraws. A tap looks up the item at the tapped position in
 * itemList and passes the position and item to the listener.
 */
package com.ixvodor.live.ui.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.QuickEntryBall;
import com.ixvodor.live.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class QuickEntryBallView extends RelativeLayout {
    private Context mContext;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BaseQuickAdapter adapter;
    private  QuickEntryBallListener mListener;
    /**
     * Handed to the adapter when the adapter is built, and afterwards only cleared and refilled in
     * place, never reassigned, so the adapter keeps drawing from this list.
     */
    private List<QuickEntryBall> itemList = new ArrayList<>();

    public QuickEntryBallView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public QuickEntryBallView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Order matters: injection can only find recyclerView after the layout is inflated into this
     * view, and initAdapter calls methods on recyclerView, so it must run after injection.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.quick_entry_ball_view, this);
        ButterKnife.inject(this);
        initAdapter();
    }


    /**
     * Copies the caller's list and then filters the copy, so types [1, 4, 2] leave [1, 2] while
     * the caller's list is untouched; a null argument throws at addAll. Returns this so calls can
     * be chained.
     */
    public QuickEntryBallView setItemList(List<QuickEntryBall> allFunctions) {
        itemList.clear();
        itemList.addAll(allFunctions);
        // 使用迭代器删除
        ListIterator<QuickEntryBall> iterator = itemList.listIterator();
        while (iterator.hasNext()) {
            QuickEntryBall quickEntryBall = iterator.next();
            if(quickEntryBall.getBallRuleType()==4){
                iterator.remove();
            }
        }

        // A full refresh, because both the clear and the removals changed positions.
        adapter.notifyDataSetChanged();
        return this;
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<QuickEntryBall, BaseViewHolder>(R.layout.item_quick_entry_ball, itemList) {
            @Override
            protected void convert(BaseViewHolder helper, QuickEntryBall item) {
                // Each item shows only its image url, loaded as a circle into menuImage.
                GlideUtil.showNetCircleImg(mContext, item.getBallImgUrl(), (ImageView) helper.getView(R.id.menuImage));
            }
        };
        recyclerView.setAdapter(adapter);
        // position indexes the filtered itemList, the same list the adapter shows, so the item
        // passed on matches the tapped image; taps are ignored while no listener is set.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if(mListener!=null){
                mListener.onQuickEntryBallClick(position,itemList.get(position));
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls recyclerView through the injector's reset once the view leaves the window.
        ButterKnife.reset(this);
    }

    public void setQuickEntryBallListener(QuickEntryBallListener listener) {
        mListener = listener;
    }

    public interface QuickEntryBallListener {
        void onQuickEntryBallClick(int position, QuickEntryBall item);
    }
}
