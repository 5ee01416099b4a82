/*
 * The failure of the take-picture request with that id.
 */
package request;

import core.CaptureException;

public final class CaptureError {
    public final int requestId;
    public final CaptureException exception;

    public CaptureError(int requestId, CaptureException exception) {
        this.requestId = requestId;
        this.exception = exception;
    }
}
