/*
 * A text switcher that cycles through a list of items one at a time, sliding each new line up from
 * below. setAnimTime installs the view factory and the slide animations, setTextStillTime creates
 * the handler that drives the cycle, and setTextList loads the items and resets the position.
 * startAutoScroll and stopAutoScroll do nothing until the handler exists. Each handler step shows
 * the item at currentId, advances it, and schedules the next step after the still time.
 */
package com.ixvodor.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixvodor.live.modle.KingHotInfoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_START_FIRST_SCROLL = 2;
    private Context mContext;
    // 文字大小
    private  float  mTextSize = 15f;
    // 文字内边距
    private  int    mPadding  = 5;
    // 文字颜色
    private int textColor = 0xff000000;
    // 行数
    private int maxLines = 1;

    /**
     * Index of the next item to show; -1 means the next step starts from item 0.
     */
    private int currentId = -1;

    private List<KingHotInfoBean> kingHotList;
    private Handler                      handler;
    private OnItemClickListener itemClickListener;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.kingHotList = new ArrayList<>();
    }

    public void setTextStyle(float textSize, int padding, int textColor) {
        this.mTextSize = textSize;
        this.mPadding = padding;
        this.textColor = textColor;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public void setAnimTime(long time) {
        // setFactory builds the switcher's two text views through makeView, so this guard lets
        // later calls change only the animations; text style and line count must be set before the
        // first call.
        if (getChildCount()<2){
                this.setFactory( this);

        }
        // The duration is also used as a distance in pixels: with 500, the new line rises from 500
        // pixels below over 500 ms.
        Animation animIn = new TranslateAnimation(0.0f, 0.0f, time, 0.0f);
        animIn.setDuration(time);
        animIn.setInterpolator(new AccelerateInterpolator());
        /**
         * TranslateAnimation：位移动画
         * 参数1：X轴起始点
         * 参数2：X轴结束点
         * 参数3：Y轴起始点
         * 参数4：Y轴结束点
         */
        Animation animOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, -time);
        animOut.setDuration(time);
        animOut.setInterpolator(new AccelerateInterpolator());
        /**
         * 为组件加载动画
         */
        this.setInAnimation(animIn);
        this.setOutAnimation(animOut);
    }

    public void setTextStillTime(long timeMillis) {
        // The handler binds to the calling thread's looper, so this must run on a looper thread,
        // normally the UI thread; calling it again replaces the handler that later steps schedule
        // through.
        handler = new MyHandler(this, timeMillis);
    }

    /**
     * 设置文字列表
     */
    public void setTextList(List<KingHotInfoBean> list) {
        // Copies the caller's items, so later changes to that list are not seen here; resetting
        // currentId makes the next step show item 0.
        kingHotList.clear();
        kingHotList.addAll(list);
        currentId = -1;
    }

    public int getCurrentId() {
        // currentId has already moved past the visible item, so one is subtracted: once item 2 is
        // shown, currentId is 3 and this returns 2; before anything is shown it returns 0.
        int id = currentId - 1;
        return id < 0 ? 0 : id;
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        if(handler != null) {
            handler.sendEmptyMessage(FLAG_START_FIRST_SCROLL);
        }
    }

    /**
     * 停止滚动
     */
    public void stopAutoScroll() {
        if(handler != null) {
            handler.removeMessages(FLAG_START_AUTO_SCROLL);
            // Clears every pending message, including the self-scheduled next step, so the cycle
            // halts until startAutoScroll is called again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View makeView() {
        // Style fields are read when the view is created, so later setTextStyle or setMaxLines
        // calls do not reach views that already exist.
        TextView t = new TextView(mContext);
        //水平居左
        t.setGravity(Gravity.LEFT);
        t.setMaxLines(maxLines);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && kingHotList.size() >= 0) {
                    // Passes the index of the item on screen, as returned by getCurrentId.
                    itemClickListener.onItemClick(getCurrentId());
                }
            }
        });
        return t;
    }


    private static class MyHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep a detached view alive.
         */
        private final WeakReference<VerticalScrollTextView> mTextView;
        private       long                                  mTime;

        public MyHandler(VerticalScrollTextView textView, long time) {
            mTextView = new WeakReference<VerticalScrollTextView>(textView);
            mTime = time;
        }

        @Override
        public void handleMessage(Message msg) {
            VerticalScrollTextView textView = mTextView.get();
            super.handleMessage(msg);
            if (textView == null) {
                return;
            }
            // With no items, the text is cleared and no next step is scheduled, which ends the
            // cycle.
            if (textView.kingHotList.size() <= 0) {
                textView.setText("");
                return;
            }
            switch (msg.what) {
                case FLAG_START_AUTO_SCROLL:
                    // Wraps at the end and after a reset: with three items the shown indexes go 0,
                    // 1, 2; then currentId is 3 and the else branch shows 0 again.
                    if (textView.kingHotList.size() > 0 && textView.currentId < textView.kingHotList.size() && textView.currentId != -1) {
                        textView.setText(textView.kingHotList.get(textView.currentId).getText());
                        textView.currentId++;
                    } else {
                        textView.currentId = 0;
                        textView.setText(textView.kingHotList.get(textView.currentId).getText());
                        textView.currentId++;
                    }
                    // Schedules the next step through the view's current handler, so the cycle
                    // repeats every mTime milliseconds until its messages are removed.
                    textView.handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, mTime);
                    break;
                case FLAG_STOP_AUTO_SCROLL:
                    break;
                case FLAG_START_FIRST_SCROLL:
                    // Runs the first step at once instead of after the still time.
                    textView.handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, 0);
                    break;

            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
