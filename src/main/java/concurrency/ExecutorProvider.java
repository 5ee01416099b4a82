/*
 * The executor surface callbacks run on by default.
 */
package concurrency;

import executor.CameraExecutors;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    /**
     * Runs each task at once on the calling thread (CameraExecutors.directExecutor).
     */
    public static Executor defaultExecutor() {
        return CameraExecutors.directExecutor();
    }
}
