/*
 * Callback with one no-argument hook, invoked when a GIF finishes playing.
 */
package com.beltavo.voicebase.config;

public interface GifCompleteListener {
    void gifPlayComplete();
}
