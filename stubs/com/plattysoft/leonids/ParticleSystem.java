// Stand-in for Leonids' ParticleSystem: image particles thrown from a view, moving and turning until their time runs out.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {
    private final ViewGroup mParentView;
    private final int mMaxParticles;
    private final int mDrawableRedId;
    private final long mTimeToLive;
    private final float mDpToPx;
    private final Random mRandom = new Random();
    private float mSpeedMinX, mSpeedMaxX, mSpeedMinY, mSpeedMaxY;
    private float mAccelerationX, mAccelerationY;
    private int mRotationMin, mRotationMax;
    private float mRotationSpeedMin, mRotationSpeedMax;
    private int mActive;

    public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive) {
        mParentView = a.findViewById(android.R.id.content);
        mMaxParticles = maxParticles;
        mDrawableRedId = drawableRedId;
        mTimeToLive = timeToLive;
        mDpToPx = a.getResources().getDisplayMetrics().density;
    }

    /** Speeds in dp per millisecond. */
    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        mSpeedMinX = speedMinX;
        mSpeedMaxX = speedMaxX;
        mSpeedMinY = speedMinY;
        mSpeedMaxY = speedMaxY;
        return this;
    }

    /** In dp per millisecond squared, towards {@code angle} degrees (0 is right, 90 is down). */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAccelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        mAccelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        mRotationMin = minAngle;
        mRotationMax = maxAngle;
        return this;
    }

    /** In degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mRotationSpeedMin = minRotationSpeed;
        mRotationSpeedMax = maxRotationSpeed;
        return this;
    }

    private float between(float min, float max) {
        return min + mRandom.nextFloat() * (max - min);
    }

    /** Throws {@code numParticles} at once from the centre of {@code emitter}. */
    public void oneShot(View emitter, int numParticles) {
        if (mParentView == null || emitter == null) return;
        int[] parent = new int[2], from = new int[2];
        mParentView.getLocationInWindow(parent);
        emitter.getLocationInWindow(from);
        float startX = from[0] - parent[0] + emitter.getWidth() / 2f;
        float startY = from[1] - parent[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < numParticles && mActive < mMaxParticles; i++) {
            // Each particle is its own ImageView, added to the content view and removed when its
            // animator ends, whereas Leonids draws all its particles on a single field view laid
            // over the parent.
            ImageView particle = new ImageView(mParentView.getContext());
            particle.setImageResource(mDrawableRedId);
            mParentView.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mActive++;
            float vx = between(mSpeedMinX, mSpeedMaxX) * mDpToPx, vy = between(mSpeedMinY, mSpeedMaxY) * mDpToPx;
            float ax = mAccelerationX * mDpToPx, ay = mAccelerationY * mDpToPx;
            float rotation = between(mRotationMin, mRotationMax), rotationSpeed = between(mRotationSpeedMin, mRotationSpeedMax);
            ValueAnimator life = ValueAnimator.ofFloat(0f, mTimeToLive);
            life.setDuration(mTimeToLive);
            life.setInterpolator(new LinearInterpolator());
            life.addUpdateListener(animation -> {
                float t = (float) animation.getAnimatedValue();
                particle.setX(startX - particle.getWidth() / 2f + vx * t + ax * t * t / 2f);
                particle.setY(startY - particle.getHeight() / 2f + vy * t + ay * t * t / 2f);
                particle.setRotation(rotation + rotationSpeed * t / 1000f);
            });
            life.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    mParentView.removeView(particle);
                    mActive--;
                }
            });
            life.start();
        }
    }
}
