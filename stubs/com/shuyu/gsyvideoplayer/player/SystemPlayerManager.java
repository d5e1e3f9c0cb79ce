// Stands in for GSYVideoPlayer's SystemPlayerManager (the MediaPlayer engine). The stand-in players
// keep their own state and decode nothing, so this engine is only a name to choose.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
