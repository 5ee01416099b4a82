/*
 * A pending timeout of a VideoRecorder: future is the scheduled task, and cancelled is set once it
 * has been called off.
 */
package recording;

import java.util.concurrent.Future;

public final class TimeoutTask {
    public boolean cancelled;
    public Future future;

    public TimeoutTask(Future future) {
        this.future = future;
    }
}
