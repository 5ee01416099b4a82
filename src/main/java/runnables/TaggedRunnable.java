/*
 * Runs a task on behalf of an owner, with kind choosing what the owner adds. Kind 5 runs the task
 * for a SerialDispatcher while holding the dispatcher's lock, so its tasks never overlap even on
 * an executor with several threads.
 */
package runnables;

public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Runnable task;

    public TaggedRunnable(int kind, Object owner, Runnable task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                synchronized (this.owner) {
                    this.task.run();
                }
                return;
            default:
                this.task.run();
                return;
        }
    }
}
