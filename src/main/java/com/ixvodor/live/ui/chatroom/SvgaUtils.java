/*
 * Plays a named SVGA effect in one SVGAImageView, reading it from a downloaded file when one
 * exists and otherwise from assets. initAnimator creates the parser, so it must run before
 * startAnimator.
 */
package com.ixvodor.live.ui.chatroom;

import android.content.Context;
import android.util.Log;

import com.ixvodor.live.utils.PathConfig;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;

/**
 * 播放一个 SVGA 特效：先找预下载的礼物特效（"king" 目录下的 "_名称.svga"），没有时用 assets 里的 "名称.svga"。
 */
public class SvgaUtils {

    private final Context context;
    private final SVGAImageView imageView;
    /**
     * Null until initAnimator runs.
     */
    private SVGAParser parser;

    public SvgaUtils(Context context, SVGAImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
    }

    public void startAnimator(String name) {
        // Both sources report back through this one callback; a failed parse only logs the name.
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                imageView.setVideoItem(videoItem);
                imageView.startAnimation();
            }

            @Override
            public void onError() {
                Log.e("SvgaUtils", "no effect " + name);
            }
        };
        // The name is appended straight after the directory path and "_", for example name "car"
        // gives the path plus "_car.svga".
        File file = new File(PathConfig.getFilePath(context, "king") + "_" + name + ".svga");
        try {
            if (file.exists()) {
                // The file's absolute path goes in as the parse key.
                parser.parse(new FileInputStream(file), file.getAbsolutePath(), completion, true);
            } else {
                parser.decodeFromAssets(name + ".svga", completion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
