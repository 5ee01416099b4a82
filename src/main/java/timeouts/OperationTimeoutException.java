/*
 * Thrown when an operation of the player did not finish in time; operation tells which one.
 */
package timeouts;

public final class OperationTimeoutException extends RuntimeException {
    public final int operation;

    public OperationTimeoutException(String message, int operation) {
        super(message);
        this.operation = operation;
    }
}
