/*
 * Offers a bitrate helper and a background task that writes a new mp4 into a given folder and
 * reports its path on the main thread.
 */
package com.ixvodor.live.ui.activity.video;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传前的视频压缩。execute(源视频路径, 输出目录)在后台线程写出一个新文件,然后在主线程回调
 * onFinishCompress(输出路径, 是否压缩)。This build has no video encoder to re-encode with, so the
 * output is a copy of the source and isSupported is false; the caller may delete the output.
 */
public class CompressVideoUtils {

    /**
     * 码率等级1~5,对应1~5 Mbps
     */
    public static int getEncodingBitrateLevel(int level) {
        // The level is clamped before scaling: 0 gives 1,000,000, 3 gives 3,000,000 and 9 gives
        // 5,000,000 bits per second.
        return Math.max(1, Math.min(level, 5)) * 1000 * 1000;
    }

    public static AsyncTask<String, Void, String> getCompressVideoTask(Context context, int frameRate, int bitrate,
                                                                     OnCompressListener listener) {
        // A fresh task is returned on each call, since an AsyncTask can be executed only once.
        return new CompressTask(listener);
    }

    public interface OnCompressListener {
        void onFinishCompress(String outPath, boolean isSupported);
    }

    private static class CompressTask extends AsyncTask<String, Void, String> {
        private final OnCompressListener listener;

        CompressTask(OnCompressListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... paths) {
            // paths[0] is the source file and paths[1] the output folder; the file name carries
            // the current time in milliseconds.
            File out = new File(paths[1], "compress_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = new FileInputStream(paths[0]); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, the partly written output is removed.
                out.delete();
            }
            return out.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String outPath) {
            if (listener != null) {
                // The second argument is always false from this task.
                listener.onFinishCompress(outPath, false);
            }
        }
    }
}
