/*
 * A value kept on a background thread and mirrored on the foreground one. Updates run on the
 * background handler; each hands its result back to the foreground handler, where the result of
 * the last pending update becomes the current value.
 */
package sync;

import androidx.media3.common.util.HandlerWrapper;

public final class StateQueue {
    public final HandlerWrapper handler;
    public final HandlerWrapper backgroundHandler;
    public int pendingCount;
    public Object currentValue;
    public Object backgroundValue;

    public StateQueue(Object initialValue, HandlerWrapper backgroundHandler, HandlerWrapper handler) {
        this.currentValue = initialValue;
        this.backgroundValue = initialValue;
        this.backgroundHandler = backgroundHandler;
        this.handler = handler;
    }

    public void post(Runnable task) {
        backgroundHandler.post(task);
    }

    public void update(Object value) {
        currentValue = value;
    }
}
