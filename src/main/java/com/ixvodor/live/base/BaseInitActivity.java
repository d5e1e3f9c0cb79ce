package com.ixvodor.live.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jasonutil.util.ActivityManage;

/**
 * Base of the screens that set up their own content (the live player): it only keeps the screen
 * in ActivityManage's list while it exists.
 */
public class BaseInitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManage.removeActivity(this);
        super.onDestroy();
    }
}
