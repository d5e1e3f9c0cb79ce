// Stands in for SVGAPlayer's SVGAVideoEntity. The stand-in parses nothing, so every movie is the
// same run of blank frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int frames = 40;
    final int fps = 20;
}
