/*
 * Chains text and drawable pieces onto one SpanUtils and returns the styled result from create.
 * getBuilder starts the chain with its first text piece, and each builder method returns the same
 * builder for chaining.
 */
package com.beltavo.voicebase.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;

/**
 * 拼接带样式的文字，交给 utilcode 的 SpanUtils。样式作用于最后拼接的一段
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpanUtils spanUtils = new SpanUtils();
        /**
         * Null until setContext is called; only image appends use it.
         */
        private Context context;

        private Builder(CharSequence text) {
            spanUtils.append(text);
        }

        /**
         * 图片从这个 context 取
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder append(CharSequence text) {
            spanUtils.append(text);
            return this;
        }

        /**
         * Call setContext first: the drawable is loaded from the stored context, and a null
         * context fails here. The image is centred vertically on the text line.
         */
        public Builder append(@DrawableRes int resId) {
            spanUtils.appendImage(ContextCompat.getDrawable(context, resId), SpanUtils.ALIGN_CENTER);
            return this;
        }

        /**
         * For example getBuilder("a").append("b").setForegroundColor(red) colours only "b".
         */
        public Builder setForegroundColor(int color) {
            spanUtils.setForegroundColor(color);
            return this;
        }

        public SpannableStringBuilder create() {
            return spanUtils.create();
        }
    }
}
