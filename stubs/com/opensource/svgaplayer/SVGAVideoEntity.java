// Stands in for SVGAPlayer's SVGAVideoEntity.
package com.opensource.svgaplayer;

/**
 * The stand-in parses nothing, so every movie is the same run of blank frames.
 */
public class SVGAVideoEntity {
    final int frames = 40;
    final int fps = 20;
}
