// Stands in for the Aliyun player's VidSts (a VOD id with its temporary access token).
package com.aliyun.player.source;

/**
 * The app only names the type; the stand-in plays url sources.
 */
public class VidSts {
}
