package app.page;

/**
 * A tab page whose data is reloaded by its host: the page on screen reloads at once, the others
 * are only marked and reload when they are shown.
 */
public interface TabPageFragment {

    /**
     * Marks an off-screen page so that its data reloads in lazyLoad when it is shown.
     */
    void markInitialized(Object... args);

    void lazyLoad();
}
