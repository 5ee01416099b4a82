/*
 * Why taking a picture failed: error is the failure code (2 = the capture failed).
 */
package core;

public final class CaptureException extends Exception {
    public final int error;

    public CaptureException(int error, String message, Throwable cause) {
        super(message, cause);
        this.error = error;
    }
}
