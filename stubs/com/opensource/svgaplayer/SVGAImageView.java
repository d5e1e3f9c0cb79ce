// Stands in for SVGAPlayer's SVGAImageView.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * It draws nothing: a movie steps through its frames on the main looper, reporting each to the
 * SVGACallback, then onFinished. In a layout, "source" names an asset movie that plays on its own
 * unless "autoPlay" is false.
 */
public class SVGAImageView extends ImageView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStep = this::step;
    private SVGACallback mCallback;
    private SVGAVideoEntity mVideoItem;
    private int mFrame;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String source = attribute(attrs, "source");
        if (source == null) {
            return;
        }
        boolean autoPlay = !"false".equals(attribute(attrs, "autoPlay"));
        new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                setVideoItem(videoItem);
                if (autoPlay) {
                    startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private static String attribute(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** A new movie replaces the one playing. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation();
        mVideoItem = videoItem;
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (mVideoItem == null) {
            return;
        }
        mHandler.removeCallbacks(mStep);
        mFrame = Math.max(0, Math.min(frame, mVideoItem.frames - 1));
        report();
        if (andPlay) {
            mHandler.postDelayed(mStep, 1000 / mVideoItem.fps);
        }
    }

    public void stopAnimation() {
        mHandler.removeCallbacks(mStep);
    }

    /**
     * Playback ends after one pass with onFinished and never calls onRepeat, whereas the real
     * SVGAImageView's loop count defaults to 0, which repeats the movie without end.
     */
    private void step() {
        if (mFrame + 1 >= mVideoItem.frames) {
            if (mCallback != null) {
                mCallback.onFinished();
            }
            return;
        }
        mFrame++;
        report();
        mHandler.postDelayed(mStep, 1000 / mVideoItem.fps);
    }

    private void report() {
        if (mCallback != null) {
            mCallback.onStep(mFrame, (mFrame + 1) / (double) mVideoItem.frames);
        }
    }
}
