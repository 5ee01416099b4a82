/*
 * Executor of the start-up steps. Kind 0 runs each task at once on the calling thread.
 */
package executors;

import java.util.concurrent.Executor;

public final class TaskRunner implements Executor {
    public final int kind;

    public TaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
