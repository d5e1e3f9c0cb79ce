/*
 * Shows the user's medal wall: medal totals by class, the user's avatar, and a list of medal
 * types, each with its own medals. init builds the layout, sends the medal-list request through
 * AnchorImpl with an OnSuccess callback, and wires the click listeners. A reply is parsed into
 * NetJsonBean<MedalInfo>. A successful reply fills the totals, groups the medals under their types
 * in processData, and hands the type list to the adapter; a failure closes the loading dialog and
 * shows a toast. The loaded MedalInfo is kept in data for the rule button, and the callback is
 * disposed when it is replaced or the activity is destroyed.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.lormetro.bear.immersion.StatusBarUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.MedalInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.MedalWallAdapter;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.ToastUtils;

/**
 * @Desc 勋章墙
 */
public class MedalWallActivity extends BaseActivity {

    /**
     * These view fields are filled by MedalWallActivity$$ViewInjector and are set back to null by
     * its reset.
     */
    ImageView amwUpv;
    TextView amwTitle;
    TextView amwTvTotalNum;
    TextView amwTvGoldNum;
    TextView amwTvSilverNum;
    TextView amwTvCopperNum;
    LinearLayout amwLayoutNum;
    TextView amwBtRule;
    View amwTopSpace;
    Toolbar toolbar;
    CollapsingToolbarLayout toolbarLayout;
    AppBarLayout appBar;
    RecyclerView amwRlv;

    private AnchorImpl anchor = new AnchorImpl();
    /**
     * Holds the callback for the request in flight, so it can be disposed before a new request
     * starts and in onDestroy.
     */
    private OnSuccess onSuccess;

    private MedalWallAdapter adapter;

    /**
     * initView runs first, so the adapter already exists when loadSuccess calls setNewData on it.
     */
    @Override
    protected void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The toolbar is pushed down by the status bar height so it is not drawn under the status
        // bar. The cast assumes the toolbar sits in a CollapsingToolbarLayout.
        CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarLayoutParams.topMargin = statusBarHeight;
        // The avatar is placed 34 dp below the status bar; for example, a 24 px status bar with 34
        // dp equal to 102 px gives a top margin of 126 px. The cast assumes the avatar's parent is
        // a ConstraintLayout.
        ConstraintLayout.LayoutParams upvLayoutParams = (ConstraintLayout.LayoutParams) amwUpv.getLayoutParams();
        upvLayoutParams.topMargin = statusBarHeight + SizeUtils.dp2px(34);

        amwRlv.setLayoutManager(new LinearLayoutManager(this));
        amwRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(20), false));
        // The adapter starts with no data; loadSuccess supplies the grouped type list later.
        adapter = new MedalWallAdapter(null);
        amwRlv.setAdapter(adapter);
    }


    private void initData() {
        // Any earlier callback is disposed before the new one is made, so only one request reply
        // is handled at a time.
        showLoadingDialog();
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                loadError(errorMsg);
            }

            @Override
            public void onSuccess(String bodyData) {
                // A TypeToken keeps the full generic type NetJsonBean<MedalInfo>, so Gson can
                // build the nested MedalInfo instead of a plain map.
                NetJsonBean<MedalInfo> netJsonBean = GsonTool.json2Bean(bodyData, new TypeToken<NetJsonBean<MedalInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    loadSuccess(netJsonBean.getData());
                } else {
                    // A reply that parses but is not marked as success shows the server's message
                    // through the same path as a network fault.
                    loadError(netJsonBean.getMsg());
                }
            }
        });
        anchor.my_medal_list(onSuccess);

    }

    /**
     * Stays null until the first successful load; the rule button ignores clicks until then.
     */
    private MedalInfo data;

    private void loadSuccess(MedalInfo medalInfo) {
        this.data = medalInfo;
        dismissLoadingDialog();
        // The total count is inserted into the template, so a total of 12 shows as 共12枚.
        amwTvTotalNum.setText(String.format("共%s枚", medalInfo.getMyMedalSumCount()));
        amwTvGoldNum.setText(String.valueOf(medalInfo.getMyGoldMedalSumCount()));
        amwTvSilverNum.setText(String.valueOf(medalInfo.getMySilverMedalSumCount()));
        amwTvCopperNum.setText(String.valueOf(medalInfo.getMyCopperMedalSumCount()));
        // The avatar URL comes from shared preferences; if it is empty, the image from the layout
        // stays in place.
        String patchAvatar = MySharedPreferences.getInstance().getString("patchAvatar");
        if (!TextUtils.isEmpty(patchAvatar)) {
            GlideUtil.showNetCircleImg(this, patchAvatar, amwUpv);
        }
        // Grouping has to happen before setNewData, so each type entry already holds its medals
        // when the list is shown.
        processData(medalInfo);
        adapter.setNewData(medalInfo.getMedalTypeList());
    }

    /**
     * Puts each medal under the type entry that ListUtils.getObj finds for a probe bean built from
     * the medal's type. Medals with no matching type are dropped. For example, medals of types A,
     * B, A with types [A, B] give A two medals and B one. A null or empty medal list leaves the
     * types untouched.
     */
    private void processData(MedalInfo medalInfo) {
        if (ListUtils.isEmpty(medalInfo.getMedalInfoList())) {
            return;
        }
        for (MedalInfo.MedalInfoListBean medalInfoListBean : medalInfo.getMedalInfoList()) {
            MedalInfo.MedalTypeListBean medalTypeListBean = ListUtils.getObj(medalInfo.getMedalTypeList(), new MedalInfo.MedalTypeListBean(medalInfoListBean.getMedalType()));
            if (medalTypeListBean != null) {
                // Medals are appended straight to the type's own list, which must therefore be
                // non-null.
                medalTypeListBean.getMedalInfoList().add(medalInfoListBean);
            }
        }

    }

    /**
     * Closes the loading dialog on every failure path, whether a network fault or a reply marked
     * unsuccessful.
     */
    private void loadError(String msg) {
        dismissLoadingDialog();
        ToastUtils.show(this, msg);
    }

    private void initListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        // The rule text comes from the loaded MedalInfo and is passed to ShowRichTextActivity with
        // a fixed page title.
        amwBtRule.setOnClickListener(v -> {
            if (data == null) {
                return;
            }
            Intent intent = new Intent(this, ShowRichTextActivity.class);
            intent.putExtra("rich_text", data.getMedalRule());
            intent.putExtra("title", "勋章规则");
            startActivity(intent);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_wall;
    }

    @Override
    protected void onDestroy() {
        // The pending callback is disposed before the activity is torn down, so a late reply does
        // not update views that are gone.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        super.onDestroy();
    }
}
