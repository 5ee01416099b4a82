/* Stand-in for media3's BackgroundThreadStateHandler lambdas (private), of which only kind 2 is
 * used. It runs on the background thread: it applies the update to the background value and hands
 * the result to the foreground, where the last pending update makes it the current value. */
package androidx.media3.common.util;

import com.google.common.base.Function;

import sync.StateQueue;

public final class BackgroundStateUpdate implements Runnable {
    private final StateQueue queue;
    private final Function<Object, Object> update;

    public BackgroundStateUpdate(int kind, StateQueue queue, Function<Object, Object> update) {
        this.queue = queue;
        this.update = update;
    }

    @Override
    public void run() {
        Object result = update.apply(queue.backgroundValue);
        queue.backgroundValue = result;
        queue.handler.post(() -> {
            if (--queue.pendingCount == 0) {
                queue.update(result);
            }
        });
    }
}
