/*
 * Hosts a web page fragment under the title it is given. The title and planUrl extras are read,
 * the title is shown, and HtmlFragmentNoLazy receives the URL as its url argument before it is
 * added to plan_list_fl.
 */
package com.ixvodor.live.ui.event;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.fragment.HtmlFragmentNoLazy;

public class PlanListActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_list;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        String planUrl = getIntent().getStringExtra("planUrl");
        setTitle(title);
        HtmlFragmentNoLazy htmlFragmentNoLazy = new HtmlFragmentNoLazy();
        Bundle bundle = new Bundle();
        bundle.putString("url", planUrl);
        bundle.putString("type", "");
        htmlFragmentNoLazy.setArguments(bundle);
        initFragment(htmlFragmentNoLazy);
    }

    private void initFragment(HtmlFragmentNoLazy htmlFragmentNoLazy) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.add(R.id.plan_list_fl, htmlFragmentNoLazy);
        // Commits even if the activity's state has already been saved, which avoids an
        // IllegalStateException but can lose the add if that state is later restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
