// Stands in for the Aliyun player's TrackInfo (one quality track). Nothing is decoded, so no
// media has tracks.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
