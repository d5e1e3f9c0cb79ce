// Stands in for the Aliyun player's PlayerConfig: the settings the app reads back and changes.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** Most delay allowed behind a live stream, in ms. */
    public int mMaxDelayTime;
    /** Whether SEI data in the stream is reported. */
    public boolean mEnableSEI;
}
