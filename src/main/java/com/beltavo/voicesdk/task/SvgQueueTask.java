/*
 * SVGA gift animations play one at a time on a single SVGAImageView, and requests that arrive
 * during playback are queued. putTask enqueues a task and starts it when idle. Each end of a task
 * calls taskFinish: the view's onFinished callback, a missing file, a parse error or an open
 * failure. taskFinish clears isRun and polls the next task, and the view is hidden once the queue
 * is empty. Queue and flag are guarded by a lock on SvgQueueTask.class, which every instance
 * shares.
 */
package com.beltavo.voicesdk.task;

import android.view.View;

import com.beltavo.voicebase.helper.SvgGiftHelper;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedList;

/**
 * @description opensource.svgaplayer 不支持队列播放,采用队列形式播放
 */
public class SvgQueueTask {
    private SVGAImageView svgaImageView;
    /**
     * True while a task is playing; read and written only under the class lock.
     */
    private boolean isRun;

    private LinkedList<SvgTask> taskQueue = new LinkedList<>();
    public SvgQueueTask(SVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
        this.svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // The end of an animation is what advances the queue to the next task.
                taskFinish();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }


    public void putTask(SvgTask svgTask) {

        synchronized (SvgQueueTask.class) {
            taskQueue.offer(svgTask);
            // When a task is already playing, the new one just waits in the queue until taskFinish
            // polls it.
            if (!isRun) {
                runTask();
            }
        }
    }

    public void taskFinish() {
        synchronized (SvgQueueTask.class) {
            isRun = false;
            runTask();
        }
    }

    /**
     * Called only from putTask and taskFinish, both of which already hold the class lock.
     */
    private void runTask() {
        SvgTask svgTask = taskQueue.poll();
        if (svgTask == null) {
            svgaImageView.setVisibility(View.GONE);
            return;
        }

        // With display turned off, the polled task is dropped and isRun stays false, so the next
        // putTask polls again.
        if (!VoiceRoomManage.getInstance().isShowSvga()){
            return;
        }
        isRun = true;
        playSvg(svgTask);
    }

    private void playSvg(SvgTask svgTask) {
        File svgFile = SvgGiftHelper.getSvgFileById(svgTask.getId());
        // A missing file counts as finished, so the queue moves straight on to the next task.
        if (!svgFile.exists()) {
            taskFinish();
            return;
        }
        svgaImageView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        try {
            parser.parse(new FileInputStream(svgFile), svgFile.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaImageView.setVideoItem(videoItem);
                    // Stepping to frame 0 with play set to true starts the loaded animation from
                    // its first frame.
                    svgaImageView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                    // Parse failures also advance the queue; otherwise isRun would stay true and
                    // block later tasks.
                    taskFinish();
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            taskFinish();
        }
    }

}
