/*
 * Shows a ranked list of users and their contribution totals for one room, fetched from the anchor
 * service for a given ranking type. newInstance stores the type and room id as arguments, and
 * initArguments reads them back. initViews then registers for events, builds the list and sends
 * the first request. Each successful response refills anchorTopList, the same list object the
 * adapter holds, and then notifies the adapter, while a failed response switches the page to its
 * error state. The request runs again when the reload control is pressed or when a message with id
 * 46 arrives on the event bus, which is unregistered when the view is destroyed.
 */
package com.ixvodor.live.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorGifTop;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GifTopFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    /**
     * Package-private so the view injector in this package can assign it from R.id.recyclerView.
     */
    RecyclerView mRecyclerView;
    LinearLayout gifEmpty;

    private GifTopAdapter mPlanTopAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Shared with the adapter by reference, so it must be cleared and refilled in place rather
     * than reassigned, or the adapter would keep the old list.
     */
    private List<AnchorGifTop.UserList> anchorTopList = new ArrayList<>();

    /**
     * Ranking type sent as queryType and passed to the adapter; type 3 uses the full-page empty
     * state and skips the rise/fall marker.
     */
    private int topType = 1;

    private String roomId;

    /**
     * Values go into the arguments Bundle, which survives fragment recreation, and the keys must
     * match those read in initArguments.
     */
    public static GifTopFragment newInstance(int type, String roomId) {
        GifTopFragment fragment = new GifTopFragment();
        Bundle args = new Bundle();
        args.putInt("topType", type);
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        if (args != null) {
            // With a non-null bundle that lacks the key, getInt returns 0 and replaces the default
            // of 1.
            topType = args.getInt("topType");
            roomId = args.getString("roomId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_top_list;
    }

    @Override
    protected void initViews() {
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before initData, because the response callback notifies it.
        initRecyclerView();
        setReloadInterface(this);
        initData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);   //设置为竖向滚动
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // topType is copied into the adapter here, so it must already be read from the arguments,
        // and later changes to the field do not reach the adapter.
        mPlanTopAdapter = new GifTopAdapter(getContext(), anchorTopList, topType);
        mRecyclerView.setAdapter(mPlanTopAdapter);
    }



    private void initData() {
        // Example: newInstance(2, "88") sends queryType=2 and anchorId="88"; a null roomId is
        // still put into the HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", topType);
        map.put("anchorId", roomId);

        mAnchorImpl.getAnchorGifTopList(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }

            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic data type through erasure so Gson can build
                // AnchorGifTop inside the envelope; the cast is unchecked.
                NetJsonBean<AnchorGifTop> bean = (NetJsonBean<AnchorGifTop>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AnchorGifTop>>() {
                }.getType());
                // The page is set to normal before isSuccess is checked, and the else branch then
                // moves it to error.
                changePageState(PageState.NORMAL);
                closeDialog();
                if (bean.isSuccess()) {
                    List<AnchorGifTop.UserList> userList = bean.getData().getUserList();
                    // Hidden first so an empty state from an earlier response does not linger once
                    // data arrives.
                    gifEmpty.setVisibility(View.GONE);
                    // An empty result returns before the list is cleared, so entries from an
                    // earlier response stay in anchorTopList.
                    if ((userList == null) || (userList.size() == 0)) {
                        // 无数据时：类型3显示空页面，其余显示空布局
                        if (topType == 3) {
                            changePageState(PageState.EMPTY);
                        } else {
                            gifEmpty.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // Each non-empty response fully replaces earlier entries, and
                    // notifyDataSetChanged redraws every row because no finer change is tracked.
                    anchorTopList.clear();
                    anchorTopList.addAll(userList);
                    mPlanTopAdapter.notifyDataSetChanged();
                } else {
                    changePageState(PageState.ERROR);
                    closeDialog();
                }
            }
        }));
    }

    /**
     * Delivered on the main thread, so initData always starts there whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message id 46 triggers a refetch, and every other id is ignored.
        switch (event.getMsgId()) {
            case 46:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in initViews so that events stop reaching a fragment whose
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void reloadClickListener() {
        // Shows the dialog that both response callbacks close, then refetches.
        showDialog();
        initData();
    }

    /**
     * Supplies BaseRcvAdapter with the context, the shared list and the hooks that create and bind
     * rows.
     */
    public static class GifTopAdapter extends BaseRcvAdapter {

        private Context context;
        private List<AnchorGifTop.UserList> rankInfo;
        private int topType;

        public GifTopAdapter(Context context, List<AnchorGifTop.UserList> rankInfo, int type) {
            this.context = context;
            this.rankInfo = rankInfo;
            this.topType = type;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected List getObjectList() {
            return rankInfo;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
            // Inflated without a parent, so the root layout params of the row layout are not
            // applied.
            return new ItemViewHolder(View.inflate(context, R.layout.item_live_top_info, null));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                if (rankInfo.isEmpty()) {
                    return;
                }

                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                final AnchorGifTop.UserList rank = rankInfo.get(position);
                if (rank != null) {
                    // Positions 0 to 2 show medal images with empty text, and later rows show
                    // position+1, so position 3 shows "4". Every branch resets both the background
                    // and the text because view holders are recycled.
                    if (position == 0) {
                        itemViewHolder.planTop_tv.setBackgroundResource(R.mipmap.anchor_gold_normal);
                        itemViewHolder.planTop_tv.setText("");
                    } else if (position == 1) {
                        itemViewHolder.planTop_tv.setBackgroundResource(R.mipmap.anchor_silver_normal);
                        itemViewHolder.planTop_tv.setText("");
                    } else if (position == 2) {
                        itemViewHolder.planTop_tv.setBackgroundResource(R.mipmap.anchor_bronze_normal);
                        itemViewHolder.planTop_tv.setText("");
                    } else {
                        itemViewHolder.planTop_tv.setBackground(null);
                        itemViewHolder.planTop_tv.setText(String.valueOf(position + 1));
                    }

                    itemViewHolder.avatar.setPhotoData(rank.getUserInfo().getAvatar(), rank.getUserInfo().getIsKing());
                    itemViewHolder.nickName_tv.setText(rank.getUserInfo().getUsername());
                    // Example: a consumeTotal of 1200 displays as "贡献 1200".
                    itemViewHolder.topGif.setText(String.format("贡献 %d", rank.getConsumeTotal()));
                    itemViewHolder.userLevel.setBackgroundResource(CommonUtils.getLevelIcon(rank.getUserInfo().getLevel()));

                    // For types other than 3 the marker follows isRise, with 1 up, 0 neutral and
                    // -1 down; any other value leaves the background the recycled holder already
                    // had.
                    if (topType != 3) {
                        switch (rank.getIsRise()) {
                            case 1:
                                itemViewHolder.scale_tv.setBackgroundResource(R.mipmap.anchor_up_normal);
                                break;
                            case 0:
                                itemViewHolder.scale_tv.setBackgroundResource(R.drawable.bg_anchor_normal);
                                break;
                            case -1:
                                itemViewHolder.scale_tv.setBackgroundResource(R.mipmap.anchor_down_normal);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // rank is final so the listener can capture it; a click opens that user's homepage
                // with the uid converted to a string.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentStart.toHomepage(context, rank.getUserInfo().getUid() + "");
                    }
                });
            }
        }


        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView planTop_tv;
            private RelativeLayout rl_bg;
            private ImageView scale_tv;
            private TextView nickName_tv;
            private TextView userLevel;
            private UserPhotoView avatar;
            private TextView topGif;

            /**
             * Each row view is looked up once here, so binding reuses these references instead of
             * searching the tree again.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                rl_bg = itemView.findViewById(R.id.rl_bg);
                planTop_tv = itemView.findViewById(R.id.planTop_tv);
                scale_tv = itemView.findViewById(R.id.scale_tv);
                nickName_tv = itemView.findViewById(R.id.nickName_tv);
                avatar = itemView.findViewById(R.id.avatar);
                topGif = itemView.findViewById(R.id.topGif);
                userLevel = itemView.findViewById(R.id.userLevel);
            }
        }
    }
}
