/*
 * Builds PictureSelector gallery requests for images or videos and launches them from an activity
 * or a fragment. Every public method goes through image() or video(), which set the shared chain
 * (image engine, count limit, camera, prior choice), and then calls forResult with the caller's
 * requestCode. The selector draws its pictures through the one GlideImageEngine held in ENGINE.
 */
package com.ixvodor.live.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture selector for images or videos; the choice comes back to the screen's
 * onActivityResult under requestCode (PictureSelector.obtainMultipleResult). selected is the
 * current choice, shown ticked (null for none).
 */
public class PictureSelectorUtil {
    /** The anchor application's video lasts 3 minutes at least (UploadDataActivity refuses a shorter one). */
    private static final int ANCHOR_VIDEO_SECONDS = 3 * 60;
    /**
     * One stateless instance serves every request.
     */
    private static final ImageEngine ENGINE = new GlideImageEngine();

    /** crop: a square crop after picking one image (avatars). */
    public static void selectImage(Activity activity, List<LocalMedia> selected, boolean crop, int max, int requestCode) {
        image(PictureSelector.create(activity), selected, crop, max, false).forResult(requestCode);
    }

    /** As selectImage, in the selector's WeChat look. */
    public static void selectImage1(Activity activity, List<? extends LocalMedia> selected, boolean crop, int max, int requestCode) {
        // A list of a LocalMedia subtype is accepted here because image() copies it into a new
        // list before handing it on.
        image(PictureSelector.create(activity), selected, crop, max, true).forResult(requestCode);
    }

    public static void selectImageFragment(Fragment fragment, List<LocalMedia> selected, boolean crop, int max, int requestCode) {
        image(PictureSelector.create(fragment), selected, crop, max, false).forResult(requestCode);
    }

    public static void selectVideo(Activity activity, List<LocalMedia> selected, int max, int requestCode) {
        video(PictureSelector.create(activity), selected, max).forResult(requestCode);
    }

    public static void selectVideoFragment(Fragment fragment, List<LocalMedia> selected, int max, int requestCode) {
        video(PictureSelector.create(fragment), selected, max).forResult(requestCode);
    }

    public static void selectVideoAnchor(Activity activity, List<LocalMedia> selected, int max, int requestCode) {
        // Adds videoMinSecond(180) to the same chain that selectVideo builds.
        video(PictureSelector.create(activity), selected, max).videoMinSecond(ANCHOR_VIDEO_SECONDS).forResult(requestCode);
    }

    private static PictureSelectionModel image(PictureSelector selector, List<? extends LocalMedia> selected, boolean crop,
                                               int max, boolean weChatStyle) {
        // The 1:1 aspect ratio is always set, but it only shapes the crop when crop is true;
        // compression is on for every image request.
        PictureSelectionModel model = selector.openGallery(PictureMimeType.ofImage())
                .imageEngine(ENGINE)
                .isWeChatStyle(weChatStyle)
                .maxSelectNum(max)
                .isCamera(true)
                .isEnableCrop(crop)
                .withAspectRatio(1, 1)
                .isCompress(true);
        // The copy is what lets a List<? extends LocalMedia> be passed on. Null skips
        // selectionData, so nothing starts ticked.
        return selected == null ? model : model.selectionData(new ArrayList<>(selected));
    }

    private static PictureSelectionModel video(PictureSelector selector, List<LocalMedia> selected, int max) {
        // Video requests set only the type, engine, count and camera: no crop, compression or
        // WeChat look.
        PictureSelectionModel model = selector.openGallery(PictureMimeType.ofVideo())
                .imageEngine(ENGINE)
                .maxSelectNum(max)
                .isCamera(true);
        // Unlike image(), this passes the caller's list as is, without a copy.
        return selected == null ? model : model.selectionData(selected);
    }

    /** The selector's thumbnails and previews, loaded with Glide. */
    private static class GlideImageEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                              OnImageCompleteCallback callback) {
            // Delegates to the three-argument load, so this preview lands in imageView the same
            // way.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // asBitmap keeps album covers still, even for an animated file, and centerCrop fills
            // the cover's frame.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadAsGifImage(Context context, String url, ImageView imageView) {
            // asGif decodes the file as an animation, so it plays in the preview.
            Glide.with(context).asGif().load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // centerCrop fills each grid cell and cuts off the overflow instead of letterboxing
            // the image.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
