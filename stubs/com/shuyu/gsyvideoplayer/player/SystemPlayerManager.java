// Stands in for GSYVideoPlayer's SystemPlayerManager (the MediaPlayer engine).
package com.shuyu.gsyvideoplayer.player;

/**
 * The stand-in players keep their own state and decode nothing, so this engine is only a name to
 * choose.
 */
public class SystemPlayerManager {
}
