/*
 * Plays a two-stage flip between two views about the X axis. The old view turns from flat to
 * edge-on and is then hidden, and the new view is made visible and swings in from the opposite
 * edge. Each stage runs for the given time, so the whole swap takes about twice that long.
 */
package com.ixvodor.live.ui.chatroom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimUtil {
    /**
     * 水平翻转动画
     * @param oldView 旧View
     * @param newView 新View
     * @param time 旋转的时间
     */
    public static void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
        //先旋转自己
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(oldView, "rotationX", 0f, 90f);
        //在翻转回来
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(newView, "rotationX", -90f, 0f);
        // Only the second half overshoots, so the new view swings a little past flat before
        // settling, while the old view leaves smoothly.
        animator2.setInterpolator(new OvershootInterpolator(2.0f));
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //将自己隐藏，另一个显示出来
                oldView.setVisibility(View.GONE);
                // The second animator is started from the first one's end callback, so the halves
                // run one after the other instead of overlapping. The new view is still edge-on at
                // -90 degrees when it becomes visible, so no flat frame appears.
                animator2.setDuration(time).start();
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        //开始动画
        animator1.setDuration(time).start();
    }

}
