// Stands in for the Aliyun player's VidSts (a VOD id with its temporary access token). The app
// only names the type; the stand-in plays url sources.
package com.aliyun.player.source;

public class VidSts {
}
