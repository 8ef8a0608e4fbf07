package app.ids;

/**
 * Implemented by pages (video players, curves) that must react when their host page is hidden or
 * shown again, for example to stop or restart a stream.
 */
public interface PageCallback {

    /** hidden is true when the host page was hidden, false when it is shown again. */
    void onVisibilityChanged(boolean hidden);
}
