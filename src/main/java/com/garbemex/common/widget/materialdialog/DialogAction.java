package com.garbemex.common.widget.materialdialog;

/**
 * The button of a MaterialDialog that was pressed.
 */
public enum DialogAction {
    /**
     * MaterialDialog.Builder reports only POSITIVE; the negative button has no callback.
     */
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
