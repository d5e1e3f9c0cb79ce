/*
 * Wraps a built ShortcutInfoCompat together with two flags that callers read back through the
 * getters; the class only carries the flags and acts on neither. The nested Builder passes the
 * label and intent straight to a ShortcutInfoCompat.Builder and holds the icon drawable and the
 * flags. Its build turns the drawable into a bitmap, wraps it as an adaptive or plain IconCompat,
 * and builds the inner info. build must come last, since each setter only changes the builder's
 * state.
 */
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.IconCompat;

/**
 * A ShortcutInfoCompat for com.dratador.shortcut's ShortcutV2, with what to do when the shortcut
 * or its name is already on the home screen: update the pinned one (updateIfExist), or pin
 * another with the same name (autoCreateWithSameName).
 */
public class ShortcutInfoCompatV2 {
    private final ShortcutInfoCompat info;
    private final boolean updateIfExist;
    private final boolean autoCreateWithSameName;

    /**
     * Private, so instances come only from Builder.build, which hands over an already built
     * ShortcutInfoCompat.
     */
    private ShortcutInfoCompatV2(ShortcutInfoCompat info, boolean updateIfExist, boolean autoCreateWithSameName) {
        this.info = info;
        this.updateIfExist = updateIfExist;
        this.autoCreateWithSameName = autoCreateWithSameName;
    }

    @NonNull
    public ShortcutInfoCompat getInfo() {
        return info;
    }

    public boolean isUpdateIfExist() {
        return updateIfExist;
    }

    public boolean isAutoCreateWithSameName() {
        return autoCreateWithSameName;
    }

    public static class Builder {
        private final ShortcutInfoCompat.Builder builder;
        /**
         * Stays null until setIcon is called; while null, build sets no icon at all.
         */
        private Drawable icon;
        private boolean iconShapeWithLauncher;
        private boolean updateIfExist;
        private boolean autoCreateWithSameName;

        public Builder(@NonNull Context context, @NonNull String id) {
            builder = new ShortcutInfoCompat.Builder(context, id);
        }

        public Builder setShortLabel(@NonNull CharSequence label) {
            builder.setShortLabel(label);
            return this;
        }

        /** true: the launcher masks the icon to its own shape (adaptive); false: drawn as it is. */
        public Builder iconShapeWithLauncher(boolean withLauncher) {
            iconShapeWithLauncher = withLauncher;
            return this;
        }

        public Builder autoCreateWithSameName(boolean autoCreate) {
            autoCreateWithSameName = autoCreate;
            return this;
        }

        public Builder updateIfExist(boolean update) {
            updateIfExist = update;
            return this;
        }

        public Builder setIcon(@NonNull Drawable drawable) {
            icon = drawable;
            return this;
        }

        /** A shortcut's intent needs an action: one without gets ACTION_VIEW. */
        public Builder setIntent(@NonNull Intent intent) {
            // The passed Intent itself is changed, so the caller's own object also ends up with
            // ACTION_VIEW.
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_VIEW);
            }
            builder.setIntent(intent);
            return this;
        }

        public ShortcutInfoCompatV2 build() {
            // The shape flag is read only here, so iconShapeWithLauncher may be called before or
            // after setIcon.
            if (icon != null) {
                Bitmap bitmap = toBitmap(icon);
                builder.setIcon(iconShapeWithLauncher ? IconCompat.createWithAdaptiveBitmap(bitmap)
                        : IconCompat.createWithBitmap(bitmap));
            }
            // The inner ShortcutInfoCompat.Builder.build checks the shortcut and throws when, for
            // example, no short label was set.
            return new ShortcutInfoCompatV2(builder.build(), updateIfExist, autoCreateWithSameName);
        }

        private static Bitmap toBitmap(Drawable drawable) {
            // A BitmapDrawable's own bitmap is reused at its own size rather than drawn again.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables without an intrinsic size, such as a ColorDrawable, report -1; clamping to
            // 1 gives a 1x1 bitmap, because createBitmap rejects sizes of 0 or less.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The passed drawable keeps these w by h bounds after this call.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
    }
}
