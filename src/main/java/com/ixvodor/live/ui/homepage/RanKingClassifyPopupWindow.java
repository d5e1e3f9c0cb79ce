/*
 * Shows a full-width drop-down list of ranking categories and reports which one the user picks.
 * The constructor inflates the layout, sets the window options and a touch rule, then builds a
 * vertical list whose rows take their text, colour and selection marker from each entry's select
 * flag. Tapping a row clears every flag in the supplied list, sets the tapped one, passes its
 * position and entry to the registered PwClickListener and closes the window. The caller's list is
 * edited in place, so the chosen entry is still marked when a new window is built from the same
 * list.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.RanKingClassify;

import java.util.List;

public class RanKingClassifyPopupWindow extends PopupWindow {
    private Context mContext;
    private View mPopView;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter adapter;
    private List<RanKingClassify> classifyList;

    public RanKingClassifyPopupWindow(Context context, List<RanKingClassify> classifyList) {
        super(context);
        this.mContext = context;
        this.classifyList = classifyList;
        // Inflated with a null parent, so the root's own layout params are ignored; the window's
        // size comes from the two setters that follow.
        mPopView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_window_ranking_classify, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mPopView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Dark translucent backdrop behind the window's content.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Every touch on the root is consumed by returning true. Only a finger lifted above the
        // pop_layout child, with y smaller than that child's top, closes the window. Example: with
        // the child's top at 200 px, a lift at y 150 dismisses, and one at 250 falls within the
        // content and does not.
        mPopView.setOnTouchListener((v, event) -> {
            //点击弹出框内容上方区域时关闭弹出框
            int height = mPopView.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    RanKingClassifyPopupWindow.this.dismiss();
                }
            }
            return true;
        });
        this.setOnDismissListener(() -> {
        });
        initClassifyAdapter();
    }

    private void initClassifyAdapter() {
        mRecyclerView = mPopView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<RanKingClassify, BaseViewHolder>(R.layout.item_ranking_classify, classifyList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RanKingClassify ranKingClassify) {
                baseViewHolder.setText(R.id.classifyText, ranKingClassify.getClassifyText());
                baseViewHolder.setGone(R.id.classifySelect, ranKingClassify.isSelect());
                baseViewHolder.setTextColor(R.id.classifyText, Color.parseColor(ranKingClassify.isSelect() ? "#262626" : "#929093"));
                // Selection is only changed and reported when a listener is set; the window is
                // dismissed either way.
                baseViewHolder.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        for (RanKingClassify item : classifyList) {
                            item.setSelect(false);
                        }
                        // getPosition is the row's adapter position, which serves as the index
                        // into classifyList because that list is handed straight to the adapter.
                        classifyList.get(baseViewHolder.getPosition()).setSelect(true);
                        mListener.onPwClick(baseViewHolder.getPosition(),ranKingClassify);
                    }
                    dismiss();
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    public interface PwClickListener{
        void onPwClick(int position, RanKingClassify ranKingClassify);
    }

    /**
     * Stays null until setPwClickListener is called; it is read only at click time, so it may be
     * set after the constructor.
     */
    private PwClickListener mListener;

    public void setPwClickListener(PwClickListener listener){
        this.mListener = listener;
    }

}
