/*
 * Holds a session's active template value (1 until a resolution sets another) under its lock, and
 * tells its listener when the value changed.
 */
package app.tasks;

public final class SessionController {
    public final Object lock = new Object();
    public int activeValue = 1;
    private final Runnable listener;

    public SessionController(Runnable listener) {
        this.listener = listener;
    }

    public void notifyChanged() {
        listener.run();
    }
}
