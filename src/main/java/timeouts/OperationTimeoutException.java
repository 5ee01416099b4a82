/*
 * Thrown when an operation of the player did not finish in time.
 */
package timeouts;

public final class OperationTimeoutException extends RuntimeException {
    public OperationTimeoutException(String message, int operation) {
        super(message);
    }
}
