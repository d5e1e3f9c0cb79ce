package com.lormetro.livery;

import android.app.Activity;
import android.content.Intent;

import com.lormetro.bear.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker, handed on to the picture library with the library's LocalMedia.
 */
public final class PictureSelector {

    private final com.luck.picture.lib.PictureSelector selector;
    private PictureSelectionModel model;

    private PictureSelector(Activity activity) {
        selector = com.luck.picture.lib.PictureSelector.create(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        model = selector.themeStyle(themeStyleId);
        return this;
    }

    /**
     * Opens the full-screen preview of medias at position.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        PictureSelectionModel preview = model != null ? model : selector.themeStyle(0);
        preview.openExternalPreview(position, new ArrayList<>(medias));
    }

    /**
     * The medias a picker activity returned, in the order picked; empty when there are none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        for (com.luck.picture.lib.entity.LocalMedia media : com.luck.picture.lib.PictureSelector.obtainMultipleResult(data)) {
            result.add(LocalMedia.of(media));
        }
        return result;
    }
}
