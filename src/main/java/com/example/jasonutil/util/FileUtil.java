package com.example.jasonutil.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's folders under its external files directory (internal files where there is none), and
 * the file helpers of the upload screens.
 */
public class FileUtil {

    /** The app's storage folder, with a trailing slash. */
    public static String getStorageString(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The image folder inside the storage folder, created when missing, with a trailing slash. */
    public static String getImageDirString(Context context) {
        String dir = getStorageString(context) + "image" + File.separator;
        createFile(dir);
        return dir;
    }

    /** Creates the folder (and its parents) when it doesn't exist. */
    public static void createFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** A name made of the current time in milliseconds and the given suffix, e.g. ".png". */
    public static String createFileName(String suffix) {
        return System.currentTimeMillis() + suffix;
    }

    /** Writes the bitmap as a PNG to the path; false when it can't be written. */
    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** The size in bytes of a file, or of everything inside a folder. */
    public static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** The first frame of a local video, or null when it can't be read. */
    public static Bitmap getVideoFirst(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
