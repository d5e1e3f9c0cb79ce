/*
 * Builds app storage directory paths, using external storage when it is mounted and internal
 * storage otherwise.
 */
package com.ixvodor.live.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathConfig {
    /**
     * Returns the folder under the app's external files directory or under its internal files
     * directory. mkdirs creates any missing parents, and its result is ignored, so the path is
     * returned either way.
     */
    public static String getFilePath(Context context, String floder) {
        String filePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = context.getExternalFilesDir(floder).getAbsolutePath();
        } else {
            filePath = context.getFilesDir() + File.separator + floder;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }

    public static String getCDFilePath(String floder) {
        String filePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // This path sits at the root of shared external storage, or under the parent of the
            // data directory, and ends with a separator so callers can append a file name.
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + floder + File.separator;
        } else {
            filePath = Environment.getDataDirectory().getParentFile().getAbsolutePath() + File.separator + floder + File.separator;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }

    /**
     * Only chooses the cache path; no directory is created here.
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }
}
