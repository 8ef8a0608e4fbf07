package app.core.energy.shared.net.download;

/**
 * The result of a {@link Downloader} download. Called on the download thread, not the main thread.
 */
public interface DownloadCallback<T> {

    /**
     * Exactly one of onSuccess or onFailure runs for each download call.
     */
    void onSuccess(T result);

    void onFailure(Exception e);
}
