// Stands in for SVGAPlayer's SVGAParser.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * It parses nothing: a readable source gives a movie entity, delivered to the ParseCompletion on the
 * main looper as the parser does.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // closing is all that is left to do with the stream
            }
        }
        mHandler.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }

    /** A movie from the app's assets; a missing asset is an error. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            mContext.getAssets().open(name).close();
            mHandler.post(() -> callback.onComplete(new SVGAVideoEntity()));
        } catch (IOException e) {
            mHandler.post(callback::onError);
        }
    }
}
