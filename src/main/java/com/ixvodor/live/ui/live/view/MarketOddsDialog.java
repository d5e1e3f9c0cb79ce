/*
 * Shows a full-width dialog anchored to the bottom of the screen, with header labels from a label
 * bean and a list of odds rows, each with home, neutral and away cells. onCreate reads the label
 * and the rows from the arguments bundle. onCreateView inflates the layout, binds the views, fills
 * the header and attaches the adapter. Tapping a cell makes the adapter record that row and
 * column, report them to the dialog and redraw. The confirm button then hands that row, column and
 * matching bean to the dialog's listener and dismisses; column 0 is home, 1 neutral and 2 away.
 */
package com.ixvodor.live.ui.live.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.response.MarketOddsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 赔率变更
 */
public class MarketOddsDialog extends DialogFragment {

    /**
     * These are assigned by the view injector in onCreateView and nulled in onDetach, so they are
     * only usable between those two points.
     */
    TextView cancelOdds;
    TextView confirmOdds;
    TextView channelLabelTv;
    TextView homeLabelTv;
    TextView neutralLabelTv;
    TextView awayLabelTv;
    RecyclerView mRecyclerView;

    //赔率列表
    private List<MarketOddsResp.MarketOddsListBean.MarketOddsBean> marketOdds = new ArrayList<>();
    //赔率表头
    private MarketOddsResp.MarketOddsLabelBean marketOddsLabel;

    //当前选择的位置和列
    private int currentPosition, currentView;

    private MarketOddsAdapter mMarketOddsAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are expected under the keys "MarketOddsLabel" and "MarketOddsList". The
        // list elements are added to this dialog's own marketOdds list.
        Bundle arguments = getArguments();
        marketOddsLabel = arguments.getParcelable("MarketOddsLabel");
        marketOdds.addAll(arguments.getParcelableArrayList("MarketOddsList"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置布局背景透明
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置对话框宽度充满屏幕并居底显示
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        //加载布局
        View view = inflater.inflate(R.layout.dialog_market_odds, container, false);
        // Injection must come before initView and initRecyclerView, because both use the bound
        // fields.
        ButterKnife.inject(this, view);

        initView();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the same list instance as marketOdds, so the dialog and the adapter
        // index the same rows.
        mMarketOddsAdapter = new MarketOddsAdapter(getContext(), marketOdds, marketOddsLabel);
        mRecyclerView.setAdapter(mMarketOddsAdapter);

        // This callback fires on each cell tap, before the redraw, and keeps the dialog's
        // selection in step with the adapter's.
        mMarketOddsAdapter.setOnConfirmListener(new MarketOddsAdapter.onConfirmListener() {
            @Override
            public void onConfirmListener(int position, int column) {
                currentPosition = position;
                currentView = column;
            }
        });
    }

    private void initView() {
        // The header texts are set only when a label bean arrived; otherwise the layout's own text
        // stays.
        if (marketOddsLabel != null) {
            homeLabelTv.setText(marketOddsLabel.getHomeLabel());
            neutralLabelTv.setText(marketOddsLabel.getNeutralLabel());
            awayLabelTv.setText(marketOddsLabel.getAwayLabel());
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelOdds:
                // 取消
                dismiss();
                break;
            case R.id.confirmOdds:
                // 确定
                if (onConfirmListener != null && marketOdds != null && marketOdds.size() > 0) {
                    MarketOddsResp.MarketOddsListBean.MarketOddsBean currentMarketOdds = marketOdds.get(currentPosition);
                    onConfirmListener.onConfirmListener(currentPosition, currentView, currentMarketOdds);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the bound view references when the fragment detaches.
        ButterKnife.reset(this);
    }


    private onConfirmListener onConfirmListener;

    /**
     * Receives the confirmed choice: the row index, the column (0 home, 1 neutral, 2 away) and
     * that row's bean.
     */
    public interface onConfirmListener {
        void onConfirmListener(int position, int column, MarketOddsResp.MarketOddsListBean.MarketOddsBean marketOddsBean);
    }

    public void setOnConfirmListener(MarketOddsDialog.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }


    /**
     * Draws each odds row and tracks one selected cell across the whole list. The base class
     * obtains the context, the rows and the view holders through the overridden hooks below.
     */
    public static class MarketOddsAdapter extends BaseRcvAdapter {
        private Context context;
        private List<MarketOddsResp.MarketOddsListBean.MarketOddsBean> marketOdds;
        private MarketOddsResp.MarketOddsLabelBean marketOddsLabel;
        //当前选择的位置和列
        private int currentPosition = 0, currentView = 0;

        private onConfirmListener onConfirmListener;

        public interface onConfirmListener {
            void onConfirmListener(int position, int column);
        }

        public void setOnConfirmListener(MarketOddsAdapter.onConfirmListener onConfirmListener) {
            this.onConfirmListener = onConfirmListener;
        }

        public MarketOddsAdapter(Context context, List<MarketOddsResp.MarketOddsListBean.MarketOddsBean> marketOdds, MarketOddsResp.MarketOddsLabelBean marketOddsLabel) {
            this.context = context;
            this.marketOdds = marketOdds;
            this.marketOddsLabel = marketOddsLabel;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected List getObjectList() {
            return marketOdds;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
            return new ItemViewHolder(View.inflate(context, R.layout.item_market_odds, null));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder voh, int position) {
            // Each bind first puts both end cells back in the unselected style and then applies
            // the highlight, because a recycled holder may still carry another row's selection
            // colors.
            if (voh instanceof ItemViewHolder && !marketOdds.isEmpty()) {
                ItemViewHolder viewHolder = (ItemViewHolder) voh;
                MarketOddsResp.MarketOddsListBean.MarketOddsBean bean = marketOdds.get(position);
                if (bean != null) {
                    viewHolder.homeLabelTv.setText(bean.getHomeOdd());
                    viewHolder.neutralLabelTv.setText(bean.getNeutralOdd());
                    viewHolder.awayLabelTv.setText(bean.getAwayOdd());

                    viewHolder.homeLabelTv.setBackgroundResource(R.drawable.bg_event_anchor_btn);
                    viewHolder.homeLabelTv.setTextColor(getContext().getResources().getColor(R.color.c_28D800));
                    viewHolder.awayLabelTv.setBackgroundResource(R.drawable.bg_event_anchor_btn);
                    viewHolder.awayLabelTv.setTextColor(getContext().getResources().getColor(R.color.c_EE1E44));

                    //判断是否需要显示中立、平局文字
                    if (TextUtils.isEmpty(marketOddsLabel.getNeutralLabel())) {
                        viewHolder.neutralLabelTv.setBackground(null);
                        viewHolder.neutralLabelTv.setTextColor(getContext().getResources().getColor(R.color.c_262626));
                    } else {
                        viewHolder.neutralLabelTv.setBackgroundResource(R.drawable.bg_event_anchor_btn);
                        viewHolder.neutralLabelTv.setTextColor(getContext().getResources().getColor(R.color.c_1392FF));
                        viewHolder.neutralLabelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row recorded is the position captured at bind time.
                                // setSelectView reports the choice before the full redraw moves
                                // the highlight.
                                currentPosition = position;
                                currentView = 1;
                                setSelectView();
                                notifyDataSetChanged();
                            }
                        });
                    }

                    //判断是否选中
                    if (currentPosition == position) {
                        switch (currentView) {
                            case 0:
                                // 主队
                                viewHolder.homeLabelTv.setBackgroundResource(R.drawable.bg_market_odds_btn_1);
                                viewHolder.homeLabelTv.setTextColor(getContext().getResources().getColor(R.color.white));
                                break;
                            case 1:
                                // 和
                                viewHolder.neutralLabelTv.setBackgroundResource(R.drawable.bg_market_odds_btn_2);
                                viewHolder.neutralLabelTv.setTextColor(getContext().getResources().getColor(R.color.white));
                                break;
                            case 2:
                                // 客队
                                viewHolder.awayLabelTv.setBackgroundResource(R.drawable.bg_market_odds_btn_3);
                                viewHolder.awayLabelTv.setTextColor(getContext().getResources().getColor(R.color.white));
                                break;
                        }
                    }

                    // The home and away cells get click listeners on every bind, whatever the
                    // neutral label is.
                    viewHolder.homeLabelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentPosition = position;
                            currentView = 0;
                            setSelectView();
                            notifyDataSetChanged();
                        }
                    });
                    viewHolder.awayLabelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentPosition = position;
                            currentView = 2;
                            setSelectView();
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }


        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView channelLabelTv, homeLabelTv, neutralLabelTv, awayLabelTv;

            public ItemViewHolder(View itemView) {
                super(itemView);

                // channelLabelTv is looked up here, but bindViewData sets nothing on it.
                channelLabelTv = itemView.findViewById(R.id.channelLabelTv);
                homeLabelTv = itemView.findViewById(R.id.homeLabelTv);
                neutralLabelTv = itemView.findViewById(R.id.neutralLabelTv);
                awayLabelTv = itemView.findViewById(R.id.awayLabelTv);
            }
        }

        /**
         * Forwards the current selection to the listener, if one is set; every cell click calls
         * this.
         */
        private void setSelectView() {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirmListener(currentPosition, currentView);
            }
        }

    }

}
