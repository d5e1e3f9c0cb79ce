/*
 * Names four playback speed steps; the enum carries no numeric rates.
 */
package com.ixvodor.live.ui.liveplayer.view;

public enum SpeedValue {  
    One, OneQuartern, OneHalf, Twice
}
