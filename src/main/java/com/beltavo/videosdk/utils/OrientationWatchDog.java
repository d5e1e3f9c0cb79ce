package com.beltavo.videosdk.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 屏幕方向监听: follows the device sensor and tells the listener when the device turns to
 * portrait, landscape or reverse landscape. Each callback says whether the orientation changed
 * since the last report, so a caller can rotate only once per turn.
 */
public class OrientationWatchDog {

    private Context mContext;
    private OrientationEventListener mLandOrientationListener;
    private OnOrientationListener mOrientationListener;
    /**
     * The last orientation reported; the first report after startWatch always counts as a change
     * only if it differs from portrait, the orientation a room page starts in.
     */
    private Orientation mLastOrientation = Orientation.Port;

    private enum Orientation {
        Port, Land, ReverseLand
    }

    public OrientationWatchDog(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 开始监听
     */
    public void startWatch() {
        if (mLandOrientationListener == null) {
            mLandOrientationListener = new OrientationEventListener(mContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    onDeviceOrientation(orientation);
                }
            };
        }
        mLandOrientationListener.enable();
    }

    /**
     * 停止监听
     */
    public void stopWatch() {
        if (mLandOrientationListener != null) {
            mLandOrientationListener.disable();
        }
    }

    /**
     * Maps a sensor angle to an orientation: 0..30 and 330..360 are portrait, 60..120 reverse
     * landscape, 240..300 landscape; angles in between keep the last orientation.
     */
    void onDeviceOrientation(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN || mOrientationListener == null) {
            return;
        }
        if (orientation <= 30 || orientation >= 330) {
            mOrientationListener.changedToPortrait(mLastOrientation != Orientation.Port);
            mLastOrientation = Orientation.Port;
        } else if (orientation >= 240 && orientation <= 300) {
            mOrientationListener.changedToLandForwardScape(mLastOrientation == Orientation.Port);
            mLastOrientation = Orientation.Land;
        } else if (orientation >= 60 && orientation <= 120) {
            mOrientationListener.changedToLandReverseScape(mLastOrientation == Orientation.Port);
            mLastOrientation = Orientation.ReverseLand;
        }
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mOrientationListener = listener;
    }

    public interface OnOrientationListener {
        /**
         * @param changed true when the device came from landscape
         */
        void changedToPortrait(boolean changed);

        /**
         * @param changed true when the device came from portrait
         */
        void changedToLandForwardScape(boolean changed);

        /**
         * @param changed true when the device came from portrait
         */
        void changedToLandReverseScape(boolean changed);
    }
}
