/*
 * Exposes where the pinned header is drawn and which adapter position it shows.
 */
package app.project.picker.pinned;

import android.graphics.Rect;

public interface PinnedHeaderProvider {

    Rect getHeaderRect();

    int getHeaderPosition();

}
