/*
 * Gives the app-private directory for svg files, creating it on demand.
 */
package com.beltavo.voicebase.utils;

import android.content.Context;

import java.io.File;

public class FilePathUtils {
    public static final String PREFIX = "voice_sdk_";

    public static File getSvgFilePath(Context context){
        File file = new File(context.getFilesDir(), PREFIX +"svg");
        // Also creates missing parent folders. Its result is not checked, so the File is returned
        // either way.
        file.mkdirs();
        return file;
    }
}
