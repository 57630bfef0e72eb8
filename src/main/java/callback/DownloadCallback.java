/*
 * Receives a download's start, connection, progress, completion and error events; only the last
 * three must be implemented, the first two are no-ops by default.
 */
package callback;

/**
 * Download events, reported on the download thread.
 */
public interface DownloadCallback {
    default void onStart(int totalLength, int downloadedLength) {}

    default void onConnected(int totalLength, int downloadedLength) {}

    void onProgress(int totalLength, int downloadedLength);

    void onComplete(int totalLength, String filePath);

    void onError(int errorCode, String description);
}
