/*
 * Executor of the start-up steps. Kind 0 runs each task at once on the calling thread.
 */
package executors;

import java.util.concurrent.Executor;

public final class TaskRunner implements Executor {
    public TaskRunner(int kind) {
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
