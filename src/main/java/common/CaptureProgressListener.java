/*
 * The app's listener for the progress of processing a taken picture, from 0 to 100.
 */
package common;

public interface CaptureProgressListener {
    void onCaptureProcessProgressed(int progress);
}
