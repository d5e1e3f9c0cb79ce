package com.lormetro.livery.style;

/**
 * The colours and drawables of the picture picker: the picture library's style under the
 * library's name.
 */
public class PictureParameterStyle extends com.luck.picture.lib.style.PictureParameterStyle {
}
