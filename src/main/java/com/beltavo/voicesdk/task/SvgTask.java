package com.beltavo.voicesdk.task;

import java.io.Serializable;

/**
 * One SVGA gift animation to play: the gift's id, which names its downloaded file. Serializable so
 * it can travel in the extras of SvgPlayActivity.
 */
public class SvgTask implements Serializable {

    private final String id;

    public SvgTask(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
