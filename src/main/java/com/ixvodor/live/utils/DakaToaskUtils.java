/*
 * Shows one custom-layout toast at a time at the bottom of the screen, using a single shared
 * Toast, a showing flag and a Handler-posted runnable. Either showToast overload inflates a
 * layout, places it in the shared Toast, sets the flag and schedules hideToastRunnable, which
 * cancels the toast and clears the flag. Calls made before that runnable fires are silently
 * dropped. showToast1 builds its own Toast and does not touch this state.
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

public class DakaToaskUtils {

    /**
     * Created with whichever context the first call passes, then reused for every later message.
     */
    private static Toast toast;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises this class,
     * and hideToastRunnable runs on that thread.
     */
    private static Handler mhandler = new Handler();
    private static Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            // hideToastRunnable is posted only after toast is set, so toast is non-null here.
            isShowing = false;
            toast.cancel();
        }
    };
    /**
     * Set by the showToast overloads and cleared only by hideToastRunnable.
     */
    private static Boolean isShowing = false;

    public static void showToast(Context context, String msg) {
        if (!isShowing) {
            if (toast == null) {
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            // context is cast to Activity to get its LayoutInflater, so passing any other context
            // throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.item_daka_toast, null);
            TextView text = (TextView) layout.findViewById(R.id.toast_msg);
            // msg is rendered as HTML here, while the overload with a duration sets it as plain
            // text.
            text.setText(Html.fromHtml(msg));
            toast.setView(layout);
            toast.show();
            isShowing = true;
            // hideToastRunnable hides the toast after 3000 ms, whatever the Toast length is.
            mhandler.postDelayed(hideToastRunnable, 3000);
        }
    }



    public static void showToast(Context context, String msg, int duration) {
        if (!isShowing) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, null);
            TextView text = (TextView) layout.findViewById(R.id.toast_msg);
            text.setText(msg);
            toast.setView(layout);
            toast.show();
            isShowing = true;
            // duration is in milliseconds and only sets when hideToastRunnable hides the toast.
            mhandler.postDelayed(hideToastRunnable, duration);
        }
    }

    public static void showToast1(Context context, String msg, int duration) {
        // Uses a local Toast built from the application context, so the shared toast and the
        // showing flag stay untouched.
        Toast toast = Toast.makeText(context.getApplicationContext(), "显示带图片的toast", 10 * 1000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ImageView image = new ImageView(context.getApplicationContext());
        image.setImageResource(R.mipmap.level1);
        // Inserting at index 0 puts the image before the existing children of the default toast
        // view, laid out horizontally.
        LinearLayout toastView = (LinearLayout) toast.getView();
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.addView(image, 0);
        toast.show();
    }


}
