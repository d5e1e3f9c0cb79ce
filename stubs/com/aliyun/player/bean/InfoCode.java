// Stands in for the Aliyun player's InfoCode: the kinds of info the player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    AutoPlayStart, CurrentPosition, BufferedPosition
}
