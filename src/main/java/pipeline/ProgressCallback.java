/*
 * Receives the progress of capture processing, from 0 to 100.
 */
package pipeline;

public interface ProgressCallback {
    void onProgress(int progress);
}
