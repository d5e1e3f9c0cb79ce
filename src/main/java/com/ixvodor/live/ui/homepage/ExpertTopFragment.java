/*
 * Shows the experts of one type in a RecyclerView, filled from a server request. The type travels
 * from newInstance through the arguments bundle into expertType. initViews sets up the adapter and
 * fires the first request, and initData sends expertType through AnchorImpl and turns the reply
 * into a NORMAL, EMPTY or ERROR page state. The fragment and HeadAdapter share one expertList
 * instance, so new data reaches the screen by refilling that list and calling
 * notifyDataSetChanged. Later reloads come from the reload button and from EventBus.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.ExpertPlanResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.widget.UserPhotoView;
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

/**
 * 几星师傅
 */

public class ExpertTopFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<ExpertPlanResp.Expert> expertList = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private OnSuccess onSuccess;
    private HeadAdapter mHeadAdapter;
    private int expertType = 1;

    public static ExpertTopFragment newInstance(int type) {
        ExpertTopFragment experTopFragment = new ExpertTopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("expertType", type);
        experTopFragment.setArguments(bundle);
        return experTopFragment;
    }

    @Override
    protected void initArguments(@Nullable Bundle args) {
        super.initArguments(args);
        if (args != null) {
            // If the bundle lacks the key, getInt returns 0 rather than keeping the default of 1.
            expertType = args.getInt("expertType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_expert;
    }

    @Override
    protected void initViews() {
        // The isRegistered check keeps a second initViews call from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setReloadInterface(this);

        // The adapter gets expertList itself rather than a copy, so initData can update the
        // adapter's data in place.
        mHeadAdapter = new HeadAdapter(getContext(), expertList);
        recyclerView.setAdapter(mHeadAdapter);
        initData(expertType);
    }

    private void initData(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("expertType", type);
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The TypeToken keeps the generic type, so Gson can build an ExpertPlanResp inside
                // the NetJsonBean wrapper.
                NetJsonBean<ExpertPlanResp> netJsonBean = (NetJsonBean<ExpertPlanResp>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<ExpertPlanResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    closeDialog();
                    changePageState(PageState.NORMAL);
                    List<ExpertPlanResp.Expert> list = netJsonBean.getData().getExpert();
                    // A null or empty list switches the page to EMPTY and leaves expertList as it
                    // was.
                    if ((null == list) || list.size() == 0) {
                        changePageState(PageState.EMPTY);
                    } else {
                        // Clearing before addAll replaces the contents instead of appending to
                        // them. For example, 5 old experts followed by 3 new ones leave 3 rows.
                        expertList.clear();
                        expertList.addAll(list);
                        mHeadAdapter.notifyDataSetChanged();
                    }
                } else {
                    closeDialog();
                    changePageState(PageState.ERROR);
                }
            }

            @Override
            public void onFault(String errMsg) {
                // A network fault ends the same way as a reply flagged unsuccessful: the dialog
                // closes and the page shows ERROR.
                closeDialog();
                changePageState(PageState.ERROR);
            }
        });
        mAnchorImpl.getStrengthExpertInfo(params, onSuccess);
    }

    /**
     * Events arrive on the main thread. Only message id 38 triggers a refresh with the current
     * expertType, and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msg = event.getMsgId();
        switch (msg) {
            case 38:
                initData(expertType);
                break;
        }
    }

    @Override
    public void reloadClickListener() {
        // This showDialog pairs with the closeDialog calls in every branch of the reply handler.
        showDialog();
        initData(expertType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // onSuccess holds only the callback from the most recent initData call, and that callback
        // is the one disposed here.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }


    /**
     * Renders each expert as an item_expert_plan row with an avatar and a user name, reading from
     * the list the fragment passed in.
     */
    public static class HeadAdapter extends BaseRcvAdapter {
        private List<ExpertPlanResp.Expert> expertList;
        private Context context;

        public HeadAdapter(Context context, List<ExpertPlanResp.Expert> expertList) {
            this.context = context;
            this.expertList = expertList;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected List getObjectList() {
            return expertList;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
            // Because the row is inflated with a null parent, the layout params on the root of the
            // XML are not applied.
            return new ItemViewHolder(View.inflate(context, R.layout.item_expert_plan, null));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                // The isEmpty guard skips binding if a bind arrives while the list holds nothing.
                if (!expertList.isEmpty()) {
                    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    ExpertPlanResp.Expert expert = expertList.get(position);
                    itemViewHolder.avatar.setPhotoData(expert.getAvatar(), expert.getIsKing());
                    itemViewHolder.niceName_tv.setText(expert.getUserName());
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // String concatenation turns the uid into the String that toHomepage
                            // takes.
                            IntentStart.toHomepage(context, expert.getUid() + "");
                        }
                    });
                }
            }
        }

        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private UserPhotoView avatar;
            private TextView niceName_tv;

            public ItemViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                niceName_tv = itemView.findViewById(R.id.niceName_tv);
            }
        }
    }
}
