/*
 * Shows a refreshable page with a banner card above a paged list of style entries, each opening a
 * web page when tapped. initViews sets up the refresh layout and list, registers the fragment as
 * its own reload handler, links the banner to the lifecycle and the list, then loads data. Loading
 * asks for banner images and for the first page (queryId 0). Loading more sends the id of the last
 * loaded entry, and the reply either replaces the list or appends to it. The list is one instance
 * shared with the adapter, so changing it and notifying the adapter refreshes the screen.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.MienResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 风采页
 */

public class HomeMienFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    private Context mContext;

    /**
     * Holds the latest callback of each request so onDestroyView can dispose it; each new request
     * replaces the stored one.
     */
    private OnSuccess bannerImageOnSuccess, mienInfoOnSuccess;

    private MienAdapter mMienAdapter;

    /**
     * The adapter keeps this same instance, so it must be changed in place and never reassigned,
     * or the screen stops following it.
     */
    private List<MienResp.StyleInfoList> listMien = new ArrayList<>();

    /**
     * Zero asks for the first page; any other value is the id of the last entry already shown.
     */
    private int queryId = 0;

    @InjectView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @InjectView(R.id.card_view)
    CardView cardView;

    @InjectView(R.id.banner)
    BannerMultipleTypesView banner;

    @InjectView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    public static HomeMienFragment newInstance() {
        return new HomeMienFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mien;
    }

    /**
     * Order matters: the refresh layout and list must be set up before the banner is given the
     * recycler view and before initData starts requests whose replies touch these views.
     */
    @Override
    protected void initViews() {
        mContext = getContext();

        initRefreshLayout();

        initRecyclerView();

        setReloadInterface(this);

        // The banner is added as a lifecycle observer, so it receives this fragment's lifecycle
        // events.
        getLifecycle().addObserver(banner);

        banner.setRecyclerView(mRecyclerView);

        initData();
    }

    private void initRecyclerView() {
        // listMien is passed by reference, which lets the request callbacks update the adapter's
        // data directly.
        mMienAdapter = new MienAdapter(getContext(), listMien);
        // Turning off nested scrolling keeps the list out of nested scroll handling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mMienAdapter);
        mMienAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position indexes listMien, the same list the adapter binds from.
                MienResp.StyleInfoList styleInfoList = listMien.get(position);
                Bundle bundle = new Bundle();
                // The entry's style URL and title go to HtmlActivity under the keys url and title.
                bundle.putString("url", styleInfoList.getStyleInfo().getStyleUrl());
                bundle.putString("title", styleInfoList.getStyleInfo().getTitle());
                IntentStart.star(getContext(), HtmlActivity.class, bundle);
            }
        });
    }

    /**
     * Resetting queryId to 0 makes the list reply clear old entries, so a refresh or reload starts
     * from the first page.
     */
    private void initData() {
        getBannerImage();
        queryId = 0;
        getMienInfo(queryId);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data state set by an earlier last page, so load-more works
                // again after a pull to refresh.
                refreshLayout.setNoMoreData(false);
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, if the last shown entry has id 57, the next request sends queryId
                // 57. An empty list falls back to 0, which loads the first page and clears the
                // list.
                queryId = listMien.isEmpty() ? 0 : listMien.get(listMien.size() - 1).getStyleInfo().getId();
                getMienInfo(queryId);
            }
        });
    }

    private void getBannerImage() {
        bannerImageOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<BannerImage> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                // Both outcomes set the page state and close the dialog; the banner is only filled
                // when the data and its image list are not null.
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    closeDialog();
                    if (netJsonBean.getData() != null && netJsonBean.getData().getWheelPlayImages() != null) {
                        bannerViewInit(netJsonBean.getData().getWheelPlayImages());
                    }
                } else {
                    changePageState(PageState.ERROR);
                    closeDialog();
                }
            }

            @Override
            public void onFault(String msg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }
        });
        mAnchorImpl.getNewsBannerImage(bannerImageOnSuccess, 3);
    }

    private void getMienInfo(int queryId) {
        Map<String, Object> params = new HashMap<>();
        // Pages are requested ten entries at a time.
        params.put("queryId", queryId);
        params.put("pageSize", 10);
        mienInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Stops both the refresh and the load-more indicators first, whatever the outcome,
                // because this one callback serves both gestures.
                finishRefreshLayout();
                NetJsonBean<MienResp> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<MienResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    closeDialog();
                    MienResp mienResp = netJsonBean.getData();

                    // A hasNextMark of 0 marks the last page and turns off further load-more.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // queryId here is the method parameter captured by this callback. For example,
                    // a refresh while 30 entries are shown sends 0, so the list is cleared and
                    // holds only the ten new entries.
                    if (queryId == 0) listMien.clear();
                    listMien.addAll(mienResp.getStyleInfoList());
                    mMienAdapter.notifyDataSetChanged();
                } else {
                    changePageState(PageState.ERROR);
                    closeDialog();
                }
            }

            @Override
            public void onFault(String msg) {
                finishRefreshLayout();
                changePageState(PageState.ERROR);
                closeDialog();
            }
        });
        mAnchorImpl.queryMienInfoList(params, mienInfoOnSuccess);
    }

    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> wheelPlayImagesBeans) {
        // An empty image list hides the whole card, rather than showing an empty banner.
        if (wheelPlayImagesBeans.size() == 0) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            banner.setBannerList(wheelPlayImagesBeans);
        }
    }

    /**
     * Both finish calls run because the caller cannot tell whether a refresh or a load-more
     * started the request.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    /**
     * Called to retry after an error: it shows the loading dialog, then repeats the full
     * first-page load.
     */
    @Override
    public void reloadClickListener() {
        showDialog();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the callbacks keeps replies that arrive later from touching views that were
        // destroyed.
        if (bannerImageOnSuccess != null) {
            bannerImageOnSuccess.dispose();
        }
        if (mienInfoOnSuccess != null) {
            mienInfoOnSuccess.dispose();
        }
    }

    /**
     * Reads its item count and items from the list the fragment shares with it, through
     * getObjectList.
     */
    public static class MienAdapter extends BaseRcvAdapter {

        private Context context;
        private List<MienResp.StyleInfoList> mienList;

        public MienAdapter(Context context, List<MienResp.StyleInfoList> mienList) {
            this.context = context;
            this.mienList = mienList;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected List getObjectList() {
            return mienList;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
            return new ItemViewHolder(View.inflate(context, R.layout.item_mien, null));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
            // Skips holders of other types, and skips binding when the list is empty.
            if (!(holder instanceof ItemViewHolder)) return;
            if (mienList.isEmpty()) return;
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            MienResp.StyleInfoList styleInfoList = mienList.get(position);
            GlideUtil.setImg(getContext(), styleInfoList.getStyleInfo().getImageUrl(), myHolder.mien, R.mipmap.default_video);
            myHolder.title.setText(styleInfoList.getStyleInfo().getTitle());

            // A new listener is set on each bind, capturing this position, and forwards the tap to
            // the listener registered on the adapter, if there is one.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
        }

        /**
         * Caches the image and title views of one item, so binding does not search the layout each
         * time.
         */
        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView mien;
            private TextView title;

            public ItemViewHolder(View view) {
                super(view);
                mien = view.findViewById(R.id.mien_iv);
                title = view.findViewById(R.id.title_tv);
            }
        }
    }
}
