/*
 * Runs the tasks handed to it one at a time on its executor: ExecutorAdapter kind 0 wraps each
 * task as a TaggedRunnable of kind 5, which holds this dispatcher's lock while the task runs.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class SerialDispatcher {
    public final Executor executor;

    public SerialDispatcher(Executor executor) {
        this.executor = executor;
    }
}
