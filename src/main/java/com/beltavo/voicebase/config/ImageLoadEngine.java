/*
 * Pluggable image loader contract that VoiceConfig holds. The source is an Object, so each
 * implementation decides which source types it accepts. The overloads add a placeholder resource,
 * a GIF loop count, or a cover option.
 */
package com.beltavo.voicebase.config;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoadEngine {

    void load(Context context, Object source, ImageView imageView);

    void load(Context context, Object source, ImageView imageView, int placeholder);

    void loadGif(Context context, Object source, ImageView imageView, int count);

    void loadGif(Context context, Object source, ImageView imageView, boolean showCover);

    void loadGifPlaceholder(Context context, Object source, ImageView imageView, int placeholder);


}
