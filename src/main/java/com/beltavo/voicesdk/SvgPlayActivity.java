/*
 * Plays one SVGA animation full screen, then closes. The task passed in the intent gives an id,
 * and SvgGiftHelper maps that id to a local file, which SVGAParser parses and the view plays. The
 * activity finishes when playback finishes, the file is missing, it cannot be opened, or parsing
 * fails. The back key is ignored, so the animation runs until it ends.
 */
package com.beltavo.voicesdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.helper.SvgGiftHelper;
import com.beltavo.voicesdk.task.SvgTask;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SvgPlayActivity extends BaseActivity {

    private SVGAImageView mSvgImageView;
    private SvgTask svgTask;
    private String tag;

    /**
     * The task is read back with getSerializableExtra, so it travels as a Serializable under the
     * "task" key.
     */
    public static void start(Context context, String tag, SvgTask task){
        Intent intent = new Intent(context, SvgPlayActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("task", task);
        context.startActivity(intent);
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        super.init();
        tag = getIntent().getStringExtra("tag");
        // initData needs svgTask to find the animation file.
        svgTask = (SvgTask) getIntent().getSerializableExtra("task");
    }

    /**
     * 设置根ViewId
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_svg_play_vs;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews(View mRootView) {
        mSvgImageView = findViewById(R.id.svg_image_view);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        File svgFile = SvgGiftHelper.getSvgFileById(svgTask.getId());
        // No file for this id means there is nothing to play, so the screen closes at once.
        if (!svgFile.exists()) {
            finish();
            return;
        }
        SVGAParser svgaParser = new SVGAParser(this);
        try {
            // Uses the file's absolute path as the parser's cache key. The final true asks the
            // parser to close the input stream itself.
            svgaParser.parse(new FileInputStream(svgFile), svgFile.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    mSvgImageView.setVideoItem(svgaVideoEntity);
                    // Shows frame 0 and starts playback from there.
                    mSvgImageView.stepToFrame(0, true);
                }
                @Override
                public void onError() {
                    finish();
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 初始化Listener
     */
    @Override
    protected void initListener() {
        mSvgImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {}

            @Override
            public void onFinished() {
                // Closes the screen as soon as the player reports that the animation has finished.
                finish();
            }
            @Override
            public void onRepeat() {}
            @Override
            public void onStep(int i, double v) {}
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so the view does not keep animating after the screen is destroyed.
        mSvgImageView.stopAnimation();
    }

    @Override
    public void onBackPressed() { }
}
