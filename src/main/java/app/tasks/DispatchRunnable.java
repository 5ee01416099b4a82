/*
 * Defers a capture result callback so that it runs on whichever thread executes this runnable.
 * Kind 0 delivers completion and any other kind delivers failure, both with the stored request and
 * timestamp.
 */
package app.tasks;

import camera.CaptureListener;
import camera.CaptureRequestData;
import camera.CaptureResultData;
import camera.CompletedCaptureResult;
import failure.CaptureFailureInfo;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final CaptureListener target;
    public final CaptureRequestData request;
    public final long timestampNs;
    /**
     * Holds either a completed result or failure info. Its runtime type must match kind, since
     * each case casts it and a mismatch throws ClassCastException.
     */
    public final CaptureResultData extra;

    public DispatchRunnable(CaptureListener target, CaptureRequestData request, long timestampNs, CaptureResultData extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.request = request;
        this.timestampNs = timestampNs;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CaptureListener target = this.target;
                CaptureRequestData request = this.request;
                long timestampNs = this.timestampNs;
                CompletedCaptureResult completedResult = (CompletedCaptureResult) this.extra;
                target.onCaptureCompleted(request, timestampNs, completedResult);
                return;
            default:
                CaptureListener listener = this.target;
                CaptureRequestData failedRequest = this.request;
                long j = this.timestampNs;
                CaptureFailureInfo failure = (CaptureFailureInfo) this.extra;
                listener.onCaptureFailed(failedRequest, j, failure);
                return;
        }
    }
}
