/*
 * Executors the camera layer shares.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraExecutors {
    private static final Executor DIRECT = Runnable::run;
    private static final ExecutorService HIGH_PRIORITY = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "CameraX-camerax_high_priority");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.setDaemon(true);
        return thread;
    });

    private CameraExecutors() {
    }

    /**
     * Runs each task at once on the calling thread.
     */
    public static Executor directExecutor() {
        return DIRECT;
    }

    /**
     * Runs tasks one after another on a thread of its own with the highest priority.
     */
    public static Executor highPriorityExecutor() {
        return HIGH_PRIORITY;
    }
}
