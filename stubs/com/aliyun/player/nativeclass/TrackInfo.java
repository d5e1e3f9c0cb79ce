// Stands in for the Aliyun player's TrackInfo (one quality track).
package com.aliyun.player.nativeclass;

/**
 * Nothing is decoded, so no media has tracks.
 */
public class TrackInfo {
}
