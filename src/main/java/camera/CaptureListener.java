/*
 * Listener for the life of one capture request: submission, its timestamp, completion or failure,
 * and abortion or discard. Every method does nothing unless overridden.
 */
package camera;

import failure.CaptureFailureInfo;

public interface CaptureListener {
    default void onRequestSubmitted(CaptureRequestData request) {
    }

    default void onCaptureTimestamp(CaptureRequestData request, long timestampNs) {
    }

    default void onCaptureCompleted(CaptureRequestData request, long frameNumber, CompletedCaptureResult result) {
    }

    default void onCaptureFailed(CaptureRequestData request, long frameNumber, CaptureFailureInfo failure) {
    }

    default void onRequestAborted(CaptureRequestData request) {
    }

    default void onRequestDiscarded(CaptureRequestData request) {
    }
}
