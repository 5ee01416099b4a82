/*
 * Holds the app's camera2 CaptureCallback that was registered through the camera layer, so that
 * session events can be replayed onto it later (see app.tasks.CaptureCallbackRunnable).
 */
package session;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
