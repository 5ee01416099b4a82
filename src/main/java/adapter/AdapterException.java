/*
 * Thrown when use cases cannot be bound together to a camera.
 */
package adapter;

public final class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
