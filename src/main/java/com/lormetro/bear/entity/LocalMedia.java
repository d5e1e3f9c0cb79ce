package com.lormetro.bear.entity;

import android.os.Parcel;

/**
 * A picked picture or video: the picture library's own entity under the library's name.
 */
public class LocalMedia extends com.luck.picture.lib.entity.LocalMedia {

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        super(in);
    }

    /**
     * A copy of the picture library's entity with every field.
     */
    public static LocalMedia of(com.luck.picture.lib.entity.LocalMedia media) {
        Parcel parcel = Parcel.obtain();
        try {
            media.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new LocalMedia(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
