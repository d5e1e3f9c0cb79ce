/*
 * Hosts one creation dialog inside its own activity, so it can be opened from any Context. show
 * starts the activity with an int type extra, and init reads it. initViews then shows a
 * room-creation dialog for type 2 or a video settings dialog for any other type. Dismissing either
 * dialog finishes the activity.
 */
package com.beltavo.videosdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beltavo.videosdk.dialog.AllVideoSetDialog;
import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.dialog.CreateRoomDialog;

public class CreateDialogActivity extends BaseActivity {

    private int type;

    /**
     * 创建属性按钮dialog
     */
    public static void show(Context context,int type){
        Intent intent=new Intent(context,CreateDialogActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);

    }

    @Override
    protected void init() {
        super.init();
        // A missing extra falls back to 2, so launching the activity without show opens the
        // room-creation dialog.
        type=getIntent().getIntExtra("type",2);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_dialog_vs;
    }

    @Override
    protected void initViews(View view) {
       if(type==2){
           CreateRoomDialog dialog = new CreateRoomDialog();
           dialog.show(getSupportFragmentManager(), "CreateRoomDialog");
           // Finishing on dismiss closes the host activity with its dialog, so it does not stay
           // behind once the dialog is gone.
           dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
               @Override
               public void onDismiss(BaseDialogFragment fragment) {
                    finish();
               }
           });

       }else {
           // Every type other than 2 is passed through to AllVideoSetDialog; the 1 and null
           // arguments are fixed here.
           AllVideoSetDialog dialog=AllVideoSetDialog.show(getSupportFragmentManager(),type,1,null);
           dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
               @Override
               public void onDismiss(BaseDialogFragment fragment) {
                   finish();
               }
           });
       }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
