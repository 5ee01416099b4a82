/*
 * Runs a task for a thread that waits on the latch, with kind choosing the wait. Kind 9 counts the
 * latch down once the task has run, even when it throws.
 */
package registry;

import java.util.concurrent.CountDownLatch;

public final class LatchRunnable implements Runnable {
    public final Runnable task;
    public final CountDownLatch latch;

    public LatchRunnable(int kind, Runnable task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } finally {
            this.latch.countDown();
        }
    }
}
