/*
 * Shows one medal's details. The id from the launching intent is sent to the anchor API, the JSON
 * reply is parsed into MedalDetailsInfo, and the page then fills its texts, a three-stage
 * copper/silver/gold progress bar and a gallery banner of the medal list. The parsed result is
 * kept in data, which updateProgressUI, initBanner and the banner page listener all read. A single
 * OnSuccess holder is kept so that a reload or onDestroy can dispose the previous request.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.MedalDetailsInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.MedalDetailsAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.ScreenUtils;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Function:勋章详情
 */

public class MedalDetailsActivity extends BaseActivity {

    /**
     * These view fields are filled by the generated injector and set back to null by its reset.
     */
    TextView amdTvName;//名称（中）
    TextView amdTvTypeName;//名称（铁）
    Banner amdBanner;
    ImageView amdIvDef;
    ImageView amdIvCopper;
    ImageView amdIvSilver;
    ImageView amdIvGold;
    ImageView amdIvCopperLock;
    ImageView amdIvSilverLock;
    ImageView amdIvGoldLock;
    ProgressBar amdPb;
    TextView amdTvDef;
    TextView amdTvCopper;
    TextView amdTvSilver;
    TextView amdTvGold;
    ConstraintLayout amdLayoutProgress;
    TextView amdTvProgressDesc;
    TextView amdTvPhrase;
    TextView amdTvGetWay;
    ImageView amdBtBack;
    ImageView amdIvTopBg;
    MultipleStatusLayout amdStatusLayout;

    private AnchorImpl anchorImpl = new AnchorImpl();
    private String medalId;
    /**
     * Assigned on every successful reply, even one whose medal list is empty, and null before
     * that. The banner page listener reads it.
     */
    private MedalDetailsInfo data;
    /**
     * Callback holder for the current request. It is replaced on each loadData and disposed in
     * onDestroy.
     */
    private OnSuccess onSuccess;

    /**
     * Launch helper. The id travels as the "medalId" string extra that init reads back, and a
     * missing id reaches the request as null.
     */
    public static void start(String medalId, Context context) {
        Intent intent = new Intent(context, MedalDetailsActivity.class);
        intent.putExtra("medalId", medalId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_details;
    }

    @Override
    protected void init() {
        // Must be read before initData, because loadData sends it with the request.
        medalId = getIntent().getStringExtra("medalId");
        initView();
        initData();
        initListener();


    }

    private void initView() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
    }

    private void initData() {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Hides the top background and shows the loading state. loadSuccess restores the
        // background and loadError keeps it hidden.
        amdIvTopBg.setVisibility(View.INVISIBLE);
        amdStatusLayout.changePageState(MultipleStatusLayout.PageState.LOADING);
        // Any earlier holder is disposed before being replaced, so a reload never abandons an
        // undisposed request.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadError(errMsg);
            }

            @Override
            public void onSuccess(String t) {
                // The anonymous TypeToken subclass keeps the full generic type
                // NetJsonBean<MedalDetailsInfo>, which Gson needs to build the nested data object.
                // A reply whose envelope is not successful goes to loadError with its message.
                Type type = new TypeToken<NetJsonBean<MedalDetailsInfo>>() {
                }.getType();
                NetJsonBean<MedalDetailsInfo> bean = GsonTool.json2Bean(t, type);
                if (bean.isSuccess()) {
                    loadSuccess(bean.getData());
                } else {
                    loadError(bean.getMsg());
                }
            }
        });
        anchorImpl.get_medal_details(medalId, onSuccess);
    }

    private void initBanner() {
        // Example with a 1080 px wide screen at density 3: dp2px(135) = 405, and 405/2 = 202.5.
        // Then (1080 - 202.5)/4 = 219.375 px, which is about 73 dp. That value becomes the first
        // argument of the gallery effect, with 15 as the second.
        int showTitleHeight = SizeUtils.px2dp((ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(135) / 2f) / 2f / 2f);

        MedalDetailsAdapter adapter = new MedalDetailsAdapter(data.getMedalList());
        amdBanner.setAdapter(adapter, false);
        amdBanner.setBannerGalleryEffect(showTitleHeight, 15);
        //设置透明度改变效果
        amdBanner.addPageTransformer(new AlphaPageTransformer());

        // Looks up the entry that matches a bean built from the current medal type. A negative
        // result means no match, and the banner keeps its default page.
        int position = ListUtils.getPosition(data.getMedalList(), new MedalDetailsInfo.MedalListBean(data.getCurrentMedalType()));
        if (position >= 0) {
            amdBanner.setCurrentItem(position);
        }

    }

    /**
     * 加载成功
     */
    private void loadSuccess(MedalDetailsInfo result) {
        amdIvTopBg.setVisibility(View.VISIBLE);
        amdStatusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
        // data is stored before the empty check, so updateProgressUI and the page listener never
        // see a stale result. With an empty list the texts and banner are left as they were.
        data = result;
        List<MedalDetailsInfo.MedalListBean> bean = result.getMedalList();
        if (ListUtils.isEmpty(bean)) {
            return;
        }
       // The first list entry supplies the medal name and the initial level text. The page
       // listener updates the level text later.
       MedalDetailsInfo.MedalListBean def = bean.get(0);
        amdTvName.setText(def.getMedalName());
        amdTvTypeName.setText(String.format("· %s ·", def.getMedalLevelDesc()));
        amdTvPhrase.setText(result.getMedalPhrase());
        // Non-empty parts are joined by newlines and tips get a prefix. For example, ways "A", an
        // empty explanation and tips "B" give "A\nTips:B".
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(result.getAcquiredWays())) {
            sb.append(result.getAcquiredWays()).append("\n");
        }
        if (!StringUtils.isEmpty(result.getAcquiredWaysExplain())) {
            sb.append(result.getAcquiredWaysExplain()).append("\n");
        }
        if (!StringUtils.isEmpty(result.getTips())) {
            sb.append("Tips:").append(result.getTips());
        }
        amdTvGetWay.setText(sb.toString());

        amdTvProgressDesc.setText(result.getAchieveExplain());

        updateProgressUI();

        initBanner();
    }

    /**
     * 加载失败
     */
    private void loadError(String name) {
        amdIvTopBg.setVisibility(View.INVISIBLE);
        amdStatusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
        ToastUtils.show(this, name);
    }

    private void updateProgressUI() {
        // With one level or none there are no stages to show, so both the bar and its description
        // are hidden.
        if (ListUtils.getSize(data.getMedalList()) <= 1) {
            amdLayoutProgress.setVisibility(View.GONE);
            amdTvProgressDesc.setVisibility(View.GONE);
            return;
        }
        amdTvCopper.setText(String.valueOf(data.getAcquiredCopperWays()));
        amdTvSilver.setText(String.valueOf(data.getAcquiredSilverWays()));
        amdTvGold.setText(String.valueOf(data.getAcquiredGoldWays()));

        // The bar's max is ten times the gold threshold, so each third has a whole-number span for
        // the int progress. A lock icon is hidden once the achieved value reaches its threshold.
        int max = data.getAcquiredGoldWays()*10;
        amdPb.setMax(max);

        if (data.getAchieveValue() >= data.getAcquiredCopperWays())
            amdIvCopperLock.setVisibility(View.GONE);

        if (data.getAchieveValue() >= data.getAcquiredSilverWays())
            amdIvSilverLock.setVisibility(View.GONE);

        if (data.getAchieveValue() >= data.getAcquiredGoldWays())
            amdIvGoldLock.setVisibility(View.GONE);

        // 进度条分三段：铜、银、金各占三分之一
        float third = max / 3f;
        float progress = data.getAchieveValue();
        // Example with copper 10, silver 30, gold 60 and achieved 20: max = 600 and third = 200.
        // Since 20 is above 10 but at most 30, the silver branch applies: (20-10)/(30-10)*200+200
        // = 300, which is half the bar.
        if (data.getAchieveValue() <= data.getAcquiredCopperWays()) {
            progress = (progress / (float) data.getAcquiredCopperWays()) * third;
        } else if (data.getAchieveValue() <= data.getAcquiredSilverWays()) {
            progress = ((progress - (float) data.getAcquiredCopperWays()) / ((float) data.getAcquiredSilverWays() - (float) data.getAcquiredCopperWays())) * third + third;
        } else if (data.getAchieveValue() < data.getAcquiredGoldWays()) {
            progress = ((progress - (float) data.getAcquiredSilverWays()) / ((float) data.getAcquiredGoldWays() - (float) data.getAcquiredSilverWays())) * third + third + third;
        } else {
            // Reaching the gold threshold exactly, or going past it, fills the bar.
            progress = max;
        }
        amdPb.setProgress((int) progress);
    }

    private void initListener() {
        amdBtBack.setOnClickListener(v -> finish());
        // A retry from the error page goes through loadData again, which disposes the previous
        // holder.
        amdStatusLayout.setReloadListener(this::loadData);
        amdBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexes data's list by page position, so it depends on the banner adapter using
                // that same list from the last successful load.
                amdTvTypeName.setText(String.format("· %s ·", data.getMedalList().get(position).getMedalLevelDesc()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending request holder is disposed before the activity is torn down.
        if (onSuccess != null)
            onSuccess.dispose();
        super.onDestroy();
    }
}
