/*
 * Shows the package card layout and opens CardUseHistory from the title bar's right-hand area.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;

import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;

public class PackageCardActivity extends AliActivity {


    @Override
    public void initView() {
        setContentView(R.layout.activity_package_card);

        getInaBarlayout().setOnRightLlClickListener(v -> {
            //领取记录
            Intent intent = new Intent(PackageCardActivity.this, CardUseHistory.class);
            // This is the only extra passed; CardUseHistory decides what a FROM value of 1
            // selects.
            intent.putExtra("FROM" ,1);

            startActivity(intent);
        });
    }


}
