package com.garbemex.common.statuslayout;

/**
 * The states a StatusLayout can show.
 */
public enum StatusType {
    /**
     * The content view given in the layout.
     */
    CONTENT,
    /**
     * Shown as a centred ProgressBar over the hidden content.
     */
    LOADING,
    /**
     * No data to show.
     */
    EMPTY,
    /**
     * Loading failed; a tap on the error view asks the OnRetryListener to load again.
     */
    EXCEPTION
}
