/*
 * Requests a task list from the API with the argument "4" and shows it in a RecyclerView, together
 * with two HTML-formatted totals. init first finds the views, then subscribes to the request after
 * it passes through Convert.io_main, and the subscription is handed to addDispose. A non-empty
 * list gets a new TaskAdapter and layout manager. An empty list changes nothing on screen, and
 * only a request error shows the llPatch layout.
 */
package com.ixvodor.live.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.immersion.RichTextView;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.ReplyTaskListMode;
import com.ixvodor.live.modle.ReplyTaskMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.TaskAdapter;

import java.util.List;

public class TaskDayFragment extends AliFragment {
    private RecyclerView recyclerView;
    private TaskAdapter adapter;
    private LinearLayout inaBadLayout;
    private TextView tvPost ,tvPostNumber;
    @Override
    public void init() {
        recyclerView=view.findViewById(R.id.recyclerview);
        inaBadLayout=view.findViewById(R.id.llPatch);
        tvPost=view.findViewById(R.id.tvPost);
        tvPostNumber=view.findViewById(R.id.tvPostNumber);
        addDispose(AnchorImpl.api()
                .task("4")
                .compose(Convert.io_main())
                .subscribe(replyTaskModeNetJsonBean -> {
                        ReplyTaskMode data = replyTaskModeNetJsonBean.getData();
                        List<ReplyTaskListMode> taskList = data.getTaskList();
                        // The adapter and layout manager are created only when data is present, so
                        // an empty list leaves the RecyclerView without an adapter.
                        if (taskList.size()!=0){
                            adapter=new TaskAdapter(mContext,taskList,4);
                            LinearLayoutManager llm = new LinearLayoutManager(MyApp.getInstance());
                            recyclerView.setLayoutManager(llm);
                            recyclerView.setAdapter(adapter);
                            // Each total is wrapped in bold HTML with the colour #FF3744, and "-"
                            // is passed to defaultEmpty as the fallback. For 120 points, the bold
                            // number 120 sits between the two text labels.
                            String s = "已获得" + "<b><font color=\"#FF3744\">" + DataService.getInstance().defaultEmpty(data.getAcquiredSumPoints(), "-") + "</font></b>" + "积分";
                            String s1 = "<b><font color=\"#FF3744\">" + DataService.getInstance().defaultEmpty(data.getAcquiredSumDiamonds(), "-") + "</font></b>"+"钻石";
                            RichTextView.setRichText(tvPost, s);
                            RichTextView.setRichText(tvPostNumber,s1);
                        }

                }, new InternetException() {
                    @Override
                    public void onError(int code, String message) {
                        // In this fragment, llPatch is shown only on failure. The code and message
                        // are not displayed.
                        inaBadLayout.setVisibility(View.VISIBLE);
                    }
                })
        );
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_taskday;
    }
}
