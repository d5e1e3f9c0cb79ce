/*
 * Shows one centered toast at a time built from R.layout.toast_layout, reusing a single static
 * Toast whose view is replaced on each call. A call sets isShowing and posts hideToastRunnable
 * after the duration; that runnable clears the flag and cancels the toast, so any call made while
 * the flag is set is dropped rather than queued. showToast1 works apart from this state, building
 * its own toast with an image placed before the default text.
 */
package com.ixvodor.live.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvodor.live.R;

public class ToastCustomUtils {
    /**
     * Created when the class loads, bound to the looper of the loading thread, so the hide
     * runnable runs on that thread's looper.
     */
    private static Handler mhandler = new Handler();
    private static Toast toast;
    private static Boolean isShowing = false;

    /**
     * 显示自定义Toast信息(默认3秒)
     */
    public static void showToast(Context context, String msg){
        int duration = 3000;//默认持续时间是3秒
        if(!isShowing){
            if(toast == null){
                // Created once; later calls of either overload reuse it, so its length stays
                // whatever the first caller chose.
                toast = Toast.makeText(context,"",Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The cast needs an Activity context; any other Context throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            View toastView = layoutInflater.inflate(R.layout.toast_layout,null);
            TextView contentTextView = toastView.findViewById(R.id.toast_msg);
            // The message is parsed as HTML here, whereas the overload with a duration sets it as
            // plain text.
            contentTextView.setText(Html.fromHtml(msg));
            toast.setView(toastView);
            toast.show();
            isShowing = true;
            //指定时间后取消显示
            mhandler.postDelayed(hideToastRunnable,duration);
        }
    }

    /**
     * 显示自定义Toast信息(指定时间)
     */
    public static void showToast(Context context, String msg, int duration){
        if(!isShowing){
            if(toast == null){
                toast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            View toastView = layoutInflater.inflate(R.layout.toast_layout,null);
            TextView contentTextView = toastView.findViewById(R.id.toast_msg);
            contentTextView.setText(msg);
            toast.setView(toastView);
            toast.show();
            isShowing = true;
            //指定时间后取消显示
            mhandler.postDelayed(hideToastRunnable,duration);
        }
    }


    public static void showToast1(Context context, String msg, int type){
        Toast toast = Toast.makeText(context.getApplicationContext(), "显示带图片的toast", 10000);

        toast.setGravity(Gravity.CENTER, 0, 0);

        ImageView imageView = new ImageView(context.getApplicationContext());
        imageView.setImageResource(R.mipmap.level1);
        // Treats the default toast view as a LinearLayout; index 0 puts the image left of the text
        // once the row is horizontal.
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(imageView, 0);

        toast.show();
    }

    private static Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before cancelling so the next showToast call is accepted.
            isShowing = false;
            toast.cancel();
        }
    };

}
