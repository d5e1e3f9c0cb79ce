/*
 * Shows the user's level page: avatar and name, current title, a banner of all titles, today's
 * tasks, and the tasks for the next title. initView finds the views, wires the clicks, and starts
 * three requests through AnchorImpl.api(): task "1", task "2" and lvel. Each request is run
 * through Convert.io_main and registered with addDispose. The two task replies fill their own
 * RecyclerView adapters or hide those sections. The level reply, handled in level(), sets the
 * title fields, the strategy value used by the guide button, and the title banner.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.SPUtils;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.ReplyLevelMode;
import com.ixvodor.live.modle.ReplyLevelTitleMode;
import com.ixvodor.live.modle.ReplyTaskListMode;
import com.ixvodor.live.modle.ReplyTaskMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.LevelBannerAdapter;
import com.ixvodor.live.ui.adapter.TaskAdapter;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends AliActivity {
    //等级攻略
    private TextView tvJoin;
    //头像
    private ImageView ivHead;
    private ImageView ivLevel;
    //当前称号
    private TextView tvHeatNumber;
    //未获得的积分
    private TextView tvPostNumber;
    private TextView tvName;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerview3;
    private LinearLayout btnLevelTask;
    private LinearLayout llPatch;
    private LinearLayout llToday;
    //上面恭喜你已经获得多少积分
    private TextView txGotPoint;
    private LinearLayout llAdd;
    private Banner banner;
    /**
     * Set from the level reply in level(); until that reply arrives, the guide button passes on
     * this initial value.
     */
    private String checkLevelInfoHtmlCode = "";
    /**
     * level() adds titles to this list and the banner adapter shows it.
     */
    private List<ReplyLevelTitleMode> itemList = new ArrayList<>();
    private TextView promptText;

    private NestedScrollView nestedScroolView;


    public static void start(Context context) {
        Intent intent1 = new Intent(context, MyLevelActivity.class);
        context.startActivity(intent1);
    }

    @Override
    public void initView() {
        // The layout is set before any findViewById call, because every lookup below depends on
        // it.
        setContentView(R.layout.activity_level);
        banner = findViewById(R.id.banner);
        recyclerView2 = findViewById(R.id.recyclerView2);


        ivLevel = findViewById(R.id.ivLevel);
        tvName = findViewById(R.id.tvName);
        tvPostNumber = findViewById(R.id.tvPostNumber);
        llAdd = findViewById(R.id.llAdd);
        promptText = findViewById(R.id.promptText);
        llPatch = findViewById(R.id.llPatch);
        //滚动
        nestedScroolView = findViewById(R.id.nestedScroolView);
        llToday = findViewById(R.id.llToday);
        txGotPoint = findViewById(R.id.txGotPoint);
        recyclerview3 = findViewById(R.id.recyclerview3);
        btnLevelTask = findViewById(R.id.btnLevelTask);
        tvHeatNumber = findViewById(R.id.tvHeatNumber);
        ivHead = findViewById(R.id.ivHead);


        tvJoin = findViewById(R.id.tvJoin);
        // Opens ShowRichTextActivity with whatever strategy value is held when the button is
        // clicked.
        tvJoin.setOnClickListener(view -> {
            Intent intent = new Intent(this, ShowRichTextActivity.class);
            intent.putExtra("rich_text", checkLevelInfoHtmlCode);
            intent.putExtra("title", "等级攻略");
            startActivity(intent);
        });


        ivHead.setOnClickListener(view -> {

        });

        // Opens TaskActivity with the FROM extra set to true.
        btnLevelTask.setOnClickListener(view -> {
            Intent intent = new Intent(this, TaskActivity.class);
            intent.putExtra("FROM", true);
            startActivity(intent);
        });


        // reData2 is the adapter's backing list; the daily-task callback clears and refills it, so
        // a repeated reply replaces the items rather than adding to them.
        List<ReplyTaskListMode> reData2 = new ArrayList<>();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(MyApp.getInstance());
        TaskAdapter adapter2 = new TaskAdapter(mContext, reData2, 1);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(adapter2);

        //日任务
        addDispose(AnchorImpl.api().task("1")
                .compose(Convert.io_main())
                .subscribe(bean -> {
                    // llToday is hidden when the reply has no data, when the task list is empty,
                    // or when the request fails; it is shown only when tasks arrive.
                    ReplyTaskMode data = bean.getData();
                    if (data != null) {
                        // The acquired points total is shown with a 积分 suffix; for example, 30
                        // becomes 30积分.
                        txGotPoint.setText(data.getAcquiredSumPoints() + "积分");
                        List<ReplyTaskListMode> taskList = data.getTaskList();
                        if (taskList.size() == 0) {
                            llToday.setVisibility(View.GONE);
                        } else {
                            llToday.setVisibility(View.VISIBLE);
                            reData2.clear();
                            reData2.addAll(taskList);
                            adapter2.notifyDataSetChanged(taskList);
                        }
                    } else {
                        llToday.setVisibility(View.GONE);
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int errorCode, String message) {
                        llToday.setVisibility(View.GONE);
                    }
                }));

        // Unlike reData2, this list is not cleared before new tasks are added.
        List<ReplyTaskListMode> reData = new ArrayList<>();
        TaskAdapter adapter = new TaskAdapter(mContext, reData, 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApp.getInstance());
        recyclerview3.setLayoutManager(layoutManager);
        recyclerview3.setAdapter(adapter);
        //下一级称号
        addDispose(AnchorImpl.api().task("2")
                .compose(Convert.io_main())
                .subscribe(bean -> {
                    ReplyTaskMode data = bean.getData();
                    if (data != null) {
                        // Shows the points not yet earned. When the reply has no data, the
                        // sections are left as the layout set them.
                        tvPostNumber.setText(data.getNotAcquiredSumPoints() + "积分");
                        List<ReplyTaskListMode> taskList = data.getTaskList();
                        // A null or empty task list shows the 无数据 prompt and swaps llAdd for
                        // llPatch, the same swap the error path makes.
                        if (taskList == null || taskList.size() == 0) {
                            promptText.setText("无数据");
                            llAdd.setVisibility(View.GONE);
                            llPatch.setVisibility(View.VISIBLE);
                        } else {
                            reData.addAll(taskList);
                            adapter.notifyDataSetChanged(taskList);
                        }
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // On failure, a toast is shown and the same empty-state views are used as
                        // for an empty list.
                        showToast("服务器异常");
                        llAdd.setVisibility(View.GONE);
                        llPatch.setVisibility(View.VISIBLE);
                    }
                }));

        // Name and avatar are read from SPUtils; empty values leave the layout's defaults in
        // place.
        String userName = SPUtils.getInstance().getString("xuserName");
        String userHead = SPUtils.getInstance().getString("xuserHead");
        if (!TextUtils.isEmpty(userHead)) {
            GlideEngine.getInstance().loadCircleImage(userHead, ivHead);
        }
        if (!TextUtils.isEmpty(userName)) {
            tvName.setText(userName);
        }

        // Errors from the level request are ignored, so the title fields and banner keep their
        // layout state.
        addDispose(AnchorImpl.api().lvel()
                .compose(Convert.io_main())
                .subscribe(bean -> level(bean), new InternetException() {
                    @Override
                    public void onError(int errorCode, String message) {
                    }
                }));
    }
    //等级与称号
    private void level(NetJsonBean<ReplyLevelMode> bean) {
        ReplyLevelMode data = bean.getData();
        if (data != null) {
            tvHeatNumber.setText(data.getMyTitle());
            checkLevelInfoHtmlCode = data.getTitleStrategyUrl();
            // The guide button is shown only when a strategy value is present; nothing here hides
            // it again.
            if (!TextUtils.isEmpty(checkLevelInfoHtmlCode)) {
                tvJoin.setVisibility(View.VISIBLE);
            }

            GlideEngine.getInstance().loadImage(data.getMyTitleThumbUrl(), ivLevel);

            List<ReplyLevelTitleMode> titleList = data.getTitleList();
            // my_position defaults to 0, and if several titles match, the last one wins. For
            // example, with titles A, B, C and current title B, it ends at 1 and B is marked
            // current with the next title's name and points.
            int my_position = 0;
            if (titleList != null) {
                for (int i = 0; i < titleList.size(); i++) {
                    String titleName = titleList.get(i).getTitleName();
                    if (!TextUtils.isEmpty(titleName) && titleName.equals(data.getMyTitle())) {
                        titleList.get(i).setCurrentLevel(true);
                        titleList.get(i).setNextTitleName(data.getNextTitleName());
                        titleList.get(i).setNextPoint(data.getNextTitlePoint());
                        my_position = i;
                    }
                    // Every title goes into itemList, not only the matching one, so the banner
                    // shows the full list.
                    itemList.add(titleList.get(i));
                }
                // The banner adapter also receives the user's points along with the titles.
                LevelBannerAdapter bannerAdapter = new LevelBannerAdapter(itemList, data.getMyPoints());
                banner.setAdapter(bannerAdapter, false);
                banner.setBannerGalleryEffect(8, 30, 8, 1f);
                banner.addPageTransformer(new AlphaPageTransformer());
                // Opens the banner at the user's current title, or at the first title if none
                // matched.
                banner.setCurrentItem(my_position);
            }

        }
    }

}
