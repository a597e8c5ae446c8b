package com.evlevio.photopicker;

/**
 * SINGLE returns the first photo tapped; MULTI collects photos until done is pressed.
 */
public enum PickerMode {
    /**
     * The activity treats a missing or other mode as MULTI.
     */
    SINGLE, MULTI
}
