// Stands in for the device camera: the QR scanner's preview frames.
package com.ixvodor.live.ui.qrcode.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no camera here. While previewing, the stand-in "films" the picture held in front of
 * it (holdInFront; none at first, so no frame comes) and delivers it as an NV21 preview frame on
 * the main looper every FRAME_MS, the way a camera preview callback does.
 */
public final class CameraManager {
    public static final long FRAME_MS = 200;

    private static Bitmap scene;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreviewCallback callback;

    public interface PreviewCallback {
        /** An NV21 frame: width * height luminance bytes, then the colour plane. */
        void onPreviewFrame(byte[] data, int width, int height);
    }

    /** What the camera sees from now on; null for nothing. */
    public static void holdInFront(Bitmap picture) {
        scene = picture;
    }

    public void startPreview(PreviewCallback previewCallback) {
        stopPreview();
        callback = previewCallback;
        handler.postDelayed(frame, FRAME_MS);
    }

    public void stopPreview() {
        callback = null;
        handler.removeCallbacks(frame);
    }

    public boolean isPreviewing() {
        return callback != null;
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            PreviewCallback cb = callback;
            if (cb == null) {
                return;
            }
            Bitmap picture = scene;
            if (picture != null) {
                cb.onPreviewFrame(nv21(picture), picture.getWidth(), picture.getHeight());
            }
            if (callback != null) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    private static byte[] nv21(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] argb = new int[w * h];
        picture.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 3 / 2];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int y = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
            data[i] = (byte) y;
        }
        for (int i = argb.length; i < data.length; i++) {
            data[i] = (byte) 128;
        }
        return data;
    }
}
