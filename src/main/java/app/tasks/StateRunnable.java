/*
 * Defers one capture-listener notification for a request to whichever thread runs it: action 0
 * reports submission, 1 reports abortion, and any other value reports a discard.
 */
package app.tasks;

import camera.CaptureListener;
import camera.CaptureRequestData;

public final class StateRunnable implements Runnable {
    /**
     * Every value other than 0 and 1 means discarded, so any new action needs its own case.
     */
    public final int action;
    public final CaptureListener target;
    public final CaptureRequestData request;

    public StateRunnable(CaptureListener target, CaptureRequestData request, int action) {
        this.action = action;
        this.target = target;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                target.onRequestSubmitted(request);
                return;
            case 1:
                target.onRequestAborted(request);
                return;
            default:
                target.onRequestDiscarded(request);
                return;
        }
    }
}
