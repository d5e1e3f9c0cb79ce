/*
 * Resolves color resources through the application context and memoizes each result by resource
 * id.
 */
package com.beltavo.voicebase.utils;

import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.beltavo.voicebase.VoiceApplication;

public class ColorUtil {
    private static SparseArray<Integer> colors = new SparseArray<>();

    public static int getColor(int id){
        Integer color = colors.get(id);
        if (color != null){
            return color;
        } else {
            // The first lookup for an id goes through ContextCompat and is stored. Later calls for
            // that id return the stored value without touching resources.
            color = ContextCompat.getColor(VoiceApplication.getInstance().getApplication(), id);
            colors.put(id, color);
            return color;
        }
    }
}
