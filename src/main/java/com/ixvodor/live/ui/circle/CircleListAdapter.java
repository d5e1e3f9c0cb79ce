/*
 * Renders a two-level list of circles: each outer row shows a category name and hosts a nested
 * RecyclerView, and the nested CircleListFlowAdapter draws one card per circle in that category.
 * The caller supplies circleType, which is passed to every nested adapter and decides which card
 * widgets are shown. Taps on a card's avatar, on its body or on its join button are reported by
 * the inner adapter with the card's sub-position. initRecyclerView then adds the outer row
 * position and hands both to the single CircleInterface set through setCircleInterface. If no
 * interface is set, those taps do nothing.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.CircleInfoListBean;
import com.ixvodor.live.modle.response.CircleListResp;
import com.ixvodor.live.ui.widget.UserPhotoView;

import java.util.List;

public class CircleListAdapter extends BaseRcvAdapter {

    private Context context;
    /**
     * Outer rows, one per category. The list object is the one handed in by the caller, so the
     * caller's later edits appear here once it notifies this adapter.
     */
    private List<CircleListResp.CircleInfoTypeList> mCircleList;
    private CircleInterface circleInterface;
    /**
     * Holds the last holder built by onCreateViewHolder; getItemViewHolder returns this same
     * instance instead of inflating a new one.
     */
    private ItemViewHolder itemViewHolder;
    /**
     * Starts at 1 but is always replaced by the constructor argument.
     */
    private int circleType = 1;

    public CircleListAdapter(Context context, List<CircleListResp.CircleInfoTypeList> homeList, int circleType) {
        this.context = context;
        this.mCircleList = homeList;
        this.circleType = circleType;
    }

    /**
     * Only swaps the reference and does not notify. The fragment's join callback calls
     * notifyItemChanged itself after calling this.
     */
    public void setCircleList(List<CircleListResp.CircleInfoTypeList> mCircleList) {
        this.mCircleList = mCircleList;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected List getObjectList() {
        return mCircleList;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView without adding the view to it; RecyclerView attaches it later.
        itemViewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_list, parent, false));
        return itemViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
        return itemViewHolder;
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Binding is skipped while the list is empty; otherwise position must be a valid index
            // into mCircleList.
            if (!mCircleList.isEmpty()) {
                ItemViewHolder mholder = (ItemViewHolder) holder;

                CircleListResp.CircleInfoTypeList cInfo = mCircleList.get(position);
                String circleTypeName = cInfo.getCircleTypeName();
                mholder.circleType.setText(circleTypeName);

                List<CircleInfoListBean> cList = cInfo.getCircleInfoList();

                // A fresh inner adapter is built on every bind, so a recycled outer row always
                // shows the circles of the category it is now bound to.
                initRecyclerView(mholder.recycler_rl, cList,position);
            }
        }
    }

    /**
     * Wraps each inner callback so it carries both indexes. For example, tapping the third card in
     * the second category calls circleData(1, 2). The outer position is captured when the row is
     * bound.
     */
    private void initRecyclerView(RecyclerView recyclerView, List<CircleInfoListBean> list,int position) {
        CircleListFlowAdapter adapter = new CircleListFlowAdapter(getContext(),list,circleType);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(int subPosition) {
                if (circleInterface != null) {
                    circleInterface.circleData(position, subPosition);
                }
            }
        });
        adapter.setJoinCircleInterface(new CircleListFlowAdapter.JoinCircleInterface() {
            @Override
            public void joinCircle(int subPosition) {
                if (circleInterface != null) {
                    circleInterface.joinCircle(position, subPosition);
                }
            }
        });
    }

    /**
     * Draws the cards of one category. Its bindViewData sets the visibility of the join button and
     * the hot value from circleType, and it reports taps by index within this category only.
     */
    public static class CircleListFlowAdapter extends BaseRcvAdapter {
        private Context context;
        private List<CircleInfoListBean> circleList;
        /**
         * Set by the outer adapter through setJoinCircleInterface; while it is null, taps on the
         * join button are ignored.
         */
        private JoinCircleInterface joinInterface;
        private OnItemClickListener itemClickListener;
        private int circleType;

        public CircleListFlowAdapter(Context context, List<CircleInfoListBean> homeList, int circleType) {
            this.context = context;
            this.circleList = homeList;
            this.circleType = circleType;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected List getObjectList() {
            return circleList;
        }

        @Override
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
            // Each call inflates a new card, with no parent for the root view.
            return new ItemViewHolder(View.inflate(context, R.layout.item_circle_head, null));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                if (!circleList.isEmpty()) {
                    ItemViewHolder mholder = (ItemViewHolder) holder;
                    CircleInfoListBean cInfo = circleList.get(position);
                    String circleName = cInfo.getCircleName();
                    mholder.name_tv.setText(circleName);
                    mholder.avatar.setPhotoData(cInfo.getCircleAvatar(), 0);

                    // circleType 1 shows the join button and hides the hot value. 2 hides the join
                    // button, paints the card white and shows the hot value only when it is
                    // non-empty. Any other value behaves like 2 but leaves the background alone.
                    if (circleType == 1) {
                        mholder.hotValue.setVisibility(View.GONE);
                        mholder.join_tv.setVisibility(View.VISIBLE);
                    } else if (circleType == 2) {
                        mholder.join_tv.setVisibility(View.GONE);
                        mholder.rl_bg.setBackgroundResource(R.color.white);
                        if (!TextUtils.isEmpty(cInfo.getHotValue())) {
                            mholder.hotValue.setText(cInfo.getHotValue());
                            mholder.hotValue.setVisibility(View.VISIBLE);
                        } else {
                            // The text is cleared as well as hidden, so a recycled card keeps no
                            // hot value from a circle it showed earlier.
                            mholder.hotValue.setText("");
                            mholder.hotValue.setVisibility(View.GONE);
                        }
                    } else {
                        mholder.join_tv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(cInfo.getHotValue())) {
                            mholder.hotValue.setText(cInfo.getHotValue());
                            mholder.hotValue.setVisibility(View.VISIBLE);
                        } else {
                            mholder.hotValue.setText("");
                            mholder.hotValue.setVisibility(View.GONE);
                        }
                    }

                    // The join label is refreshed for every type, even when circleType has hidden
                    // the button.
                    int isJoinCircle = cInfo.getIsJoinCircle();
                    setJoinView(mholder.join_tv, isJoinCircle);
                    // Listeners are replaced on every bind so they capture this bind's position
                    // rather than a stale one from a recycled view.
                    mholder.join_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (joinInterface != null) {
                                joinInterface.joinCircle(position);
                            }
                        }
                    });

                    // Tapping the avatar and tapping the rest of the card both go to itemClick
                    // with the same index.
                    mholder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.itemClick(position);
                            }
                        }
                    });

                    mholder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.itemClick(position);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Switches the button's text, text colour and background together between the joined style
         * and the not-joined style. Any value other than 1 gets the not-joined style.
         */
        private void setJoinView(Button join_tv, int isJoinCircle) {
            // isJoinCircle -- 0：未加入 1：已加入
            if (isJoinCircle == 1) {
                join_tv.setText("已加入");
                join_tv.setTextColor(context.getResources().getColor(R.color.white));
                join_tv.setBackgroundResource(R.drawable.circle_join_select);
            } else {
                join_tv.setText("+ 加入");
                join_tv.setTextColor(context.getResources().getColor(R.color.tab_selected_color));
                join_tv.setBackgroundResource(R.drawable.circle_join_unselect);
            }
        }

        /**
         * Private, but the enclosing adapter can still call it because nested classes share access
         * in Java.
         */
        private void setJoinCircleInterface(JoinCircleInterface joinInterface) {
            this.joinInterface = joinInterface;
        }

        /**
         * Receives the index of the card whose join button was tapped, counted within this
         * category.
         */
        public interface JoinCircleInterface {
            void joinCircle(int position);
        }

        /**
         * Looks up a card's widgets once per inflated view so that binding does not repeat
         * findViewById.
         */
        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private UserPhotoView avatar;
            private TextView name_tv;
            private TextView hotValue;
            private Button join_tv;
            private LinearLayout rl_bg;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                name_tv = itemView.findViewById(R.id.name_tv);
                hotValue = itemView.findViewById(R.id.hotValue);
                join_tv = itemView.findViewById(R.id.join_tv);
                rl_bg = itemView.findViewById(R.id.rl_bg);
            }
        }
    }


    /**
     * Looks up an outer row's category title and its nested list once per inflated view.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycler_rl;
        private TextView circleType;
        private LinearLayout circleLL;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            recycler_rl = itemView.findViewById(R.id.recycler_rl);
            circleType = itemView.findViewById(R.id.circleType);
            circleLL = itemView.findViewById(R.id.circleLL);
        }
    }

    /**
     * Replaces any earlier listener; only one receives the card and join events.
     */
    public void setCircleInterface(CircleInterface circleInterface) {
        this.circleInterface = circleInterface;
    }

    /**
     * position selects the category row and subPosition selects the circle within that category's
     * getCircleInfoList.
     */
    public interface CircleInterface {
        void circleData(int position, int subPosition);

        void joinCircle(int position, int subPosition);

    }
}
