package com.garbemex.common.widget.materialdialog;

/**
 * Horizontal gravity of dialog text.
 */
public enum GravityEnum {
    START,
    CENTER,
    END
}
