/*
 * Wraps a screen flash: pendingListener is the listener of the flash in progress, told once the
 * screen flash has been applied (app.dispatch.DispatchAdapter's default apply).
 */
package flash;

import androidx.camera.core.ImageCapture;

public final class ScreenFlashWrapper {
    public final Object lock = new Object();
    public ImageCapture.ScreenFlashListener pendingListener;

    /**
     * Tells the pending listener, if any, that the flash is done, and forgets it.
     */
    public void clearPendingListener() {
        synchronized (this.lock) {
            if (this.pendingListener != null) {
                this.pendingListener.onCompleted();
                this.pendingListener = null;
            }
        }
    }
}
