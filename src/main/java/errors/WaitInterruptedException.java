/*
 * Thrown when a thread waiting for the main thread is interrupted.
 */
package errors;

public final class WaitInterruptedException extends IllegalStateException {
    public WaitInterruptedException(InterruptedException cause) {
        super(cause);
    }
}
