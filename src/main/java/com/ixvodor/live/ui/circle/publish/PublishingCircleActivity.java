/*
 * Hosts a PublishingCircleFragment that it builds from the circle id, name and origin read from
 * the launching Intent. The activity's own views only drive that fragment. The publish text asks
 * it to send, and the close icon finishes the activity. Results from started activities are passed
 * to the fragment before the base class sees them. The back key first closes the fragment's
 * emoticon panel if it is showing, and only then falls through to normal back handling.
 */
package com.ixvodor.live.ui.circle.publish;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;

public class PublishingCircleActivity extends BaseActivity {


    private ImageView iv_finish;
    private TextView tv_publishing;
    /**
     * Stays 0 when there are no extras; getInt also returns 0 when the key is absent.
     */
    private int circleFrom =0;
    private int circleId;
    private String circleName;
    private PublishingCircleFragment mFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void init() {
        // Without extras, circleId stays 0 and circleName stays null, and those defaults are still
        // passed to the fragment.
        if (getIntent().getExtras() != null) {
            circleId = getIntent().getExtras().getInt("circle_id");
            circleName = getIntent().getExtras().getString("circle_name");
            circleFrom = getIntent().getExtras().getInt("circle_from");
        }
        iv_finish = findViewById(R.id.iv_finish);
        tv_publishing = findViewById(R.id.tv_publishing);

        FragmentManager mFragmentManage = getSupportFragmentManager(); // 获得FragmentManager对象
        FragmentTransaction mFragmentTransaction = mFragmentManage.beginTransaction(); // 开启一个事务
        // mFragment is set here in init, so the click, result and key handlers below all reach
        // this same instance.
        mFragment = new PublishingCircleFragment(false,circleId,circleName,circleFrom);

        // 添加到相应的容器当中
        mFragmentTransaction.add(R.id.container_for_fragment, mFragment);
        // 提交事务
        mFragmentTransaction.commit();

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_publishing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mFragment!=null){
                    Log.e("mFragment.sendcircle","mFragment.sendcircle");
                    mFragment.sendcircle();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment first, then to the base class.
        mFragment.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        Log.e("onKeyDown","onKeyDown");
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mFragment!=null){
                // Any state other than GONE counts as open; hiding it and returning true consumes
                // the back press, so the activity stays open.
                if(mFragment.emoticonGv.getVisibility()!=View.GONE){
                    mFragment.goneEmoticon();
                    Log.e("onKeyDown","falseKEYCODE_BACK");
                    return true;
                }else {
                    Log.e("onKeyDown","KEYCODE_BACK");
                    return super.onKeyDown(keyCode,event);
                }
            }
            // Reached only when mFragment is null.
            Log.e("onKeyDown","KEYCODE_BACK");
            return super.onKeyDown(keyCode,event);
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishing_circle;
    }
}
