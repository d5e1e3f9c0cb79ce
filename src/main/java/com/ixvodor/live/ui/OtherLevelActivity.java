/*
 * Shows another user's level page: the level, points, avatar, name and level badge come from
 * Intent extras, and a list of point-earning tasks fills a RecyclerView after a network request.
 * The task adapter is created over an empty list in initView and filled in the request's success
 * callback, which is why it is attached before the request is made. A request error shows a toast
 * and swaps the content block llAdd for llPatch. Buttons open the level screen and the shown
 * user's homepage by uid.
 */
package com.ixvodor.live.ui;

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

import com.liulishuo.filedownloader.database.SqliteDatabaseImpl;
import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.ReplyLevelTitleMode;
import com.ixvodor.live.modle.ReplyTaskListMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.MyLevelActivity;
import com.ixvodor.live.ui.adapter.TaskAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class OtherLevelActivity extends AliActivity {
    private String checkLevelInfoHtmlCode = "";
    private TextView promptText,tvNeedJiFen,tvJiFenNumber,tvName,tvHeatNumber;
    private LinearLayout llAdd;
    private ImageView image,ivLevel,ivHead;
    private NestedScrollView nestedScroolView;
    private LinearLayout llPatch,llToday,btnLevelTask;
    private Banner banner;
    private TextView tv_name;
    private TextView tvJoin;
    private List<ReplyLevelTitleMode> itemList = new ArrayList<>();
    private RecyclerView recyclerview3;
    /**
     * Read from the uid extra in initView, default 0, and used by the tvJoin click to open that
     * user's homepage.
     */
    private int uid;

    /**
     * Starts the activity with no extras, so initView falls back to level 0 and uid 0 and skips
     * the avatar, badge, name and title.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OtherLevelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_level_other);

        banner = findViewById(R.id.banner);
        ivLevel = findViewById(R.id.ivLevel);
        image = findViewById(R.id.image);
        tvName = findViewById(R.id.tvName);
        llAdd = findViewById(R.id.llAdd);
        promptText = findViewById(R.id.promptText);
        tvNeedJiFen = findViewById(R.id.tvNeedJiFen);
        tvJiFenNumber = findViewById(R.id.tvJiFenNumber);
        new SqliteDatabaseImpl();
        llPatch = findViewById(R.id.llPatch);
        nestedScroolView = findViewById(R.id.nestedScroolView);
        llToday = findViewById(R.id.llToday);
        tv_name = findViewById(R.id.tv_name);
        recyclerview3=findViewById(R.id.recyclerview3);
        btnLevelTask=findViewById(R.id.btnLevelTask);
        tvHeatNumber=findViewById(R.id.tvHeatNumber);
        ivHead=findViewById(R.id.ivHead);
        tvJoin=findViewById(R.id.tvJoin);
        ivHead.setOnClickListener(v->{

        });
        // Opens MyLevelActivity, passing FROM = 1 as an int extra.
        btnLevelTask.setOnClickListener(v->{
            Intent intent = new Intent(mContext, MyLevelActivity.class);
            intent.putExtra("FROM", 1);
            startActivity(intent);
        });

        // The adapter is built over this empty list, which the success callback below fills.
        List<ReplyTaskListMode> replyTaskListModes=new ArrayList<>();
        TaskAdapter taskAdapter=new TaskAdapter(mContext,replyTaskListModes,6);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(MyApp.getInstance());
        recyclerview3.setLayoutManager(linearLayoutManager);
        recyclerview3.setAdapter(taskAdapter);

        // Requests tasks with type "2"; on success the rows shown are the seven fixed entries
        // built below, each with a task name, a single-points value such as +4 and an upper-points
        // value such as 5.
        addDispose(AnchorImpl.api().task("2")
                .compose(Convert.io_main())
                .subscribe(item -> {
                    List<ReplyTaskListMode> replyTaskListModes1=new ArrayList<>();
                    ReplyTaskListMode replyTaskListMode=new ReplyTaskListMode();
                    replyTaskListMode.setJumpCodeName("发表推单");
                    replyTaskListMode.setSinglePoints("+4");
                    replyTaskListMode.setUpperPoints("5");

                    ReplyTaskListMode replyTaskListMode2=new ReplyTaskListMode();
                    replyTaskListMode2.setJumpCodeName("在圈子发布评论");
                    replyTaskListMode2.setSinglePoints("+2");
                    replyTaskListMode2.setUpperPoints("10");

                    ReplyTaskListMode replyTaskListMode3=new ReplyTaskListMode();
                    replyTaskListMode3.setJumpCodeName("在圈子发布帖子");
                    replyTaskListMode3.setSinglePoints("+4");
                    replyTaskListMode3.setUpperPoints("10");

                    ReplyTaskListMode replyTaskListMode4=new ReplyTaskListMode();
                    replyTaskListMode4.setJumpCodeName("在段视频发布评论");
                    replyTaskListMode4.setSinglePoints("+2");
                    replyTaskListMode4.setUpperPoints("5");

                    ReplyTaskListMode replyTaskListMode5=new ReplyTaskListMode();
                    replyTaskListMode5.setJumpCodeName("在资讯，活动页面发布评论");
                    replyTaskListMode5.setSinglePoints("+2");
                    replyTaskListMode5.setUpperPoints("5");

                    ReplyTaskListMode replyTaskListMode6=new ReplyTaskListMode();
                    replyTaskListMode6.setJumpCodeName("圈子发布的帖子被点赞");
                    replyTaskListMode6.setSinglePoints("+4");
                    replyTaskListMode6.setUpperPoints("5");


                    ReplyTaskListMode replyTaskListMode7=new ReplyTaskListMode();
                    replyTaskListMode7.setJumpCodeName("圈子发布的评论被点赞");
                    replyTaskListMode7.setSinglePoints("+4");
                    replyTaskListMode7.setUpperPoints("5");


                    replyTaskListModes1.add(replyTaskListMode);
                    replyTaskListModes1.add(replyTaskListMode2);
                    replyTaskListModes1.add(replyTaskListMode3);
                    replyTaskListModes1.add(replyTaskListMode4);
                    replyTaskListModes1.add(replyTaskListMode5);
                    replyTaskListModes1.add(replyTaskListMode6);
                    replyTaskListModes1.add(replyTaskListMode7);

                    // The rows are appended to the list the adapter was built over, then handed to
                    // the adapter through its notifyDataSetChanged overload.
                    replyTaskListModes.addAll(replyTaskListModes1);
                    taskAdapter.notifyDataSetChanged(replyTaskListModes1);

                }, new InternetException() {
                    // Any error code hides the content block llAdd and shows llPatch in its place,
                    // after a toast.
                    @Override
                    public void onError(int code, String msg) {
                        showToast("服务器异常");

                        llAdd.setVisibility(View.GONE);
                        llPatch.setVisibility(View.VISIBLE);

                    }

                }));

        Intent intent=getIntent();
        if (intent!=null){
            String username=intent.getStringExtra("username");
            String avatar=intent.getStringExtra("avatar");
            String levelurl=intent.getStringExtra("levelurl");
            String leveltitle=intent.getStringExtra("leveltitle");
            String levelpoint=intent.getStringExtra("levelpoint");
            // Missing int extras default to 0, so with no level the text reads TA的等级 LV0.
            int level=intent.getIntExtra("level",0);

            tvJiFenNumber.setText("TA的等级 LV"+level);
            // levelpoint is concatenated without a check; a missing extra is printed as the word
            // null.
            tvNeedJiFen.setText("TA的积分 "+levelpoint);
            uid = intent.getIntExtra("uid", 0);
            // Each optional string extra is applied only when non-empty, so views keep their
            // layout defaults when it is missing.
            if (!TextUtils.isEmpty(avatar)){
                GlideEngine.getInstance().loadCircleImage(avatar,ivHead);

            }
            if (!TextUtils.isEmpty(levelurl)){
                // The same level badge URL is loaded into two image views, ivLevel and image.
                GlideEngine.getInstance().loadImage(levelurl, ivLevel);
                GlideEngine.getInstance().loadImage(levelurl, image);

            }
            if (!TextUtils.isEmpty(username)){
                tvName.setText(username);

            }
            if (!TextUtils.isEmpty(leveltitle)){
                // The level title fills both tvHeatNumber and tv_name.
                tvHeatNumber.setText(leveltitle);
                tv_name.setText(leveltitle);

            }




        }
        // uid is passed as a string to IntentStart.toHomepage; with no uid extra this is "0".
        tvJoin.setOnClickListener(v-> IntentStart.toHomepage(OtherLevelActivity.this,String.valueOf(uid)));
    }


}
