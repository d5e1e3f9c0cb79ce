/*
 * Holds small file and preference helpers behind one eagerly built instance, with a private
 * constructor, so INSTANCE is the only object.
 */
package com.lormetro.bear.faster;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

public class FileUtils {

    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    public boolean isFileExists(File file) {
        // A null file gives false, and so does a directory, because isFile holds only for normal
        // files.
        return file != null && file.isFile();
    }

    /**
     * The private preferences file named after the package.
     */
    public SharedPreferences getSharedPreferences(Context context) {
        // This file is separate from the default preferences returned below, so values written to
        // one are not seen in the other.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
