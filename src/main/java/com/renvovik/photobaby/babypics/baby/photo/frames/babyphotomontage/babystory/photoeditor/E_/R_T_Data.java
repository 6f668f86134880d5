/*
 * Declares five plain constants, NONE through ANIMATE_ZOOM, with no fields or methods.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E_;

public enum R_T_Data {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM;
}
