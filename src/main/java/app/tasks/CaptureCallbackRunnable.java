/*
 * Replays a camera session start callback through the wrapper's inner callback on the thread
 * running this task, passing the session, request, timestamp and frame number unchanged.
 */
package app.tasks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import session.CaptureCallbackWrapper;

public final class CaptureCallbackRunnable implements Runnable {
    public final int kind;
    public final CaptureCallbackWrapper callbacks;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final long timestampNs;
    public final long frameNumber;

    public CaptureCallbackRunnable(CaptureCallbackWrapper callbacks, CameraCaptureSession session, CaptureRequest request, long timestampNs, long frameNumber, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
        this.session = session;
        this.request = request;
        this.timestampNs = timestampNs;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        // Kind 0 reports readout start; every other kind reports capture start, so only 0 selects
        // readout.
        switch (this.kind) {
            case 0:
                CaptureCallbackWrapper callbacks = this.callbacks;
                callbacks.callback.onReadoutStarted(this.session, this.request, this.timestampNs, this.frameNumber);
                return;
            default:
                CaptureCallbackWrapper callbacks2 = this.callbacks;
                callbacks2.callback.onCaptureStarted(this.session, this.request, this.timestampNs, this.frameNumber);
                return;
        }
    }
}
