/*
 * Builds a circle "square" screen with a promotional banner, a horizontal strip of circles and
 * three swipeable post-list tabs. onCreateView binds the views, then sets up the tab pager,
 * requests the banner images, prepares the circle strip adapter and requests the circle list, in
 * that order. The two network callbacks fill the banner and the shared circleList, which the strip
 * adapter reads. Three buttons open the circle list screen, or the login screen when the user is
 * not logged in.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.CircleInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.JoinCircleList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.homepage.BannerImageAdapter;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.ui.widget.RecyclerViewAtViewPager2;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fragment hosting the banner, the circle strip and the tabbed post lists; each piece is filled by
 * its own init or request method called from onCreateView.
 */
public class CircleSquareFragmentNew extends Fragment {
    /**
     * Assigned only in onActivityCreated, which the fragment lifecycle runs after onCreateView
     * returns; click handlers and network callbacks read it.
     */
    private Context mContext;
    private View view;
    
    private ViewPager2 nativeViewPager;
    private TabLayout natureTableLayout;
    private Banner banner;
    private TextView circleText,circleMoreBtn;
    private RecyclerViewAtViewPager2 recyclerView;
    /**
     * Built in initCircleAdapter over circleList, so it must exist before
     * get_user_join_circle_list's callback clears and refills that list.
     */
    private BaseQuickAdapter circleAdapter;
    private ImageView addCircleImage;
    /**
     * Backing list handed to circleAdapter by reference; it is edited in place and then
     * notifyDataSetChanged is called instead of passing a new list.
     */
    private List<CircleInfoListBean> circleList = new ArrayList<>();
    /**
     * Side length in pixels shared by the add button, each strip item and its avatar, so they line
     * up as equal squares.
     */
    private int circleImageSize;
    private int circleId;
    private View addCircleView;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Tab titles indexed by pager position; the pager's item count must not exceed this array's
     * length or the tab mediator reads past its end.
     */
    private String[] strings = {"全部", "精选", "关注"};
    /**
     * Its size, three entries, is the pager's item count, so the tabs cover positions 0 to 2.
     */
    private List<Fragment> nativeFragments = new ArrayList();

    /**
     * Stores type in the arguments bundle under the key "types"; the framework restores those
     * arguments when it recreates the fragment.
     */
    public static CircleSquareFragmentNew newInstance(int type) {
        CircleSquareFragmentNew mFragmentNew = new CircleSquareFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("types", type);
        mFragmentNew.setArguments(bundle);
        return mFragmentNew;
    }

    public CircleSquareFragmentNew() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_square_new, container, false);
        nativeViewPager = view.findViewById(R.id.natureViewPager);
        natureTableLayout = view.findViewById(R.id.natureTableLayout);
        banner = view.findViewById(R.id.banner);
        recyclerView = view.findViewById(R.id.recyclerView);
        addCircleImage = view.findViewById(R.id.addCircleImage);
        circleText = view.findViewById(R.id.circleText);
        circleMoreBtn = view.findViewById(R.id.circleMoreBtn);



        // Order matters: the views must be bound above, and initCircleAdapter must create
        // circleAdapter before get_user_join_circle_list's callback can use it.
        loadingData();
        initViewPager();
        getBannerImage();

        initCircleAdapter();
        get_user_join_circle_list();
        //圈子-更多圈子
        circleMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to LoginActivity and returns early; otherwise
                // CircleListActivity opens with circleType set to 1.
                if (!SignOutUtil.getIsLogin()){
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mContext,CircleListActivity.class);
                intent.putExtra("circleType",1);
                startActivity(intent);
            }
        });
        addCircleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login check and destination as the more-circles button above.
                if (!SignOutUtil.getIsLogin()){
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mContext,CircleListActivity.class);
                intent.putExtra("circleType",1);
                startActivity(intent);
            }
        });
        return view;
    }


    private void loadingData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //初始化viewPager2
    private void initViewPager() {
        // Clearing first keeps the count at three if this method runs again on the same instance.
        nativeFragments.clear();
        nativeFragments.add(PostListFragment.newInstance(1, SignOutUtil.getUserId()));
        nativeFragments.add(PostListFragment.newInstance(1, SignOutUtil.getUserId()));
        nativeFragments.add(PostListFragment.newInstance(1, SignOutUtil.getUserId()));

        nativeViewPager.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions 0 and 1 build a new PostListFragment with type 1 and position 2 with
                // type 2, each for the current user id; FragmentStateAdapter asks for a page only
                // when it is needed.
                if (position == 0) {
                    return PostListFragment.newInstance(1, SignOutUtil.getUserId());
                } else if (position == 1) {
                    return PostListFragment.newInstance(1, SignOutUtil.getUserId());
                }else if (position == 2) {
                    return PostListFragment.newInstance(2, SignOutUtil.getUserId());
                }
                else {
                    return nativeFragments.get(position);
                }
            }

            @Override
            public int getItemCount() {
                // The count comes from nativeFragments, which initViewPager fills with three
                // entries.
                return nativeFragments.size();
            }
        });

        //预加载Fragment
        nativeViewPager.setOffscreenPageLimit(1);
        //viewPager页面变化回调
        nativeViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stops every video still playing on the page being left, so playback does not
                // carry over to the newly selected tab.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // attach links the tab strip to the pager, so selecting a tab changes the page and swiping
        // changes the selected tab.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(natureTableLayout, nativeViewPager, (tab, position) -> {
            tab.setText(strings[position]);
        });
        tabLayoutMediator.attach();
    }


    private void getBannerImage() {
        mAnchorImpl.getNewsBannerImage(new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The banner shows only when the request succeeds and data and its image list are
                // both non-null; a null list leaves the banner's visibility unchanged, and an
                // empty list hides it.
                NetJsonBean<BannerImage> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        if (bean.getData().getWheelPlayImages() != null) {
                            bannerViewInit(bean.getData().getWheelPlayImages());
                            if (bean.getData().getWheelPlayImages().size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                        }
                    }

                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }), 7);
    }

    /**
     * Captures list, so a banner tap at position p opens the event info of list.get(p) through
     * IntentStart.jumpEvent.
     */
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> list) {
        banner.setAdapter(new BannerImageAdapter(list));
        banner.setIndicator(new CircleIndicator(mContext));
        banner.setIndicatorSelectedColorRes(R.color.alivc_common_font_red);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorGravity(2);

        banner.setOnBannerListener((data, position) -> {
            IntentStart.jumpEvent(mContext, list.get(position).getEventInfo());
        });
        // Starts the banner once the adapter, indicator and click listener are set.
        banner.start();
    }

    private void initCircleAdapter() {
        // Screen width minus 70dp, split into five with integer division; for example a 1080px
        // screen at density 3 gives (1080 - 210) / 5 = 174px.
        circleImageSize = (ScreenUtils.getWidth(getActivity())- DensityUtil.dp2px(70))/5;
        ViewGroup.LayoutParams layoutParams = addCircleImage.getLayoutParams();
        layoutParams.width = circleImageSize;
        layoutParams.height = circleImageSize;
        addCircleImage.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        circleAdapter = new BaseQuickAdapter<CircleInfoListBean, BaseViewHolder>(R.layout.item_circle, circleList) {
            @Override
            protected void convert(BaseViewHolder holder, CircleInfoListBean bean) {
                // Sizes each item to one circleImageSize column with wrap-content height, then
                // makes the avatar a circleImageSize square before loading the circular image and
                // the name.
                ViewGroup.LayoutParams layoutParams = holder.getView(R.id.circleLayout).getLayoutParams();
                layoutParams.width = circleImageSize;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.getView(R.id.circleLayout).setLayoutParams(layoutParams);

                ViewGroup.LayoutParams avatarParams = holder.getView(R.id.avatar).getLayoutParams();
                avatarParams.width = circleImageSize;
                avatarParams.height = circleImageSize;
                holder.getView(R.id.avatar).setLayoutParams(avatarParams);

                GlideUtil.showNetCircleImg(mContext, bean.getCircleAvatar(), holder.getView(R.id.avatar));
                holder.setText(R.id.username, bean.getCircleName());
            }
        };

        //Footer
        addCircleView  = getLayoutInflater().inflate(R.layout.add_circle, null, false);
        ImageView addCircleBtn = addCircleView.findViewById(R.id.addCircleBtn);
        MagicIndicator mi_magic = addCircleView.findViewById(R.id.mi_magic);

        recyclerView.setAdapter(circleAdapter);

        // Same login check and destination as the more-circles button.
        addCircleBtn.setOnClickListener(view -> {
            if (!SignOutUtil.getIsLogin()){
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(mContext,CircleListActivity.class);
            intent.putExtra("circleType",1);
            startActivity(intent);
        });
        //put click事件
        circleAdapter.setOnItemClickListener((adapter, view, position) -> {
            //圈子详情页
            IntentStart.toCircleDetail(mContext, circleList.get(position).getCircleId());
        });
    }

    //圈子-获取用户加入的圈子列表
    private void get_user_join_circle_list() {
        mAnchorImpl.get_user_join_circle_list(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<JoinCircleList> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<JoinCircleList>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        if (bean.getData() != null) {
                            if (SignOutUtil.getIsLogin()){
                                circleText.setText("加入的圈子");
                            }else {
                                circleText.setText("推荐的圈子");
                            }
                            // Clearing the list and removing the footer before refilling stops a
                            // repeated response from duplicating items or adding a second footer.
                            circleList.clear();
                            circleAdapter.removeAllFooterView();
                            circleList.addAll(bean.getData().getCircleInfoList());
                            // For example, three circles add the footer at index 3 and hide
                            // addCircleImage, while four or more show addCircleImage and leave no
                            // footer.
                            if (circleList.size()>=4){ //数据大于3个显示加号
                                addCircleImage.setVisibility(View.VISIBLE);
                            }else {
                                // The footer is added at index circleList.size(), after the last
                                // circle, with horizontal orientation to match the strip.
                                circleAdapter.addFooterView(addCircleView, circleList.size(), LinearLayout.HORIZONTAL);
                                addCircleImage.setVisibility(View.GONE);
                            }
                            circleAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String message) {
                // The request failed, so the failure message is shown as a toast and the strip
                // keeps its current items.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
