/*
 * A take-picture request being processed, known by its id.
 */
package request;

public final class ProcessingRequest {
    public final int requestId;

    public ProcessingRequest(int requestId) {
        this.requestId = requestId;
    }
}
